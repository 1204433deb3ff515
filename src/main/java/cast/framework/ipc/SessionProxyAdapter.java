/*
 * Session proxy stub bound to the BaseSession that receives forwarded calls.
 */
package cast.framework.ipc;

public final class SessionProxyAdapter extends SessionProxyStub {
    public final BaseSession listener;

    public SessionProxyAdapter(BaseSession listener) {
        this.listener = listener;
    }
}
