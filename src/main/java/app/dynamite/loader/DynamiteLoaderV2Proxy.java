package app.dynamite.loader;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import castinternal.ParcelUtils;
import castinternal.ProxyBase;
import dynamic.WrappedObject;
import dynamic.WrappedObjectHandle;

public final class DynamiteLoaderV2Proxy extends ProxyBase {
  public final WrappedObjectHandle queryModuleVersionV2(WrappedObject wrappedObject, String moduleName, int code, WrappedObject wrappedObject2) throws RemoteException {
    Parcel parcel = obtainParcel();
    ParcelUtils.writeInterface(parcel, wrappedObject);
    parcel.writeString(moduleName);
    parcel.writeInt(code);
    ParcelUtils.writeInterface(parcel, wrappedObject2);
    return android.support.v4.media.e_2.h(transactForReply(parcel, 2));
  }

  public final WrappedObjectHandle loadModuleV2(WrappedObject wrappedObject, String moduleName, int code, WrappedObject wrappedObject2) throws RemoteException {
    Parcel parcel = obtainParcel();
    ParcelUtils.writeInterface(parcel, wrappedObject);
    parcel.writeString(moduleName);
    parcel.writeInt(code);
    ParcelUtils.writeInterface(parcel, wrappedObject2);
    return android.support.v4.media.e_2.h(transactForReply(parcel, 3));
  }

  public DynamiteLoaderV2Proxy(IBinder iBinder) {
    super(iBinder, "com.google.android.gms.dynamite.IDynamiteLoaderV2");
  }
}
