package reflect.runtime;

import kotlin.jvm.functions.Function0;
import holders.SimpleNameReference;

public class ReflectiveCallable extends CallableBase implements Function0 {

    public ReflectiveCallable(Object receiver) {
        super(receiver);
    }

    @Override
    public final ReflectiveCallable compute() {
        return this;
    }

    @Override
    public final Object invoke() {
        // The cast requires this to be a SimpleNameReference; the result is the
        // receiver's simple class name.
        return ((SimpleNameReference) this).receiver.getClass().getSimpleName();
    }
}
