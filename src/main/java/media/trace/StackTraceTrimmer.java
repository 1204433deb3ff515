package media.trace;

/**
 * Shortens a stack trace, for example by dropping excess frames.
 */
public interface StackTraceTrimmer {
    StackTraceElement[] trim(StackTraceElement[] stackTrace);
}
