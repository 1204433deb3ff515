package cast.framework.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import castinternal.ProxyBase;
import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * Proxy for a remote session. Boolean replies are one int where any nonzero value means true.
 */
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
        Parcel data = obtainParcel();
        data.writeInt(value);
        // The value is sent unchanged on transaction 13.
        transactNoReply(data, 13);
    }

    @Override
    public final void setAppVisibility(int value) throws RemoteException {
        Parcel data = obtainParcel();
        data.writeInt(value);
        transactNoReply(data, 15);
    }

    @Override
    public final void setVolumeControl(int value) throws RemoteException {
        Parcel data = obtainParcel();
        data.writeInt(value);
        transactNoReply(data, 12);
    }

    @Override
    public final boolean isConnected() throws RemoteException {
        // Transaction 5 reports whether the session is connected.
        Parcel reply = transactForReply(obtainParcel(), 5);
        boolean result = true;
        if (reply.readInt() == 0) {
            result = false;
        }
        reply.recycle();
        return result;
    }

    @Override
    public final boolean isEnding() throws RemoteException {
        // Transaction 9 reports whether the session is ending.
        Parcel reply = transactForReply(obtainParcel(), 9);
        boolean result = true;
        if (reply.readInt() == 0) {
            result = false;
        }
        reply.recycle();
        return result;
    }

    @Override
    public final int getVolumeStep() throws RemoteException {
        Parcel reply = transactForReply(obtainParcel(), 17);
        // The reply int from transaction 17 is returned as is, with no range check.
        int value = reply.readInt();
        reply.recycle();
        return value;
    }

    @Override
    public final int getCastVersion() throws RemoteException {
        Parcel reply = transactForReply(obtainParcel(), 18);
        // The reply int from transaction 18 is returned as is, with no range check.
        int value = reply.readInt();
        reply.recycle();
        return value;
    }
}
