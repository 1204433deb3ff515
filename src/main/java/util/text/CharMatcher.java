/*
 * Character matchers used by the splitter. Subclasses define matches, and indexIn scans a sequence
 * from a start index for the first matching char. NoneMatcher matches nothing and answers indexIn
 * at once. SingleCharMatcher matches exactly one char. PredicateCharMatcher adapts matches to the
 * boxed Predicate interface.
 */
package util.text;

import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;

public abstract class CharMatcher implements Predicate<Character> {
    public static final class NoneMatcher extends NamedMatcher {

        /**
         * There is one shared instance, which the splitter uses as its default trimmer.
         */
        public static final NoneMatcher INSTANCE = new NoneMatcher();

        @Override
        public final boolean matches(char c) {
            return false;
        }

        @Override
        public final int indexIn(int start, CharSequence sequence) {
            // The start index is still validated, so a bad index fails the same way as in the
            // scanning version, even though the answer is always -1.
            Preconditions.checkPositionIndex(start, sequence.length());
            return -1;
        }
    }

    public abstract static class NamedMatcher extends PredicateCharMatcher {
        public final String description;

        public NamedMatcher() {
            this.description = "CharMatcher.none()";
        }

        @Override
        public final String toString() {
            return this.description;
        }
    }

    public abstract static class PredicateCharMatcher extends CharMatcher {
        @Override
        @Deprecated
        public final boolean apply(Character character) {
            // Unboxing means a null Character throws NullPointerException.
            return matches(character.charValue());
        }
    }

    public static final class SingleCharMatcher extends PredicateCharMatcher {
        public final char character;

        @Override
        public final boolean matches(char c) {
            return c == this.character;
        }

        @Override
        public final String toString() {
            char c = this.character;
            // The char is written as a backslash, 'u' and four uppercase hex digits, filled from
            // the lowest nibble at index 5 back to index 2. For 'a' (97) the digits come out as
            // 0061.
            char[] cArr = new char[6];
            cArr[0] = '\\';
            cArr[1] = 'u';
            for (int i = 3; i >= 0; i--) {
                cArr[i + 2] = "0123456789ABCDEF".charAt(c & 15);
                c >>= 4;
            }
            return "CharMatcher.is('" + String.copyValueOf(cArr) + "')";
        }

        public SingleCharMatcher(char c) {
            this.character = c;
        }
    }

    public abstract boolean matches(char c);

    /**
     * An index equal to the length is allowed and returns -1. A negative index or one past the
     * length throws IndexOutOfBoundsException.
     */
    public int indexIn(int i, CharSequence sequence) {
        int length = sequence.length();
        Preconditions.checkPositionIndex(i, length);
        while (i < length) {
            if (matches(sequence.charAt(i))) {
                return i;
            }
            i++;
        }
        return -1;
    }
}
