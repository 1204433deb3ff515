package reflect.runtime;

/**
 * A class or package that declares callables, identified by its Java class.
 */
public interface KDeclarationContainer {
    Class<?> getJClass();
}
