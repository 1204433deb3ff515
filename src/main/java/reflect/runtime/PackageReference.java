/*
 * Names the Java class that holds a package's top-level declarations. Two references are equal
 * when they wrap equal classes, and the text form notes that reflection is not available.
 */
package reflect.runtime;

/**
 * Reference to a package, identified by its Java class.
 */
public final class PackageReference implements KDeclarationContainer {
    public final Class<?> jClass;

    public PackageReference(Class jClass) {
        this.jClass = jClass;
    }

    @Override
    public final Class<?> getJClass() {
        return jClass;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof PackageReference
                && IntrinsicsKt.areEqual(jClass, ((PackageReference) other).jClass);
    }

    @Override
    public int hashCode() {
        // Hashes the same class that equals compares, so equal references hash alike.
        return jClass.hashCode();
    }

    @Override
    public String toString() {
        return jClass.toString() + " (Kotlin reflection is not available)";
    }
}
