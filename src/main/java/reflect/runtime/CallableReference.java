/*
 * Holds the fixed description of a callable reference: the bound receiver, the declaring class,
 * the name, the JVM signature and whether the class stands for top-level declarations. Subclasses
 * supply compute() to build the reflected form, which they may cache in reflected. getOwner wraps
 * the declaring class on demand.
 */
package reflect.runtime;

import java.io.Serializable;

import reflection.ReflectedCallable;

public abstract class CallableReference implements ReflectedCallable, Serializable {

    /**
     * Marker instance used when no receiver is bound.
     */
    public static final class NoReceiver implements Serializable {
        public static final NoReceiver INSTANCE = new NoReceiver();
    }

    public final Object receiver;
    public final Class owner;
    public final String signature;
    public final String name;
    public final boolean isTopLevel;
    /**
     * Transient, so it is not serialized; it starts null after deserialization until it is
     * computed again.
     */
    public transient ReflectedCallable reflected;

    public CallableReference() {
        // With no receiver bound, the shared NoReceiver marker is stored instead of null, and
        // owner, name and signature stay null.
        this(NoReceiver.INSTANCE, null, null, null, false);
    }

    public CallableReference(Object receiver, Class owner, String name, String signature, boolean isTopLevel) {
        this.receiver = receiver;
        this.owner = owner;
        this.name = name;
        this.signature = signature;
        this.isTopLevel = isTopLevel;
    }

    public abstract ReflectiveCallable compute();

    public final KDeclarationContainer getOwner() {
        // A reference with no declaring class, as made by the no-argument constructor, has no
        // owner. Otherwise a new wrapper is built on every call: a PackageReference for top-level
        // owners and a ClassReference for the rest.
        if (owner == null) return null;

        if (isTopLevel) {
            return new PackageReference(owner);
        } else {
            return new ClassReference(owner);
        }
    }
}
