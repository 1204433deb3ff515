package app.dynamite.loader;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import castinternal.ParcelUtils;
import castinternal.ProxyBase;
import dynamic.WrappedObject;
import dynamic.WrappedObjectHandle;

public final class DynamiteLoaderProxy extends ProxyBase {
  public final WrappedObjectHandle queryModuleVersion(WrappedObject wrappedObject, String moduleName, int i) throws RemoteException {
    Parcel parcel = obtainParcel();
    ParcelUtils.writeInterface(parcel, wrappedObject);
    parcel.writeString(moduleName);
    parcel.writeInt(i);
    return android.support.v4.media.e_2.h(transactForReply(parcel, 2));
  }

  public final WrappedObjectHandle loadModule(WrappedObject wrappedObject, String moduleName, int index) throws RemoteException {
    Parcel parcel = obtainParcel();
    ParcelUtils.writeInterface(parcel, wrappedObject);
    parcel.writeString(moduleName);
    parcel.writeInt(index);
    return android.support.v4.media.e_2.h(transactForReply(parcel, 4));
  }

  public final WrappedObjectHandle loadModuleWithVersion(WrappedObject wrappedObject, String moduleName, boolean flag, long version) throws RemoteException {
    Parcel parcel = obtainParcel();
    ParcelUtils.writeInterface(parcel, wrappedObject);
    parcel.writeString(moduleName);
    parcel.writeInt(flag ? 1 : 0);
    parcel.writeLong(version);
    return android.support.v4.media.e_2.h(transactForReply(parcel, 7));
  }

  public final WrappedObjectHandle loadModuleWithFallback(WrappedObject wrappedObject, String moduleName, int i, WrappedObject callback) throws RemoteException {
    Parcel parcel = obtainParcel();
    ParcelUtils.writeInterface(parcel, wrappedObject);
    parcel.writeString(moduleName);
    parcel.writeInt(i);
    ParcelUtils.writeInterface(parcel, callback);
    return android.support.v4.media.e_2.h(transactForReply(parcel, 8));
  }

  public DynamiteLoaderProxy(IBinder iBinder) {
    super(iBinder, "com.google.android.gms.dynamite.IDynamiteLoader");
  }
}
