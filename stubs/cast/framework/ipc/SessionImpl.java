// Stand-in for the Cast framework's CastSession, the session kind the listener adapter serves.
package cast.framework.ipc;

public abstract class SessionImpl extends BaseSession {
}
