package cast.framework.ipc;

import android.os.IInterface;
import android.os.RemoteException;
import dynamic.WrappedObjectHandle;

/**
 * Sessions come back as wrapped handles, not as direct objects.
 */
public interface SessionManager extends IInterface {
    void addListener(SessionListenerAdapter sessionListenerAdapter) throws RemoteException;

    WrappedObjectHandle getCurrentSession() throws RemoteException;

    WrappedObjectHandle getCurrentSessionWrapper() throws RemoteException;

    void setSessionsEnabled(boolean enabled) throws RemoteException;
}
