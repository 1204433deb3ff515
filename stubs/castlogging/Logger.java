// Stand-in for the Cast framework's logger: writes to the Android log under its tag.
package castlogging;

import android.util.Log;

public final class Logger {
    private final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    public void warn(String message) {
        Log.w(tag, message);
    }

    public void debug(String message) {
        Log.d(tag, message);
    }
}
