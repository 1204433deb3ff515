/*
 * Binder interface whose single call returns an object wrapper from the discovery manager.
 */
package cast.framework.ipc;

import android.os.IInterface;
import android.os.RemoteException;
import com.google.android.gms.dynamic.IObjectWrapper;

public interface DiscoveryManager extends IInterface {
    IObjectWrapper getWrapper() throws RemoteException;
}
