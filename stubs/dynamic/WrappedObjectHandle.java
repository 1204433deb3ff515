// Stand-in for Play services' IObjectWrapper: a binder handle to an object.
package dynamic;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface WrappedObjectHandle extends IInterface {

    abstract class Stub extends Binder implements WrappedObjectHandle {
        static final String DESCRIPTOR = "com.google.android.gms.dynamic.IObjectWrapper";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /** A binder of this process gives its own handle; another process's binder a plain handle to it. */
        public static WrappedObjectHandle asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof WrappedObjectHandle ? (WrappedObjectHandle) local : () -> binder;
        }
    }
}
