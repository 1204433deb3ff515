/*
 * Client-side proxy for SessionManager. The two getters send empty requests and decode an object
 * wrapper from the reply. addListener and setSessionsEnabled send their arguments and read no
 * reply.
 */
package cast.framework.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import castinternal.ParcelUtils;
import castinternal.ProxyBase;
import com.google.android.gms.dynamic.IObjectWrapper;

public final class SessionManagerProxy extends ProxyBase implements SessionManager {
    public SessionManagerProxy(IBinder binder) {
        super(binder, "com.google.android.gms.cast.framework.ISessionManager");
    }

    @Override
    public final IObjectWrapper getCurrentSession() throws RemoteException {
        return readObjectWrapper(transactForReply(obtainParcel(), 1));
    }

    @Override
    public final IObjectWrapper getCurrentSessionWrapper() throws RemoteException {
        return readObjectWrapper(transactForReply(obtainParcel(), 7));
    }

    @Override
    public final void addListener(SessionListenerAdapter sessionListenerAdapter) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        // The adapter, itself a SessionManagerListenerStub, is written with writeInterface rather
        // than as a parcelable.
        ParcelUtils.writeInterface(obtainParcel, sessionListenerAdapter);
        transactNoReply(obtainParcel, 2);
    }

    @Override
    public final void setSessionsEnabled(boolean enabled) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        int i = ParcelUtils.flags;
        // A fixed int 1 precedes the enabled flag, so the request holds two ints in that order.
        obtainParcel.writeInt(1);
        obtainParcel.writeInt(enabled ? 1 : 0);
        transactNoReply(obtainParcel, 6);
    }
}
