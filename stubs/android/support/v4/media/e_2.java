// Stand-in for the reply helper the build merged under this name: reads a wrapped-object handle and recycles the reply.
package android.support.v4.media;

import android.os.Parcel;

import dynamic.WrappedObjectHandle;

public final class e_2 {
    public static WrappedObjectHandle h(Parcel reply) {
        WrappedObjectHandle handle = WrappedObjectHandle.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return handle;
    }
}
