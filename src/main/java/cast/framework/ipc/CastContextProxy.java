/*
 * Client-side proxy that turns each CastContext call into a binder transaction with a fixed code
 * and decodes the reply parcel. The two manager getters read a strong binder from the reply. They
 * then either reuse the local implementation found by queryLocalInterface or wrap the binder in
 * the matching proxy class. isActive decodes a single int as a boolean, and each reply parcel is
 * read fully before it is recycled.
 */
package cast.framework.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import castinternal.ParcelUtils;
import castinternal.ProxyBase;

public final class CastContextProxy extends ProxyBase implements CastContext {
    public CastContextProxy(IBinder binder) {
        super(binder, "com.google.android.gms.cast.framework.ICastContext");
    }

    @Override
    public final SessionManager getSessionManager() throws RemoteException {
        Parcel transactForReply = transactForReply(obtainParcel(), 5);
        IBinder readStrongBinder = transactForReply.readStrongBinder();
        SessionManager sessionManager;
        // A null binder in the reply yields a null manager rather than a proxy around nothing.
        if (readStrongBinder == null) {
            sessionManager = null;
        } else {
            // queryLocalInterface returns the implementation itself only when the binder lives in
            // this process, so a same-process manager is called directly instead of through a
            // proxy.
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.cast.framework.ISessionManager");
            if (queryLocalInterface instanceof SessionManager) {
                sessionManager = (SessionManager) queryLocalInterface;
            } else {
                sessionManager = new SessionManagerProxy(readStrongBinder);
            }
        }
        // Recycled only after the binder has been read; the parcel must not be touched afterwards.
        transactForReply.recycle();
        return sessionManager;
    }

    @Override
    public final DiscoveryManager getDiscoveryManager() throws RemoteException {
        Parcel transactForReply = transactForReply(obtainParcel(), 6);
        IBinder readStrongBinder = transactForReply.readStrongBinder();
        DiscoveryManager discoveryManager;
        if (readStrongBinder == null) {
            discoveryManager = null;
        } else {
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.cast.framework.IDiscoveryManager");
            if (queryLocalInterface instanceof DiscoveryManager) {
                discoveryManager = (DiscoveryManager) queryLocalInterface;
            } else {
                discoveryManager = new DiscoveryManagerProxy(readStrongBinder);
            }
        }
        transactForReply.recycle();
        return discoveryManager;
    }

    @Override
    public final boolean isActive() throws RemoteException {
        Parcel transactForReply = transactForReply(obtainParcel(), 12);
        int i = ParcelUtils.flags;
        boolean z = true;
        // Any nonzero int reads as true, so a reply of 2 still returns true; only 0 gives false.
        if (transactForReply.readInt() == 0) {
            z = false;
        }
        transactForReply.recycle();
        return z;
    }
}
