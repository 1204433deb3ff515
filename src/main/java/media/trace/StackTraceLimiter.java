package media.trace;

import android.os.HandlerThread;

import com.google.common.base.Supplier;

/**
 * {@link StackTraceTrimmer} that limits stack-traces to the given maximum number of frames.
 */
public final class StackTraceLimiter implements StackTraceTrimmer, Supplier {

    public final int maxFrames;

    /**
     * Default instance with a maximum of 1024 frames.
     */
    public StackTraceLimiter() {
        maxFrames = 1024;
    }

    /**
     * Constructs an instance with the given maximum number of frames.
     *
     * @param maxFrames maximum stack-trace depth, to be checked against `length` of `stack-trace`
     */
    public StackTraceLimiter(int maxFrames) {
        this.maxFrames = maxFrames;
    }

    @Override
    public StackTraceElement[] trim(StackTraceElement[] stackTrace) {
        // Within the limit the same array is returned, not a copy.
        if (stackTrace.length <= maxFrames) {
            return stackTrace;
        }
        // Keeps the head and tail of the trace. The head gets the extra frame when maxFrames is
        // odd. For example, 5 keeps 3 first and 2 last, and 1024 keeps 512 each.
        int last = maxFrames / 2;
        int first = maxFrames - last;
        // The result always has exactly maxFrames entries.
        StackTraceElement[] limited = new StackTraceElement[maxFrames];
        System.arraycopy(stackTrace, 0, limited, 0, first);
        System.arraycopy(stackTrace, stackTrace.length - last, limited, first, last);
        return limited;
    }

    /**
     * Creates a handler thread whose name ends with the stored number.
     */
    @Override
    public Object get() {
        int maxFrames = this.maxFrames;
        return new HandlerThread("ExoPlayer:MediaCodecAsyncAdapter:" + maxFrames);
    }
}
