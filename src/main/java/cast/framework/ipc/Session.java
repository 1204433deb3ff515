/*
 * Binder interface to a session object: reading its wrapper, connection and ending state, volume
 * step and version, and setting visibility, mute and volume control through int values.
 */
package cast.framework.ipc;

import android.os.IInterface;
import android.os.RemoteException;
import com.google.android.gms.dynamic.IObjectWrapper;

public interface Session extends IInterface {
    int getCastVersion() throws RemoteException;

    IObjectWrapper getSessionWrapper() throws RemoteException;

    int getVolumeStep() throws RemoteException;

    boolean isConnected() throws RemoteException;

    boolean isEnding() throws RemoteException;

    void setAppVisibility(int value) throws RemoteException;

    void setDeviceMuted(int value) throws RemoteException;

    void setVolumeControl(int value) throws RemoteException;
}
