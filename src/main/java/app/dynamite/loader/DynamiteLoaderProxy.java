package app.dynamite.loader;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import binder.ParcelUtil;
import binder.RemoteProxyBase;
import wrapper.WrappedObject;
import wrapper.WrappedObjectHandle;

public final class DynamiteLoaderProxy extends RemoteProxyBase {
  public final WrappedObjectHandle queryModuleVersion(WrappedObject wrappedObject, String moduleName, int i) throws RemoteException {
    Parcel parcel = obtainParcel();
    ParcelUtil.writeInterface(parcel, wrappedObject);
    parcel.writeString(moduleName);
    parcel.writeInt(i);
    return android.support.v4.media.e_2.h(transact(parcel, 2));
  }

  public final WrappedObjectHandle loadModule(WrappedObject wrappedObject, String moduleName, int index) throws RemoteException {
    Parcel parcel = obtainParcel();
    ParcelUtil.writeInterface(parcel, wrappedObject);
    parcel.writeString(moduleName);
    parcel.writeInt(index);
    return android.support.v4.media.e_2.h(transact(parcel, 4));
  }

  public final WrappedObjectHandle loadModuleWithVersion(WrappedObject wrappedObject, String moduleName, boolean flag, long version) throws RemoteException {
    Parcel parcel = obtainParcel();
    ParcelUtil.writeInterface(parcel, wrappedObject);
    parcel.writeString(moduleName);
    parcel.writeInt(flag ? 1 : 0);
    parcel.writeLong(version);
    return android.support.v4.media.e_2.h(transact(parcel, 7));
  }

  public final WrappedObjectHandle loadModuleWithFallback(WrappedObject wrappedObject, String moduleName, int i, WrappedObject callback) throws RemoteException {
    Parcel parcel = obtainParcel();
    ParcelUtil.writeInterface(parcel, wrappedObject);
    parcel.writeString(moduleName);
    parcel.writeInt(i);
    ParcelUtil.writeInterface(parcel, callback);
    return android.support.v4.media.e_2.h(transact(parcel, 8));
  }

  public DynamiteLoaderProxy(IBinder iBinder) {
    super(iBinder, "com.google.android.gms.dynamite.IDynamiteLoader");
  }
}
