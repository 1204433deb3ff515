/*
 * Creates one shared ReflectionFactory when the class is initialized. It tries to load and
 * instantiate the full reflection implementation by name, and falls back to the basic
 * ReflectionFactory when that class is absent or cannot be created or cast. It also holds a shared
 * empty KClass array.
 */
package reflect.runtime;

import kotlin.reflect.KClass;

public final class ReflectionHolder {

    public static final ReflectionFactory factory = initReflection();

    public static final KClass[] EMPTY_ARRAY;

    private static ReflectionFactory initReflection() {
        ReflectionFactory impl = null;
        try {
            final Class<?> factoryKt = Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl");
            impl = (ReflectionFactory) factoryKt.newInstance();
        } catch (ClassCastException | ClassNotFoundException | InstantiationException | IllegalAccessException e) {
        }
        // Each of the caught failures leaves impl null, so the basic factory is used and the error
        // is not reported.
        if (impl != null) {
            return impl;
        }
        return new ReflectionFactory();
    }

    static {
        EMPTY_ARRAY = new KClass[0];
    }
}
