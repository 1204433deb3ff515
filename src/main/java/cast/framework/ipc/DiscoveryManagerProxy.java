package cast.framework.ipc;

import android.os.IBinder;
import android.os.RemoteException;
import castinternal.ProxyBase;
import dynamic.WrappedObjectHandle;

public final class DiscoveryManagerProxy extends ProxyBase implements DiscoveryManager {
    public DiscoveryManagerProxy(IBinder binder) {
        super(binder, "com.google.android.gms.cast.framework.IDiscoveryManager");
    }

    @Override
    public final WrappedObjectHandle getWrapper() throws RemoteException {
        // Transaction 5 takes no arguments. The whole reply parcel is passed on without being read
        // here.
        return android.support.v4.media.e_2.h(transactForReply(obtainParcel(), 5));
    }
}
