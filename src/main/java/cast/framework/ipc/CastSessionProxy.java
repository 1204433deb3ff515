/*
 * Client-side proxy that packs each CastSession call's arguments into a request parcel in a fixed
 * order and sends it with its own transaction code, reading no reply. The order of the writes here
 * is the order the receiving side must read, so reordering any write breaks the exchange.
 */
package cast.framework.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import castcallback.SessionCallback;
import castclient.ClientContext;
import castinternal.ParcelUtils;
import castinternal.ProxyBase;

public final class CastSessionProxy extends ProxyBase implements CastSession {
    public CastSessionProxy(IBinder binder) {
        super(binder, "com.google.android.gms.cast.framework.ICastSession");
    }

    @Override
    public final void notifyReady() throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        // The request for code 1 carries only a null parcelable argument.
        ParcelUtils.writeParcelable(obtainParcel, null);
        transactNoReply(obtainParcel, 1);
    }

    @Override
    public final void endSession(int reason) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        obtainParcel.writeInt(reason);
        transactNoReply(obtainParcel, 2);
    }

    @Override
    public final void attachCallback(SessionCallback sessionCallback) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        ParcelUtils.writeParcelable(obtainParcel, sessionCallback);
        transactNoReply(obtainParcel, 3);
    }

    @Override
    public final void joinApplication(ClientContext clientContext, String applicationId, String sessionId, boolean flag) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        // The client context is written first, ahead of the two strings and the flag.
        ParcelUtils.writeParcelable(obtainParcel, clientContext);
        obtainParcel.writeString(applicationId);
        obtainParcel.writeString(sessionId);
        // Booleans go over the wire as 1 or 0 ints.
        obtainParcel.writeInt(flag ? 1 : 0);
        transactNoReply(obtainParcel, 4);
    }

    @Override
    public final void setStopReason(int reason) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        obtainParcel.writeInt(reason);
        transactNoReply(obtainParcel, 5);
    }

    @Override
    public final void setMuted(boolean muted) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        int i = ParcelUtils.flags;
        // The muted flag is followed by a fixed trailing 0, so this request holds two ints.
        obtainParcel.writeInt(muted ? 1 : 0);
        obtainParcel.writeInt(0);
        transactNoReply(obtainParcel, 6);
    }
}
