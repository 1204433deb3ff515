/*
 * Takes a context and a throwable, checks only that the context is non-null, and logs any
 * exception raised by that check under the CrashUtils tag.
 */
package app.util;

import android.content.Context;
import android.util.Log;

import com.google.common.base.Preconditions;

/**
 * Utils for crashes.
 */
public final class CrashUtils {

    public static void reportToDropBox(Context _context, Throwable _throwable) {
        try {
            Preconditions.checkNotNull(_context);
        } catch (Exception _exception) {
            Log.e("CrashUtils", "Error adding exception to DropBox!", _exception);
        }
    }
}
