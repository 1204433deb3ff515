/*
 * Binder interface to a reconnection service that starts and stops reconnection, returns a binder
 * for an intent and takes activity results.
 */
package cast.framework.ipc;

import android.content.Intent;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ReconnectionService extends IInterface {
    IBinder getBinder(Intent intent) throws RemoteException;

    int onActivityResult(int requestCode, int resultCode, Intent intent) throws RemoteException;

    void startReconnection() throws RemoteException;

    void stopReconnection() throws RemoteException;
}
