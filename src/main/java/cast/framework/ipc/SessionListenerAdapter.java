/*
 * Concrete session manager listener that carries the holder which SessionManagerListenerStub
 * updates on each event.
 */
package cast.framework.ipc;

import castsession.SessionManagerHolder;

public final class SessionListenerAdapter<T extends BaseSession> extends SessionManagerListenerStub {
    public final SessionManagerHolder context;
    public final Class<T> sessionClass;

    public SessionListenerAdapter(SessionManagerHolder sessionManagerHolder) {
        this.context = sessionManagerHolder;
        // Fixed to SessionImpl whatever T is; dispatch ignores sessions of other classes.
        this.sessionClass = (Class<T>) (Class) SessionImpl.class;
    }
}
