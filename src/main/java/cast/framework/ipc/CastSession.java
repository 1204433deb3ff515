/*
 * Binder interface for a session that can attach a callback, join an application, change mute,
 * record a stop reason and end, each call able to fail with RemoteException.
 */
package cast.framework.ipc;

import android.os.IInterface;
import android.os.RemoteException;
import castcallback.SessionCallback;
import castclient.ClientContext;

public interface CastSession extends IInterface {
    void attachCallback(SessionCallback sessionCallback) throws RemoteException;

    void endSession(int reason) throws RemoteException;

    void joinApplication(ClientContext clientContext, String applicationId, String sessionId, boolean flag) throws RemoteException;

    void notifyReady() throws RemoteException;

    void setMuted(boolean muted) throws RemoteException;

    void setStopReason(int reason) throws RemoteException;
}
