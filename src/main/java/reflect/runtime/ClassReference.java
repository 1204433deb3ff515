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

    @Override
    public boolean equals(Object other) {
        return other instanceof ClassReference && jClass.equals(((ClassReference) other).jClass);
    }

    @Override
    public int hashCode() {
        return jClass.hashCode();
    }
}
