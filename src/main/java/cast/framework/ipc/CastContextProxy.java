package cast.framework.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import castinternal.ProxyBase;

/**
 * Client-side binder proxy for the cast context. Each call sends an empty request and reads the
 * reply for its transaction code.
 */
public final class CastContextProxy extends ProxyBase implements CastContext {
    public CastContextProxy(IBinder binder) {
        super(binder, "com.google.android.gms.cast.framework.ICastContext");
    }

    @Override
    public final SessionManager getSessionManager() throws RemoteException {
        // The reply to transaction 5 holds one binder, which may be null. A null binder yields a
        // null manager instead of a proxy.
        Parcel reply = transactForReply(obtainParcel(), 5);
        IBinder binder = reply.readStrongBinder();
        SessionManager sessionManager;
        if (binder == null) {
            sessionManager = null;
        } else {
            // If the binder lives in this process, the local object is used directly, so no proxy
            // wraps a same-process call.
            IInterface local = binder.queryLocalInterface("com.google.android.gms.cast.framework.ISessionManager");
            if (local instanceof SessionManager) {
                sessionManager = (SessionManager) local;
            } else {
                sessionManager = new SessionManagerProxy(binder);
            }
        }
        // The reply is recycled only after its binder has been read from it.
        reply.recycle();
        return sessionManager;
    }

    @Override
    public final DiscoveryManager getDiscoveryManager() throws RemoteException {
        Parcel reply = transactForReply(obtainParcel(), 6);
        IBinder binder = reply.readStrongBinder();
        DiscoveryManager discoveryManager;
        if (binder == null) {
            discoveryManager = null;
        } else {
            IInterface local = binder.queryLocalInterface("com.google.android.gms.cast.framework.IDiscoveryManager");
            if (local instanceof DiscoveryManager) {
                discoveryManager = (DiscoveryManager) local;
            } else {
                discoveryManager = new DiscoveryManagerProxy(binder);
            }
        }
        reply.recycle();
        return discoveryManager;
    }

    @Override
    public final boolean isActive() throws RemoteException {
        // The reply to transaction 12 is one int, and any nonzero value reads as true.
        Parcel reply = transactForReply(obtainParcel(), 12);
        boolean result = true;
        if (reply.readInt() == 0) {
            result = false;
        }
        reply.recycle();
        return result;
    }
}
