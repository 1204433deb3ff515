/*
 * Binder interface to the session manager for registering a listener adapter, fetching the current
 * session as object wrappers, and turning sessions on or off.
 */
package cast.framework.ipc;

import android.os.IInterface;
import android.os.RemoteException;
import com.google.android.gms.dynamic.IObjectWrapper;

public interface SessionManager extends IInterface {
    void addListener(SessionListenerAdapter sessionListenerAdapter) throws RemoteException;

    IObjectWrapper getCurrentSession() throws RemoteException;

    IObjectWrapper getCurrentSessionWrapper() throws RemoteException;

    void setSessionsEnabled(boolean enabled) throws RemoteException;
}
