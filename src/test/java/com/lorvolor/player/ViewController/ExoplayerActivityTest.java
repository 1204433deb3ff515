/*
 * Robolectric tests for the ExoPlayer screen, reusing URL and the touch, click, dialog and idle
 * helpers from VlcPlayerTest. start builds the activity from intent extras and keeps its
 * controller, so tests can drive later lifecycle steps. One test plays a generated WAV file to the
 * end on the real player thread while a lifecycle hook records playback states, then checks that
 * stopping the screen releases the player. The others cover the pinch resize modes, the add-URL
 * dialog, the brightness swipe without write-settings permission, the exit and back buttons, and
 * switching back to VLC.
 */
package com.lorvolor.player.ViewController;

import static com.lorvolor.player.ViewController.VlcPlayerTest.URL;
import static com.lorvolor.player.ViewController.VlcPlayerTest.click;
import static com.lorvolor.player.ViewController.VlcPlayerTest.idle;
import static com.lorvolor.player.ViewController.VlcPlayerTest.switchTo;
import static com.lorvolor.player.ViewController.VlcPlayerTest.touch;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.lorvolor.player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.model.LiveStream;
import app.player.Preferences;
import common.ActivityStack;

@RunWith(RobolectricTestRunner.class)
public class ExoplayerActivityTest {
    private ActivityController<ExoplayerActivity> controller;

    private ExoplayerActivity start(String uri, boolean isintent, boolean landscape) {
        // Every start uses the title "News"; the isintent and landscape flags vary per test.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExoplayerActivity.class)
                .putExtra("uri", uri).putExtra("media_title", "News").putExtra("isintent", isintent).putExtra("landscape", landscape);
        controller = Robolectric.buildActivity(ExoplayerActivity.class, intent).setup();
        // Runs the main-looper work posted during setup before the test looks at the screen.
        idle();
        return controller.get();
    }

    /** Two fingers on a line, half their distance going from `from` to `to`. */
    private static void pinch(View view, float from, float to) {
        // Shifting the pointer index into the action bits makes POINTER_DOWN and POINTER_UP refer
        // to the second finger, index 1.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        // Nine events: first finger down, second finger down, five ACTION_MOVE events (value 2),
        // second finger up, first finger up.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN | second, 2, 2, 2, 2, 2, MotionEvent.ACTION_POINTER_UP | second, MotionEvent.ACTION_UP};
        for (int k = 0; k < actions.length; k++) {
            // Only the first and last events (k 0 and 8) carry a single pointer.
            int count = k == 0 || k == 8 ? 1 : 2;
            MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
            MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
            for (int f = 0; f < count; f++) {
                properties[f] = new MotionEvent.PointerProperties();
                properties[f].id = f;
                coords[f] = new MotionEvent.PointerCoords();
                // Finger 0 sits left of x 240 and finger 1 right of it, by the current
                // half-distance. That distance is from at k 0 and 1, grows by a fifth per step
                // from k 2 to 6, and stays at to afterwards. For from 100 and to 200, k 3 gives
                // 140, so x is 100 and 380; k 6 to 8 give 200, so x is 40 and 440.
                coords[f].x = 240 + (f * 2 - 1) * (from + (to - from) * Math.max(0, Math.min(5, k - 1)) / 5);
                coords[f].y = 400;
            }
            // Events are spaced 20 ms apart, with the gesture's down time fixed at 0.
            view.dispatchTouchEvent(MotionEvent.obtain(0, 20 * k, actions[k], count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        }
    }

    /** Half a second of silence as 8 kHz 16-bit mono PCM in a WAV file. */
    private static String wav() throws Exception {
        // 8000 data bytes at 2 bytes per sample and 8000 samples per second is half a second;
        // ByteBuffer.allocate zero-fills, so the data is silence.
        int data = 8000;
        ByteBuffer b = ByteBuffer.allocate(44 + data).order(ByteOrder.LITTLE_ENDIAN);
        // RIFF size is the total length minus 8 (36 + data). Then come fmt chunk length 16, PCM
        // format 1, 1 channel, sample rate 8000, byte rate 16000 (8000 × 2), block align 2, 16
        // bits per sample, and the data chunk length.
        b.put("RIFF".getBytes()).putInt(36 + data).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(data);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "tone.wav");
        Files.write(file.toPath(), b.array());
        return Uri.fromFile(file).toString();
    }

    @Test
    public void playsTheUriTitledAndReleasesItOnStop() throws Exception {
        String uri = wav();
        List<Integer> states = new ArrayList<>();
        // Listens from the moment onStart has built the player.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{Application.ActivityLifecycleCallbacks.class}, (proxy, method, args) -> {
                    // The proxy answers every callback method, but only onActivityPostStarted
                    // acts. Returning null suits all of them because they are void.
                    if (method.getName().equals("onActivityPostStarted")) {
                        ((ExoplayerActivity) args[0]).player.addListener(new Player.Listener() {
                            @Override
                            public void onPlaybackStateChanged(int state) {
                                states.add(state);
                            }
                        });
                    }
                    return null;
                }));
        ExoplayerActivity a = start(uri, false, true);
        // The player's thread waits on the test clock: each step lets it work, then moves the clock on.
        for (int k = 0; k < 250 && a.player.getPlaybackState() != Player.STATE_ENDED; k++) {
            // At most 250 rounds of 20 ms, about five seconds, ending early once the player
            // reports STATE_ENDED.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // Exactly these two states in this order: ready, then ended, with nothing recorded after
        // the end.
        assertEquals(Arrays.asList(Player.STATE_READY, Player.STATE_ENDED), states);
        assertEquals(uri, a.player.getCurrentMediaItem().localConfiguration.uri.toString());
        assertSame(a.player, a.playerView.getPlayer());
        assertTrue(a.player.getPlayWhenReady());
        assertEquals("News", ((TextView) a.findViewById(R.id.header_tv)).getText().toString());
        // The landscape extra was true in this test.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());

        // Kept because stopping the screen sets its player field to null.
        ExoPlayer player = a.player;
        controller.pause().stop();
        assertNull(a.player);
        // Waits up to five seconds for the playback thread; if it is dead after that, the player
        // was released.
        player.getPlaybackLooper().getThread().join(5000);
        assertFalse(player.getPlaybackLooper().getThread().isAlive());
    }

    @Test
    public void pinchZoomsThenFits() {
        ExoplayerActivity a = start(URL, false, false);
        // Spreading the fingers (half-distance 100 to 200) switches to zoom; pinching back (200 to
        // 100) returns to fit.
        pinch(a.playerView, 100, 200);
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_ZOOM, a.playerView.getResizeMode());
        pinch(a.playerView, 200, 100);
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIT, a.playerView.getResizeMode());
    }

    @Test
    public void addUrlDialogPlaysTheTypedUrl() {
        ExoplayerActivity a = start(URL, false, false);
        click(a.findViewById(R.id.plus));
        // The URL typed into the dialog opened by the plus button must become the current media
        // item on the same player.
        VlcPlayerTest.typeAndOk("http://other/film.mp4");
        assertEquals("http://other/film.mp4", a.player.getCurrentMediaItem().localConfiguration.uri.toString());
        assertSame(a.player, a.playerView.getPlayer());
    }

    @Test
    public void brightnessSwipeSetsTheWindowWithoutWriteSettings() {
        // Permission is denied before start, so the swipe must change only this window's
        // brightness and must not open a dialog asking for the permission.
        VlcPlayerTest.denyWriteSettings();
        ExoplayerActivity a = start(URL, false, false);
        touch(a.playerView, 5, 400, 300);
        assertTrue(a.getWindow().getAttributes().screenBrightness > 0);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void exitAndBackLeaveWithoutAnAd() {
        ExoplayerActivity a = start(URL, false, false);
        // Seeded with one entry so that clearing it can be observed.
        ActivityStack.channelList = new ArrayList<>(Arrays.asList(new LiveStream()));
        // The on/off button empties the shared channel list and finishes the screen.
        click(a.findViewById(R.id.onoff));
        assertTrue(ActivityStack.channelList.isEmpty());
        assertTrue(a.isFinishing());

        // With isintent true, back kills the process; ShadowProcess records the kill instead of
        // performing it.
        start(URL, true, false).onBackPressed();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void playerSwitchGoesBackToVlcOnlyWhenChosen() {
        new Preferences(RuntimeEnvironment.getApplication()).putString("selectedPlayer", "ExoPlayer");
        ExoplayerActivity a = start(URL, false, false);
        click(a.findViewById(R.id.switchplayer));
        // Choosing the first option keeps ExoPlayer, so nothing is started.
        switchTo(0);
        assertNull(shadowOf(a).getNextStartedActivity());
        click(a.findViewById(R.id.switchplayer));
        // Choosing the second option starts VLC with the same uri and stores "VLC Player" as the
        // choice.
        switchTo(1);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(VlcPlayer.class.getName(), next.getComponent().getClassName());
        assertEquals(URL, next.getStringExtra("uri"));
        assertEquals("VLC Player", new Preferences(a).getString("selectedPlayer"));
    }
}
