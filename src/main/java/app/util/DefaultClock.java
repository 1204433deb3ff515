/*
 * Implements Clock with Android's clocks: elapsedRealtime, which keeps counting through deep
 * sleep, for monotonic time, and currentTimeMillis for wall time.
 */
package app.util;

import android.os.SystemClock;

/**
 * The standard implementation of {@link Clock}.
 */
public final class DefaultClock implements Clock {

    public final static DefaultClock INSTANCE = new DefaultClock();

    @Override
    public long monotonicMillis() {
        return SystemClock.elapsedRealtime();
    }

    @Override
    public long wallTimeMillis() {
        return System.currentTimeMillis();
    }
}
