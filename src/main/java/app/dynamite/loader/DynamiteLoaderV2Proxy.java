/*
 * Binder proxy for the IDynamiteLoaderV2 interface. Both calls send the same argument layout
 * (interface, string, int, interface) and differ only in transaction code. Each returns the
 * IObjectWrapper read from the reply.
 */
package app.dynamite.loader;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import castinternal.ParcelUtils;
import castinternal.ProxyBase;
import com.google.android.gms.dynamic.IObjectWrapper;

public final class DynamiteLoaderV2Proxy extends ProxyBase {
  public final IObjectWrapper queryModuleVersionV2(IObjectWrapper wrappedObject, String moduleName, int code, IObjectWrapper wrappedObject2) throws RemoteException {
    Parcel parcel = obtainParcel();
    ParcelUtils.writeInterface(parcel, wrappedObject);
    parcel.writeString(moduleName);
    parcel.writeInt(code);
    ParcelUtils.writeInterface(parcel, wrappedObject2);
    // Code 2 and code 3 below must match the remote interface's method numbering. Swapping them
    // would call the other remote method.
    return readObjectWrapper(transactForReply(parcel, 2));
  }

  public final IObjectWrapper loadModuleV2(IObjectWrapper wrappedObject, String moduleName, int code, IObjectWrapper wrappedObject2) throws RemoteException {
    Parcel parcel = obtainParcel();
    ParcelUtils.writeInterface(parcel, wrappedObject);
    parcel.writeString(moduleName);
    parcel.writeInt(code);
    ParcelUtils.writeInterface(parcel, wrappedObject2);
    return readObjectWrapper(transactForReply(parcel, 3));
  }

  /**
   * This descriptor differs from DynamiteLoaderProxy's, so the two proxies cannot be used for each
   * other's binder.
   */
  public DynamiteLoaderV2Proxy(IBinder iBinder) {
    super(iBinder, "com.google.android.gms.dynamite.IDynamiteLoaderV2");
  }
}
