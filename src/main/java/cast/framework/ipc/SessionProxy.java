/*
 * Client-side proxy for Session; each method sends a request with its own transaction code.
 * Setters write one int argument and read nothing back. Getters send an empty request and read a
 * single int from the reply. Boolean results are decoded from that int, and each reply parcel is
 * recycled after it is read.
 */
package cast.framework.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import castinternal.ParcelUtils;
import castinternal.ProxyBase;
import com.google.android.gms.dynamic.IObjectWrapper;

public final class SessionProxy extends ProxyBase implements Session {
    public SessionProxy(IBinder binder) {
        super(binder, "com.google.android.gms.cast.framework.ISession");
    }

    @Override
    public final IObjectWrapper getSessionWrapper() throws RemoteException {
        return readObjectWrapper(transactForReply(obtainParcel(), 1));
    }

    @Override
    public final void setDeviceMuted(int value) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        // The int is passed through unchanged; no range check is made here.
        obtainParcel.writeInt(value);
        transactNoReply(obtainParcel, 13);
    }

    @Override
    public final void setAppVisibility(int value) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        obtainParcel.writeInt(value);
        transactNoReply(obtainParcel, 15);
    }

    @Override
    public final void setVolumeControl(int value) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        obtainParcel.writeInt(value);
        transactNoReply(obtainParcel, 12);
    }

    @Override
    public final boolean isConnected() throws RemoteException {
        Parcel transactForReply = transactForReply(obtainParcel(), 5);
        int i = ParcelUtils.flags;
        boolean z = true;
        // Only a reply of 0 means false; any other value, for example 1 or -1, gives true.
        if (transactForReply.readInt() == 0) {
            z = false;
        }
        transactForReply.recycle();
        return z;
    }

    @Override
    public final boolean isEnding() throws RemoteException {
        Parcel transactForReply = transactForReply(obtainParcel(), 9);
        int i = ParcelUtils.flags;
        boolean z = true;
        // Decoded the same way as isConnected, but from transaction code 9.
        if (transactForReply.readInt() == 0) {
            z = false;
        }
        transactForReply.recycle();
        return z;
    }

    @Override
    public final int getVolumeStep() throws RemoteException {
        Parcel transactForReply = transactForReply(obtainParcel(), 17);
        // The raw int from the reply is returned unchanged, after which the parcel is recycled.
        int readInt = transactForReply.readInt();
        transactForReply.recycle();
        return readInt;
    }

    @Override
    public final int getCastVersion() throws RemoteException {
        Parcel transactForReply = transactForReply(obtainParcel(), 18);
        int readInt = transactForReply.readInt();
        transactForReply.recycle();
        return readInt;
    }
}
