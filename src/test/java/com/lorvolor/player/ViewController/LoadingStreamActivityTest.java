/*
 * Robolectric tests for the loading screen, which fills ActivityStack.channelList and then opens
 * the channel list. The source is an "m3u" URL extra, a local file path, or a panel account taken
 * from default preferences. They run against real loopback HTTP servers: PanelServer serving a
 * data folder, or a fake server with fixed bodies whose answers can be held back by a latch. load
 * starts the screen, polls until it finishes and returns the intent it started. The tests check
 * parsed ids, fallbacks and error toasts, and that back during loading leaves nothing started and
 * no list.
 */
package com.lorvolor.player.ViewController;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import app.player.PlaylistParser;
import common.ActivityStack;
import panel.PanelServer;

@RunWith(RobolectricTestRunner.class)
public class LoadingStreamActivityTest {
    /**
     * A relative path, resolved against the test's working directory.
     */
    static final Path PANEL = Paths.get("stubs/panel/data");
    /**
     * Port 1 on loopback is used as a host that cannot be reached.
     */
    static final String DOWN = "http://127.0.0.1:1/";
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    HttpServer server;
    String base;
    /** The fake server answers once this is open. */
    CountDownLatch hold = new CountDownLatch(0);
    LoadingStreamActivity activity;

    @Before
    public void noList() {
        // Cleared so each test only sees the list its own load stored.
        ActivityStack.channelList = null;
    }

    @After
    public void stop() {
        if (server != null) {
            // Stops at once; tests that start a second server stop the first themselves.
            server.stop(0);
        }
    }

    void serve(Path data) throws Exception {
        // Port 0 lets the server pick a free port; base is built from the port actually bound.
        server = PanelServer.start(0, data);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** A server that drops POSTs (or answers them with post) and answers GETs with get. */
    void fake(String post, String get) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Each request waits on hold, then gets the POST or GET body. An empty body sends no
        // response headers, so the exchange is closed without a response.
        server.createContext("/", ex -> {
            try {
                hold.await();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            byte[] body = (ex.getRequestMethod().equals("POST") ? post : get).getBytes();
            if (body.length > 0) {
                ex.sendResponseHeaders(200, body.length);
                ex.getResponseBody().write(body);
            }
            ex.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    static void prefs(String baseurl, String username, boolean local) {
        // The password is always "demo".
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("islocal", local)
                .putString("baseurl", baseurl).putString("username", username).putString("password", "demo").commit();
    }

    /** Starts the screen, waits until it finishes and gives the screen it started (or null). */
    Intent load(Intent intent) throws Exception {
        activity = Robolectric.buildActivity(LoadingStreamActivity.class, intent).setup().get();
        // Up to 100 rounds of 100 ms, about ten seconds. Idling runs the main-looper callbacks
        // that the background loading posts.
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    static List<String> ids() {
        List<String> ids = new ArrayList<>();
        // Panel entries are identified by stream id, M3U entries by their URL.
        ActivityStack.channelList.forEach(s -> ids.add(s.getStreamId() == null ? s.streamUrl : s.getStreamId()));
        return ids;
    }

    @Test
    public void aRemoteM3uOpensTheChannelList() throws Exception {
        serve(PANEL);
        Intent next = load(new Intent().putExtra("m3u", base + "list.m3u").putExtra("isintent", true));
        assertEquals(ChanalListActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isintent", false));
        // The three entries of list.m3u in file order, with URLs on the same server, and the
        // second one named "Sport One".
        assertEquals(List.of(base + "streams/101.ts", base + "streams/102.ts", base + "streams/103.mp4"), ids());
        assertEquals("Sport One", ActivityStack.channelList.get(1).getName());
    }

    @Test
    public void aMissingOrUnreachableM3uShowsErrorLoadFile() throws Exception {
        serve(PANEL);
        // A missing path on a live server and an unreachable host give the same toast; a missing
        // local file does too.
        for (String url : new String[]{base + "none.m3u", DOWN + "list.m3u"}) {
            ShadowToast.reset();
            assertNull(load(new Intent().putExtra("m3u", url)));
            assertEquals("Error load file", ShadowToast.getTextOfLatestToast());
        }
        ShadowToast.reset();
        prefs(tmp.getRoot() + "/gone.m3u", "", true);
        assertNull(load(new Intent()));
        assertEquals("Error load file", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLocalFileIsParsedAndBackCancelsTheParse() throws Exception {
        File m3u = tmp.newFile("local.m3u");
        // One entry, so the parsed list must hold exactly that URL.
        Files.writeString(m3u.toPath(), "#EXTM3U\n#EXTINF:-1,Local\nhttp://h/local.ts\n");
        prefs(m3u.getPath(), "", true);
        assertNotNull(load(new Intent()));
        assertEquals(List.of("http://h/local.ts"), ids());

        ActivityStack.channelList = null;
        List<Runnable> pending = new ArrayList<>();
        // Queues AsyncTask work instead of running it, so back is pressed before the parse starts.
        ShadowPausedAsyncTask.overrideExecutor(pending::add);
        activity = Robolectric.buildActivity(LoadingStreamActivity.class).setup().get();
        activity.onBackPressed();
        pending.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
        // mTask is private, so it is read through reflection to check that back cancelled the
        // parse.
        Field task = LoadingStreamActivity.class.getDeclaredField("mTask");
        task.setAccessible(true);
        assertTrue(((PlaylistParser) task.get(activity)).task.isCancelled());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(ActivityStack.channelList);
    }

    @Test
    public void panelChannelsAsAnObjectOrAnArray() throws Exception {
        serve(PANEL);
        prefs(base, "demo", false);
        assertNotNull(load(new Intent()));
        // Numeric ids keep their text ("102", not "102.0"), so player URLs end in /102.
        assertEquals(List.of("101", "102", "103"), ids());
        server.stop(0);

        Path data = tmp.newFolder().toPath();
        Files.writeString(data.resolve("users.txt"), "demo:demo\n");
        // A second panel whose channels are a JSON array with a numeric stream_id; its users.txt
        // accepts demo.
        Files.writeString(data.resolve("channels.json"), "[{\"name\":\"Array\",\"stream_id\":7}]");
        serve(data);
        prefs(base, "demo", false);
        assertNotNull(load(new Intent().putExtra("isintent", false)));
        assertEquals(List.of("7"), ids());
    }

    @Test
    public void aFailedChannelListFallsBackToTheChannelMap() throws Exception {
        // The POST is dropped (empty body), so the screen must fall back to the GET answer, an
        // available_channels map keyed by id.
        fake("", "{\"available_channels\":{\"5\":{\"name\":\"Map\",\"stream_id\":\"5\"}}}");
        prefs(base, "demo", false);
        assertNotNull(load(new Intent()));
        assertEquals(List.of("5"), ids());
    }

    @Test
    public void errorToasts() throws Exception {
        serve(PANEL);
        // A user the panel does not accept gives the toast ending in " null".
        prefs(base, "intruder", false);
        assertNull(load(new Intent()));
        assertEquals("error while loading playlist null", ShadowToast.getTextOfLatestToast());
        // An unreachable panel gives suffix 1; an empty object, or available_channels that is a
        // string, gives suffix 2.
        prefs(DOWN, "demo", false);
        assertNull(load(new Intent()));
        assertEquals("error while loading playlist1", ShadowToast.getTextOfLatestToast());
        server.stop(0);
        fake("{}", "");
        prefs(base, "demo", false);
        assertNull(load(new Intent()));
        assertEquals("error while loading playlist2", ShadowToast.getTextOfLatestToast());
        server.stop(0);
        fake("{\"available_channels\":\"none\"}", "");
        prefs(base, "demo", false);
        // Reset because the previous load showed the same text, so a stale toast could not be told
        // apart.
        ShadowToast.reset();
        assertNull(load(new Intent()));
        assertEquals("error while loading playlist2", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backWhileThePanelAnswersOpensNothing() throws Exception {
        // Holding the answer makes sure back is pressed while the request is still in flight.
        hold = new CountDownLatch(1);
        fake("{\"available_channels\":[{\"name\":\"A\",\"stream_id\":1}]}", "");
        prefs(base, "demo", false);
        activity = Robolectric.buildActivity(LoadingStreamActivity.class).setup().get();
        // Not task root, so back just finishes the screen.
        shadowOf(activity).setIsTaskRoot(false);
        activity.onBackPressed();
        hold.countDown();
        // About two seconds of idling gives the released answer time to arrive and be ignored.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(ActivityStack.channelList);
    }
}
