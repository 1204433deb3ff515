// Stand-in for Play services' ObjectWrapper: wraps an object of this process in a binder handle.
package dynamic;

import android.os.IBinder;

public final class WrappedObject<T> extends WrappedObjectHandle.Stub {
    private final T value;

    public WrappedObject(T value) {
        this.value = value;
    }

    /** Only objects wrapped in this process can be unwrapped. */
    public static Object unwrap(WrappedObjectHandle handle) {
        if (handle == null) {
            return null;
        }
        IBinder binder = handle.asBinder();
        if (binder instanceof WrappedObject) {
            return ((WrappedObject<?>) binder).value;
        }
        throw new IllegalArgumentException("The object was wrapped in another process");
    }
}
