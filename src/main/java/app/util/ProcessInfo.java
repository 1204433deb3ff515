package app.util;

import android.os.StrictMode;

import com.google.common.base.Preconditions;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Provides information about the current process.
 */
public final class ProcessInfo {

    /**
     * Returns the name of the current process.
     */
    public static String processName() {
        // A null result is not cached, so a failed read is retried on the next call.
        if (cachedProcessName == null) {
            // 0 means the process ID has not been fetched yet.
            if (pid == 0) {
                // Only get the process ID once and cache it.
                pid = android.os.Process.myPid();
            }
            String processName = null;
            if (pid > 0) {
                BufferedReader reader = null;
                try {
                    // readLine returns null for an empty file.
                    String cmdlinePath = "/proc/" + pid + "/cmdline";
                    // Temporarily allow the disk read of the cmdline file.
                    StrictMode.ThreadPolicy oldPolicy = StrictMode.allowThreadDiskReads();
                    try {
                        reader = new BufferedReader(new FileReader(cmdlinePath));
                    } finally {
                        // Restored in finally so the previous policy comes back even if opening
                        // fails.
                        StrictMode.setThreadPolicy(oldPolicy);
                    }
                    String line = reader.readLine();
                    Preconditions.checkNotNull(line);
                    // trim also strips the NUL bytes that end cmdline entries, since they are
                    // below the space character.
                    processName = line.trim();
                } catch (IOException e) {
                    // Ignored.
                } finally {
                    // reader stays null if opening failed; closeQuietly accepts that.
                    IoUtils.closeQuietly(reader);
                }
            }
            cachedProcessName = processName;
        }
        return cachedProcessName;
    }

    public static String cachedProcessName;
    public static int pid;
}
