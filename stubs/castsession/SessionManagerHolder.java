// Stand-in for the Cast framework's holder of the session analytics manager a listener serves.
package castsession;

import castinternal.SessionManagerImpl;

public final class SessionManagerHolder {
    public final SessionManagerImpl manager;

    public SessionManagerHolder(SessionManagerImpl manager) {
        this.manager = manager;
    }
}
