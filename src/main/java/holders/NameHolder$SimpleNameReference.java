package holders;

import reflect.runtime.ReflectiveCallable;

/**
 * Reference to the classSimpleName property of the bound receiver.
 */
public class NameHolder$SimpleNameReference extends ReflectiveCallable {
    public NameHolder$SimpleNameReference(Object receiver) {
        super(receiver);
    }
}
