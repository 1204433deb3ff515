/*
 * Drives PlaylistParser's background ParseTask over in-memory M3U text and records the listener's
 * callbacks in order. Each test then checks whether parsing ended with a list of streams or with
 * faild. The cases are tagged and plain #EXTINF entries, a first line that is no entry, and a URL
 * with no entry before it.
 */
package app.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.model.LiveStream;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlaylistParserTest {
    /**
     * Callback names in the order they arrive.
     */
    private final List<String> events = new ArrayList<>();
    private List<LiveStream> parsed;

    /**
     * Repeats the parser's start by hand: it calls start on the listener, makes a new ParseTask
     * and runs it on the text's UTF-8 bytes.
     */
    private void parse(String text) throws Exception {
        PlaylistParser parser = new PlaylistParser(new PlaylistParser.ParseListener() {
            public void start() {
                events.add("start");
            }

            public void end(List<LiveStream> entries) {
                events.add("end");
                parsed = entries;
            }

            public void faild() {
                events.add("faild");
            }
        });
        parser.listener.start();
        parser.task = parser.new ParseTask();
        // get() waits for the background work; idling the main looper then delivers the end or
        // faild callback that was posted to it.
        parser.task.execute(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8))).get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void m3uTextParsesIntoStreams() throws Exception {
        // Two complete entries follow the header. The blank line is passed over and the last
        // #EXTINF has no URL line, so exactly two streams come out.
        parse("#EXTM3U\n#EXTINF:-1 tvg-id=\"n1\" tvg-logo=\"http://i/n.png\" group-title=\"News\",News One\n"
                + "http://h/news.ts\n\n#EXTINF:-1,Plain\nhttp://h/plain.ts\n#EXTINF:-1,No url\n");
        assertEquals(List.of("start", "end"), events);
        assertEquals(2, parsed.size());
        LiveStream first = parsed.get(0);
        assertEquals("News One", first.getName());
        assertEquals("http://i/n.png", first.getStreamIcon());
        assertEquals("http://h/news.ts", first.streamUrl);
        // The group-title value appears under the JSON key category_id.
        assertTrue(new Gson().toJson(first).contains("\"category_id\":\"News\""));
        LiveStream plain = parsed.get(1);
        assertEquals("Plain", plain.getName());
        // An #EXTINF without tvg-logo leaves the icon null.
        assertNull(plain.getStreamIcon());
        assertEquals("http://h/plain.ts", plain.streamUrl);
    }

    @Test
    public void aFirstLineThatIsNoEntryFails() throws Exception {
        // Text whose first line is not an entry header ends in faild, with no end callback.
        parse("hello\nhttp://h/a.ts\n");
        assertEquals(List.of("start", "faild"), events);
    }

    @Test
    public void aUrlWithoutEntryKeepsWhatCameBefore() throws Exception {
        // The orphan URL after A's URL is dropped, and entry A is still returned.
        parse("#EXTM3U\n#EXTINF:-1,A\nhttp://h/a.ts\nhttp://h/orphan.ts\n");
        assertEquals(List.of("start", "end"), events);
        assertEquals(1, parsed.size());
    }
}
