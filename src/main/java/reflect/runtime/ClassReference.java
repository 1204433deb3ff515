package reflect.runtime;

/**
 * Reference to a class, identified by its Java class.
 */
public final class ClassReference implements KDeclarationContainer {
    public final Class<?> jClass;

    public ClassReference(Class jClass) {
        this.jClass = jClass;
    }

    @Override
    public final Class<?> getJClass() {
        return jClass;
    }
}
