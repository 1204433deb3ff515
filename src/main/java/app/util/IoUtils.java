package app.util;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Utility methods to facilitate I/O-related tasks.
 */
@Deprecated
public final class IoUtils {

    /**
     * Closes {@code Closeable} quietly.
     *
     * @param closeable The {@code Closeable} to close, or {@code null}.
     */
    public static void closeQuietly(Closeable closeable) {
        // A null closeable is accepted and ignored.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // Always safe to ignore.
            }
        }
    }

    /**
     * Copies all bytes from {@code from} to {@code to}, optionally closing both streams afterwards.
     *
     * @return The number of bytes copied.
     */
    @Deprecated
    public static long copy(InputStream from, OutputStream to, boolean closeStreams) throws IOException {
        byte[] buf = new byte[1024];
        long total = 0;
        try {
            while (true) {
                // read may return fewer than 1024 bytes, so only r bytes are written and counted.
                int r = from.read(buf, 0, 1024);
                // -1 marks end of stream; an empty input copies nothing and returns 0.
                if (r == -1) {
                    break;
                }
                to.write(buf, 0, r);
                total += r;
            }
            return total;
        } finally {
            // Runs on failure too, so with closeStreams both streams are closed even when a read
            // or write throws.
            if (closeStreams) {
                closeQuietly(from);
                closeQuietly(to);
            }
        }
    }
}
