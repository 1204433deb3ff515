/*
 * Receiving side of a session proxy: dispatchTransaction decodes each incoming transaction code
 * and forwards it to the BaseSession held by SessionProxyAdapter. Codes 1, 5 and 6 write their own
 * reply and return early. Codes 2 to 4 and 7 to 9 fall through to a shared no-exception reply, and
 * any other code returns false without touching the reply.
 */
package cast.framework.ipc;

import android.os.Bundle;
import android.os.Parcel;
import castinternal.ParcelUtils;
import castinternal.StubBase;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

public abstract class SessionProxyStub extends StubBase {
    public SessionProxyStub() {
        super("com.google.android.gms.cast.framework.ISessionProxy");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
        boolean z = false;
        switch (code) {
            case 1:
                {
                    // The cast to SessionProxyAdapter assumes it is the only concrete subclass;
                    // any other subclass would fail here with ClassCastException.
                    BaseSession listener = ((SessionProxyAdapter) this).listener;
                    IObjectWrapper wrapped = ObjectWrapper.wrap(listener);
                    reply.writeNoException();
                    ParcelUtils.writeInterface(reply, wrapped);
                    return true;
                }
            case 2:
                {
                    // Codes 2, 3, 7, 8 and 9 each read one Bundle through
                    // ParcelUtils.readParcelable with the Bundle creator and pass it to the
                    // matching listener method.
                    Bundle bundle = ParcelUtils.readParcelable(data, Bundle.CREATOR);
                    ((SessionProxyAdapter) this).listener.start(bundle);
                    break;
                }
            case 3:
                {
                    Bundle bundle = ParcelUtils.readParcelable(data, Bundle.CREATOR);
                    ((SessionProxyAdapter) this).listener.resume(bundle);
                    break;
                }
            case 4:
                {
                    int flags = ParcelUtils.flags;
                    // z is always false here, so this is a plain nonzero test: 1 gives muted true,
                    // 0 gives false.
                    boolean muted = data.readInt() != 0 ? true : z;
                    ((SessionProxyAdapter) this).listener.onMute(muted);
                    break;
                }
            case 5:
                {
                    long currentTime = ((SessionProxyAdapter) this).listener.getCurrentTime();
                    reply.writeNoException();
                    // The current time is written as a long after the no-exception marker, the
                    // order in which the caller reads them.
                    reply.writeLong(currentTime);
                    return true;
                }
            case 6:
                // Reports the client version
                reply.writeNoException();
                reply.writeInt(12451000);
                return true;
            case 7:
                {
                    Bundle bundle = ParcelUtils.readParcelable(data, Bundle.CREATOR);
                    ((SessionProxyAdapter) this).listener.onStarting(bundle);
                    break;
                }
            case 8:
                {
                    Bundle bundle = ParcelUtils.readParcelable(data, Bundle.CREATOR);
                    ((SessionProxyAdapter) this).listener.onResuming(bundle);
                    break;
                }
            case 9:
                {
                    Bundle bundle = ParcelUtils.readParcelable(data, Bundle.CREATOR);
                    ((SessionProxyAdapter) this).listener.onTransferring(bundle);
                    break;
                }
            default:
                return false;
        }
        // Shared acknowledgement for the forwarding cases, written only after the listener call
        // returns without throwing.
        reply.writeNoException();
        return true;
    }
}
