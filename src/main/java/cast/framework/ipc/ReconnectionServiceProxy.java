package cast.framework.ipc;

import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import castinternal.ParcelUtils;
import castinternal.ProxyBase;

/**
 * Proxy for the reconnection service. Codes 1 to 4 are start, onActivityResult, getBinder and
 * stop.
 */
public final class ReconnectionServiceProxy extends ProxyBase implements ReconnectionService {
    public ReconnectionServiceProxy(IBinder binder) {
        super(binder, "com.google.android.gms.cast.framework.IReconnectionService");
    }

    @Override
    public final IBinder getBinder(Intent intent) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelUtils.writeParcelable(data, intent);
        Parcel reply = transactForReply(data, 3);
        // The binder is returned raw and may be null. It is not wrapped in an interface.
        IBinder binder = reply.readStrongBinder();
        reply.recycle();
        return binder;
    }

    @Override
    public final int onActivityResult(int requestCode, int resultCode, Intent intent) throws RemoteException {
        Parcel data = obtainParcel();
        // The intent is written first, before both codes, although it is the last parameter. This
        // wire order must be kept.
        ParcelUtils.writeParcelable(data, intent);
        data.writeInt(requestCode);
        data.writeInt(resultCode);
        Parcel reply = transactForReply(data, 2);
        int value = reply.readInt();
        reply.recycle();
        return value;
    }

    @Override
    public final void startReconnection() throws RemoteException {
        transactNoReply(obtainParcel(), 1);
    }

    @Override
    public final void stopReconnection() throws RemoteException {
        transactNoReply(obtainParcel(), 4);
    }
}
