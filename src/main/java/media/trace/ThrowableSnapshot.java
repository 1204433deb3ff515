package media.trace;

/**
 * Snapshot of a Throwable.
 */
public final class ThrowableSnapshot {

    public final StackTraceElement[] stackTrace;
    public final String className;
    public final String message;
    public final ThrowableSnapshot cause;

    /**
     * Constructs a snapshot from the given Throwable, using the given {@link StackTraceTrimmer} to
     * limit the size of the stack-trace (eg remove excess frames).
     */
    public ThrowableSnapshot(Throwable throwable, StackTraceTrimmer stackTraceLimiter) {
        // The localized message may be null.
        this.message = throwable.getLocalizedMessage();
        this.className = throwable.getClass().getName();
        // getStackTrace returns a copy, so trimming never alters the throwable.
        this.stackTrace = stackTraceLimiter.trim(throwable.getStackTrace());
        Throwable cause = throwable.getCause();
        // The cause chain is copied recursively, each level trimmed with the same trimmer.
        this.cause = (cause != null) ? new ThrowableSnapshot(cause, stackTraceLimiter) : null;
    }
}
