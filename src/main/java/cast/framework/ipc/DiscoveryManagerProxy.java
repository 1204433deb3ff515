/*
 * Client-side proxy for DiscoveryManager; getWrapper sends an empty request with transaction code
 * 5 and lets readObjectWrapper decode the reply into an IObjectWrapper.
 */
package cast.framework.ipc;

import android.os.IBinder;
import android.os.RemoteException;
import castinternal.ProxyBase;
import com.google.android.gms.dynamic.IObjectWrapper;

public final class DiscoveryManagerProxy extends ProxyBase implements DiscoveryManager {
    public DiscoveryManagerProxy(IBinder binder) {
        super(binder, "com.google.android.gms.cast.framework.IDiscoveryManager");
    }

    @Override
    public final IObjectWrapper getWrapper() throws RemoteException {
        return readObjectWrapper(transactForReply(obtainParcel(), 5));
    }
}
