/*
 * One test walks through several small helpers. DefaultClock follows SystemClock, and IoUtils
 * copies and quietly closes streams. JsonUtils compares JSON, ignoring key order in objects but
 * not order in arrays. ProcessInfo reads a process name, StringUtils detects whitespace-only text,
 * and CrashUtils logs when it cannot report.
 */
package app.util;

import static org.junit.Assert.*;

import android.os.SystemClock;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class AppUtilTest {
    @Test
    public void clockStreamsJsonProcessNameAndGuards() throws Exception {
        long start = DefaultClock.INSTANCE.monotonicMillis();
        // Under Robolectric, SystemClock.sleep moves the fake clock forward instead of waiting, so
        // the clock reads exactly 5000 ms later.
        SystemClock.sleep(5000);
        assertEquals(start + 5000, DefaultClock.INSTANCE.monotonicMillis());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // copy returns the number of bytes copied, and all 3000 reach the output.
        assertEquals(3000, IoUtils.copy(new ByteArrayInputStream(new byte[3000]), out, true));
        assertEquals(3000, out.size());
        // An IOException from close must not escape closeQuietly.
        IoUtils.closeQuietly(() -> {
            throw new IOException();
        });
        assertTrue(JsonUtils.jsonEquals(new JSONObject("{\"a\":[1,{\"b\":2}],\"c\":3}"), new JSONObject("{\"c\":3,\"a\":[1,{\"b\":2}]}")));
        assertFalse(JsonUtils.jsonEquals(new JSONArray("[1,2]"), new JSONArray("[2,1]")));
        // Sets the shadow pid to the real JVM pid, so processName reads this JVM's own entry.
        ShadowProcess.setPid((int) ProcessHandle.current().pid());
        String name = ProcessInfo.processName();
        // The name can hold NUL-separated parts; only the first is checked to end in java.
        assertTrue(name, name.split("\0")[0].endsWith("java"));
        assertTrue(StringUtils.isBlank(" \t"));
        assertFalse(StringUtils.isBlank(" a "));
        // With a null context, reporting fails, and the failure is logged under the CrashUtils
        // tag.
        CrashUtils.reportToDropBox(null, new RuntimeException());
        assertEquals("Error adding exception to DropBox!", ShadowLog.getLogsForTag("CrashUtils").get(0).msg);
    }
}
