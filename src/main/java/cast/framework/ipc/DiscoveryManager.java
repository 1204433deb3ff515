package cast.framework.ipc;

import android.os.IInterface;
import android.os.RemoteException;
import dynamic.WrappedObjectHandle;

/**
 * The only operation returns a handle built from a remote reply.
 */
public interface DiscoveryManager extends IInterface {
    WrappedObjectHandle getWrapper() throws RemoteException;
}
