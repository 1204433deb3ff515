/*
 * Checks that StackTraceLimiter trims a stack to its first and last frames and that
 * ThrowableSnapshot keeps the message, the cause's class name and trimmed frames for the throwable
 * and its cause.
 */
package media.trace;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StackTraceLimiterTest {
    /**
     * Builds frames that differ only by line number, so arrays compare by which lines were kept.
     */
    private static StackTraceElement[] frames(int... lines) {
        StackTraceElement[] frames = new StackTraceElement[lines.length];
        for (int i = 0; i < lines.length; i++) {
            frames[i] = new StackTraceElement("C", "m", "C.java", lines[i]);
        }
        return frames;
    }

    @Test
    public void keepsFirstAndLastFramesAndSnapshotsCausesTrimmed() {
        // A limit of 5 on eight frames keeps the first three and the last two.
        assertArrayEquals(frames(1, 2, 3, 7, 8), new StackTraceLimiter(5).trim(frames(1, 2, 3, 4, 5, 6, 7, 8)));
        Throwable cause = new IllegalStateException("inner");
        cause.setStackTrace(frames(1, 2, 3, 4));
        Throwable outer = new RuntimeException("outer", cause);
        outer.setStackTrace(frames(5, 6, 7));
        // With a limit of 2, the outer frames 5, 6, 7 become 5 and 7, and the cause's frames 1 to
        // 4 become 1 and 4.
        ThrowableSnapshot snapshot = new ThrowableSnapshot(outer, new StackTraceLimiter(2));
        assertEquals("outer", snapshot.message);
        assertArrayEquals(frames(5, 7), snapshot.stackTrace);
        assertEquals("java.lang.IllegalStateException", snapshot.cause.className);
        assertArrayEquals(frames(1, 4), snapshot.cause.stackTrace);
    }
}
