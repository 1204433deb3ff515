package app.util;

/**
 * Interface that allows substituting different clocks.
 */
public interface Clock {

    /**
     * Returns the time in milliseconds since boot.
     *
     * @return The time in milliseconds.
     */
    long monotonicMillis();

    /**
     * Returns the number of milliseconds since January 1, 1970, midnight UTC. Can be set by user,
     * see {@link System#currentTimeMillis()}.
     *
     * @return The time in milliseconds.
     */
    long wallTimeMillis();
}
