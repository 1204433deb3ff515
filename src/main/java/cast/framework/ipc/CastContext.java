/*
 * Binder interface for a context object that hands out session and discovery managers and reports
 * whether it is active.
 */
package cast.framework.ipc;

import android.os.IInterface;
import android.os.RemoteException;

public interface CastContext extends IInterface {
    DiscoveryManager getDiscoveryManager() throws RemoteException;

    SessionManager getSessionManager() throws RemoteException;

    boolean isActive() throws RemoteException;
}
