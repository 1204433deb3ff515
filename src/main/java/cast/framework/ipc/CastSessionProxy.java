package cast.framework.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import castcallback.SessionCallback;
import castclient.ClientContext;
import castinternal.ParcelUtils;
import castinternal.ProxyBase;

/**
 * Proxy for the remote cast session. No method reads a reply, so none gets a result back.
 */
public final class CastSessionProxy extends ProxyBase implements CastSession {
    public CastSessionProxy(IBinder binder) {
        super(binder, "com.google.android.gms.cast.framework.ICastSession");
    }

    @Override
    public final void notifyReady() throws RemoteException {
        Parcel data = obtainParcel();
        // The single argument written here is always null.
        ParcelUtils.writeParcelable(data, null);
        transactNoReply(data, 1);
    }

    @Override
    public final void endSession(int reason) throws RemoteException {
        Parcel data = obtainParcel();
        data.writeInt(reason);
        transactNoReply(data, 2);
    }

    @Override
    public final void attachCallback(SessionCallback sessionCallback) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelUtils.writeParcelable(data, sessionCallback);
        transactNoReply(data, 3);
    }

    @Override
    public final void joinApplication(ClientContext clientContext, String applicationId, String sessionId, boolean flag) throws RemoteException {
        // The wire order is context, application id, session id, then the flag as 1 or 0. The
        // receiving side depends on this order.
        Parcel data = obtainParcel();
        ParcelUtils.writeParcelable(data, clientContext);
        data.writeString(applicationId);
        data.writeString(sessionId);
        data.writeInt(flag ? 1 : 0);
        transactNoReply(data, 4);
    }

    @Override
    public final void setStopReason(int reason) throws RemoteException {
        Parcel data = obtainParcel();
        data.writeInt(reason);
        transactNoReply(data, 5);
    }

    @Override
    public final void setMuted(boolean muted) throws RemoteException {
        Parcel data = obtainParcel();
        // The payload is always two ints: the mute flag as 1 or 0, then 0.
        data.writeInt(muted ? 1 : 0);
        data.writeInt(0);
        transactNoReply(data, 6);
    }
}
