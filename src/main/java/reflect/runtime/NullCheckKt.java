/*
 * Rejects a zero int by throwing a NullPointerException whose message names the calling method and
 * the given phrase, with this class's frames trimmed from the trace.
 */
package reflect.runtime;

public final class NullCheckKt {

    public static void checkNotZero(int i, String phrase) {
        if (i == 0) {
            NullPointerException nullPointerException = new NullPointerException(IntrinsicsKt.buildNullMessage(phrase));
            IntrinsicsKt.sanitizeStackTrace(NullCheckKt.class.getName(), nullPointerException);
            throw nullPointerException;
        }
    }
}
