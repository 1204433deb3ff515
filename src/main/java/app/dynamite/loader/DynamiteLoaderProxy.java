/*
 * Client-side binder proxy for the IDynamiteLoader interface. Each method packs its arguments into
 * a parcel in a fixed order, sends one transaction with its own code, and returns the
 * IObjectWrapper read from the reply. Methods share no state beyond the binder held by ProxyBase,
 * so any order of calls works.
 */
package app.dynamite.loader;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import castinternal.ParcelUtils;
import castinternal.ProxyBase;
import com.google.android.gms.dynamic.IObjectWrapper;

public final class DynamiteLoaderProxy extends ProxyBase {
  /**
   * Arguments are written as interface, string, int. The remote side reads them in the same order,
   * so the order here must not change.
   */
  public final IObjectWrapper queryModuleVersion(IObjectWrapper wrappedObject, String moduleName, int i) throws RemoteException {
    Parcel parcel = obtainParcel();
    ParcelUtils.writeInterface(parcel, wrappedObject);
    parcel.writeString(moduleName);
    parcel.writeInt(i);
    // The transaction code selects the remote method and must match the code the service assigns
    // to it.
    return readObjectWrapper(transactForReply(parcel, 2));
  }

  public final IObjectWrapper loadModule(IObjectWrapper wrappedObject, String moduleName, int index) throws RemoteException {
    Parcel parcel = obtainParcel();
    ParcelUtils.writeInterface(parcel, wrappedObject);
    parcel.writeString(moduleName);
    parcel.writeInt(index);
    return readObjectWrapper(transactForReply(parcel, 4));
  }

  /**
   * The boolean is sent as an int, 1 for true and 0 for false, followed by the long.
   */
  public final IObjectWrapper loadModuleWithVersion(IObjectWrapper wrappedObject, String moduleName, boolean flag, long version) throws RemoteException {
    Parcel parcel = obtainParcel();
    ParcelUtils.writeInterface(parcel, wrappedObject);
    parcel.writeString(moduleName);
    parcel.writeInt(flag ? 1 : 0);
    parcel.writeLong(version);
    return readObjectWrapper(transactForReply(parcel, 7));
  }

  /**
   * Two interfaces are sent, one before the string and int and one after, in this exact order.
   */
  public final IObjectWrapper loadModuleWithFallback(IObjectWrapper wrappedObject, String moduleName, int i, IObjectWrapper callback) throws RemoteException {
    Parcel parcel = obtainParcel();
    ParcelUtils.writeInterface(parcel, wrappedObject);
    parcel.writeString(moduleName);
    parcel.writeInt(i);
    ParcelUtils.writeInterface(parcel, callback);
    return readObjectWrapper(transactForReply(parcel, 8));
  }

  /**
   * The descriptor string names the remote interface this proxy talks to.
   */
  public DynamiteLoaderProxy(IBinder iBinder) {
    super(iBinder, "com.google.android.gms.dynamite.IDynamiteLoader");
  }
}
