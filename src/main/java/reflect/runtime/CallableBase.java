/*
 * Base for a property reference bound to a receiver, whose owner is the ClassNames class treated
 * as top level and whose name and signature are those of classSimpleName. Equality and hashing use
 * owner, name and signature, and equality also requires equal receivers. Comparisons with other
 * reflected properties, and toString, go through compute(), whose result is cached in the
 * transient reflected field on first use.
 */
package reflect.runtime;

import naming.ClassNames;
import reflection.ReflectedCallable;
import reflection.ReflectedProperty;

public abstract class CallableBase extends CallableReference implements ReflectedProperty {
    public CallableBase(Object receiver) {
        super(receiver, ClassNames.class, "classSimpleName", "getClassSimpleName(Ljava/lang/Object;)Ljava/lang/String;", true);
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) return true;
        if (other instanceof CallableBase) {
            CallableBase that = (CallableBase) other;
            return getOwner().equals(that.getOwner()) &&
                    name.equals(that.name) &&
                    signature.equals(that.signature) &&
                    IntrinsicsKt.areEqual(receiver, that.receiver);
        } else if (other instanceof ReflectedProperty) {
            ReflectedCallable reflected = this.reflected;
            if (reflected == null) {
                reflected = compute();
                this.reflected = reflected;
            }
            // Hands the comparison to the other object's equals against the computed form, so the
            // answer follows that class's own rules.
            return other.equals(reflected);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // The receiver is left out of the hash; this stays consistent with equals, because equal
        // objects also share owner, name and signature.
        int result = getOwner().hashCode();
        result = 31 * result + name.hashCode();
        result = 31 * result + signature.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        ReflectedCallable reflected = this.reflected;
        if (reflected == null) {
            reflected = compute();
            this.reflected = reflected;
        }
        // When compute returns this object itself, as ReflectiveCallable.compute does, there is no
        // richer reflected form and the fallback text is used.
        if (reflected != this) {
            return reflected.toString();
        }
        return "property " + name + " (Kotlin reflection is not available)";
    }

    public CallableBase() {
    }
}
