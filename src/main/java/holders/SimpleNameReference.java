package holders;

import reflect.runtime.ReflectiveCallable;

/**
 * Reference to the classSimpleName property of the bound receiver.
 */
public class SimpleNameReference extends ReflectiveCallable {
    public SimpleNameReference(Object receiver) {
        super(receiver);
    }
}
