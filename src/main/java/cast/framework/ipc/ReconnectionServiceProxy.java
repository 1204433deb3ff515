/*
 * Client-side proxy for ReconnectionService. Each call writes its arguments into a request parcel
 * and sends it with a fixed transaction code. Only the two calls that return values read a binder
 * or an int back from the reply.
 */
package cast.framework.ipc;

import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import castinternal.ParcelUtils;
import castinternal.ProxyBase;

public final class ReconnectionServiceProxy extends ProxyBase implements ReconnectionService {
    public ReconnectionServiceProxy(IBinder binder) {
        super(binder, "com.google.android.gms.cast.framework.IReconnectionService");
    }

    @Override
    public final IBinder getBinder(Intent intent) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        ParcelUtils.writeParcelable(obtainParcel, intent);
        Parcel transactForReply = transactForReply(obtainParcel, 3);
        IBinder readStrongBinder = transactForReply.readStrongBinder();
        // The binder is read before the reply parcel is recycled; it may be null if the service
        // returned none.
        transactForReply.recycle();
        return readStrongBinder;
    }

    @Override
    public final int onActivityResult(int requestCode, int resultCode, Intent intent) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        // The intent goes first, ahead of requestCode and resultCode, which differs from the
        // parameter order; the receiver must read in this written order.
        ParcelUtils.writeParcelable(obtainParcel, intent);
        obtainParcel.writeInt(requestCode);
        obtainParcel.writeInt(resultCode);
        Parcel transactForReply = transactForReply(obtainParcel, 2);
        int readInt = transactForReply.readInt();
        transactForReply.recycle();
        return readInt;
    }

    @Override
    public final void startReconnection() throws RemoteException {
        // Start and stop send empty requests and read no reply.
        transactNoReply(obtainParcel(), 1);
    }

    @Override
    public final void stopReconnection() throws RemoteException {
        transactNoReply(obtainParcel(), 4);
    }
}
