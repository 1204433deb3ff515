/*
 * Predicate that holds only when every predicate in its list holds, in list order.
 */
package util.text;

import java.io.Serializable;
import java.util.List;

import com.google.common.base.Predicate;

public final class AndPredicate<T> implements Predicate<T>, Serializable {
    public final List<? extends Predicate<? super T>> predicates;

    @Override
    public final boolean apply(T t) {
        // Evaluation stops at the first false, so later predicates are not called. An empty list
        // yields true.
        for (int i = 0; i < this.predicates.size(); i++) {
            if (!this.predicates.get(i).apply(t)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean equals(Object obj) {
        // Equality compares the lists, so the same predicates in a different order are not equal.
        if (obj instanceof AndPredicate) {
            return this.predicates.equals(((AndPredicate) obj).predicates);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.predicates.hashCode() + 306654252;
    }

    @Override
    public final String toString() {
        // The output looks like "Predicates.and(p1,p2)", with elements joined by commas and no
        // spaces.
        StringBuilder builder = new StringBuilder("Predicates.");
        builder.append("and");
        builder.append('(');
        boolean first = true;
        for (Object predicate : this.predicates) {
            if (!first) {
                builder.append(',');
            }
            builder.append(predicate);
            first = false;
        }
        return builder.append(')').toString();
    }

    public AndPredicate(List<? extends Predicate<? super T>> list) {
        this.predicates = list;
    }

    public AndPredicate() {
        throw new NullPointerException();
    }
}
