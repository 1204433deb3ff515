/*
 * Runs the real VlcPlayer activity under Robolectric and drives it the way a user would, through
 * clicks, dialogs, touch gestures and back presses, asserting on its public views, on its LibVLC
 * and MediaPlayer fields and on the Intents it starts. launch builds the activity with the uri,
 * title and isintent extras and runs it through setup, then idles the main looper so the work it
 * posts, such as starting playback, has run. The static ActivityStack.channelList is shared with
 * the activity, so a @Before hook clears it and the playlist tests set it before launching. Later
 * assertions assume these helpers have idled the looper after each step.
 */
package com.lorvolor.player.ViewController;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;

import com.google.gson.Gson;
import com.lorvolor.player.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.MediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import app.model.LiveStream;
import app.player.FavoriteDatabase;
import app.player.Preferences;
import common.ActivityStack;

@RunWith(RobolectricTestRunner.class)
public class VlcPlayerTest {
    /**
     * A stream URL the player is expected to play; tests compare mUri and Intent data against it.
     */
    static final String URL = "http://host/live.m3u8";

    @Before
    public void noPlaylist() {
        // channelList is static and tests change it, so it is reset to null to keep one test's
        // playlist from reaching the next.
        ActivityStack.channelList = null;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ActivityController<VlcPlayer> launch(String uri, boolean isintent) {
        // The media_title extra "News" is the text the title view shows and the name the favourite
        // is saved under.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VlcPlayer.class)
                .putExtra("uri", uri).putExtra("media_title", "News").putExtra("isintent", isintent);
        ActivityController<VlcPlayer> controller = Robolectric.buildActivity(VlcPlayer.class, intent).setup();
        // setup() runs create, start and resume, but playback work is posted, so the looper is
        // idled before the caller reads player state.
        idle();
        return controller;
    }

    static VlcPlayer start(String uri, boolean isintent) {
        return launch(uri, isintent).get();
    }

    static void click(View view) {
        view.performClick();
        idle();
    }

    static AlertDialog alert() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Puts text in the EditText of the latest alert, then presses its OK button. */
    static void typeAndOk(String text) {
        ((EditText) ((ViewGroup) alert().findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText(text);
        assertEquals("Ok", alert().getButton(Dialog.BUTTON_POSITIVE).getText().toString());
        click(alert().getButton(Dialog.BUTTON_POSITIVE));
    }

    /** Saves the player-switch dialog with child k of its radio group checked. */
    static void switchTo(int k) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RadioButton) ((RadioGroup) dialog.findViewById(R.id.rg_radio)).getChildAt(k)).setChecked(true);
        // In the tests, child 1 keeps VLC and only saves it as selectedPlayer, while child 0
        // starts ExoPlayer with the same uri.
        dialog.findViewById(R.id.bt_save_changes).performClick();
    }

    /** A touch at x moving through the ys, then released. */
    static void touch(View view, float x, float... ys) {
        // Events share one down time; moves follow 20 ms apart and the release comes at 200 ms, so
        // a single y gives a tap and several give a drag.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, ys[0], 0));
        for (int k = 1; k < ys.length; k++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * k, MotionEvent.ACTION_MOVE, x, ys[k], 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, ys[ys.length - 1], 0));
        idle();
    }

    static void denyWriteSettings() {
        Context app = RuntimeEnvironment.getApplication();
        // With the write-settings app op refused, the brightness swipe must act on the window
        // alone and must not open a dialog, as the last test asserts.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
    }

    @Test
    public void playsTheUriTitledOnceBuffered() {
        VlcPlayer p = start(URL, false);
        assertEquals("News", p.title.getText().toString());
        assertTrue(p.mediaPlayer.isPlaying());
        assertEquals(GONE, p.blackscreen.getVisibility());
        assertEquals(GONE, p.progress.getVisibility());
    }

    @Test
    public void anUnplayableUriIsRetriedThreeTimesThenShowsTheError() {
        // A file URI that does not exist fails every attempt: one toast per retry, three in all,
        // with the last one numbered 3.
        VlcPlayer p = start("file:///no/such.ts", false);
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals("Play error！3", ShadowToast.getTextOfLatestToast());
        // After the last retry the error view and black screen stay up and the spinner is hidden.
        assertEquals(VISIBLE, p.error.getVisibility());
        assertEquals(GONE, p.progress.getVisibility());
        assertEquals(VISIBLE, p.blackscreen.getVisibility());
    }

    @Test
    public void eachNewPlaybackReleasesTheEngineBeforeIt() {
        ActivityController<VlcPlayer> c = launch(URL, false);
        VlcPlayer p = c.get();
        LibVLC first = p.libVLC;
        // Pausing and resuming must release the first LibVLC and build a new one that plays.
        c.pause().resume();
        assertTrue(first.isReleased());
        assertTrue(p.mediaPlayer.isPlaying());

        // A failing playback started directly must release its own LibVLC once the error is
        // handled on the looper.
        p.startPlayback(android.net.Uri.parse("file:///no/such.ts"));
        LibVLC failing = p.libVLC;
        idle();
        assertTrue(failing.isReleased());

        LibVLC last = p.libVLC;
        // Playing a typed URL and destroying the activity must each release the LibVLC that was
        // current at that moment.
        click(p.findViewById(R.id.plus));
        typeAndOk(URL);
        assertTrue(last.isReleased());
        last = p.libVLC;
        c.destroy();
        assertTrue(last.isReleased());
    }

    @Test
    public void starTogglesTheFavourite() {
        VlcPlayer p = start(URL, false);
        click(p.fav);
        // The favourite is stored under the uri with the title as its name; a second tap removes
        // it.
        assertEquals("News", new FavoriteDatabase(p).findFavorite(URL).name);
        click(p.fav);
        assertNull(new FavoriteDatabase(p).findFavorite(URL));
    }

    @Test
    public void playerSwitchOpensExoPlayerOnlyWhenChosen() {
        VlcPlayer p = start(URL, false);
        click(p.switchplayer);
        switchTo(1);
        // Choosing VLC again starts nothing and only stores its name as the selected player.
        assertNull(shadowOf(p).getNextStartedActivity());
        assertEquals(p.getString(R.string.vlc_player), new Preferences(p).getString("selectedPlayer"));
        click(p.switchplayer);
        switchTo(0);
        Intent next = shadowOf(p).getNextStartedActivity();
        assertEquals(ExoplayerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(URL, next.getStringExtra("uri"));
    }

    @Test
    public void exitAndBackLeaveWithoutAnAd() {
        VlcPlayer p = start(URL, false);
        // The exit button empties the shared channel list as well as finishing the activity.
        ActivityStack.channelList = new ArrayList<>(Arrays.asList(new LiveStream()));
        click(p.findViewById(R.id.onoff));
        assertTrue(ActivityStack.channelList.isEmpty());
        assertTrue(p.isFinishing());

        VlcPlayer q = start(URL, false);
        // A first back press only shows the toast; the second finishes once the reported task
        // holds just this activity.
        q.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.numActivities = 1;
        task.topActivity = q.getComponentName();
        shadowOf((ActivityManager) q.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(task));
        q.onBackPressed();
        assertTrue(q.isFinishing());

        // When the player was opened from an outside Intent (isintent true), the exit button kills
        // the whole process instead of just finishing.
        click(start(URL, true).findViewById(R.id.onoff));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void castOpensTheCastAppOrOffersToInstallIt() {
        VlcPlayer p = start(URL, false);
        click(p.findViewById(R.id.cast));
        Intent cast = shadowOf(p).getNextStartedActivity();
        // The cast button hands the stream URL as data to one fixed external cast package.
        assertEquals("com.instantbits.cast.webvideo", cast.getPackage());
        assertEquals(URL, cast.getDataString());

        // With activity checking on, starting an Intent that no installed app handles throws, so
        // the player falls back to a dialog offering to install the cast app.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(p.findViewById(R.id.cast));
        assertEquals("No", alert().getButton(Dialog.BUTTON_NEGATIVE).getText().toString());
        // Turning checking off lets the store Intent launch; with it on again, the same choice
        // shows the "No app store" toast instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        click(alert().getButton(Dialog.BUTTON_POSITIVE));
        assertEquals("market://details?id=com.instantbits.cast.webvideo", shadowOf(p).getNextStartedActivity().getDataString());

        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(p.findViewById(R.id.cast));
        click(alert().getButton(Dialog.BUTTON_POSITIVE));
        assertEquals("No app store to install it from", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newUrlDialogPlaysTheTypedUrl() {
        VlcPlayer p = start(URL, false);
        MediaPlayer old = p.mediaPlayer;
        click(p.findViewById(R.id.plus));
        typeAndOk("http://other/tv.ts");
        // The typed URL replaces mUri, the old MediaPlayer stops and the new one plays.
        assertEquals("http://other/tv.ts", p.mUri.toString());
        assertFalse(old.isPlaying());
        assertTrue(p.mediaPlayer.isPlaying());
    }

    @Test
    public void aspectButtonCyclesAndAlwaysNamesTheModeInForce() {
        VlcPlayer p = start(URL, false);
        // Each press moves to the next of four modes and wraps back to "Fit to screen" after
        // "Original"; the label and aspectName at the current aspectRatio must agree after every
        // press.
        for (String mode : new String[]{"Fit to screen", "16:9", "4:3", "Original", "Fit to screen"}) {
            click(p.findViewById(R.id.resize));
            assertEquals(mode, p.size.getText().toString());
            assertEquals(mode, p.aspectName[p.aspectRatio]);
        }
        // The mode label hides itself within a second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(GONE, p.size.getVisibility());
    }

    @Test
    public void lockIgnoresBackAndRotationTurnsTheScreen() {
        VlcPlayer p = start(URL, false);
        click(p.lock);
        // While locked, the controls are hidden but the lock button stays visible so the screen
        // can be unlocked, and back is ignored without a toast.
        assertEquals(GONE, p.controller.getVisibility());
        assertEquals(VISIBLE, p.lock.getVisibility());
        p.onBackPressed();
        assertNull(ShadowToast.getLatestToast());
        click(p.lock);
        assertEquals(VISIBLE, p.controller.getVisibility());

        click(p.findViewById(R.id.rotaion));
        // The rotate button requests orientation 0, the platform's landscape value; locking and
        // unlocking twice must leave that request unchanged.
        assertEquals(0, p.getRequestedOrientation());
        click(p.lock);
        click(p.lock);
        assertEquals(0, p.getRequestedOrientation());
    }

    @Test
    public void subtitlesShowTheTrackMenuOrSayNoneIsAvailable() {
        VlcPlayer p = start(URL, false);
        // With no subtitle menu built, the button only shows a toast.
        click(p.subtitle);
        assertEquals("No subtitle available", ShadowToast.getTextOfLatestToast());

        // Builds a menu and listener with one track by hand, the way they are built once subtitle
        // tracks are found, so the click shows the popup and a pick reports itself handled.
        p.subtitleMenu = new PopupMenu(p, p.subtitle);
        p.subtitleMenu.getMenu().add("English");
        SubtitleMenuListener listener = new SubtitleMenuListener(p, new MediaPlayer.TrackDescription[]{new MediaPlayer.TrackDescription(2, "English")});
        click(p.subtitle);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        assertTrue(listener.onMenuItemClick(p.subtitleMenu.getMenu().getItem(0)));
    }

    @Test
    public void playlistFiltersAndPlaysThePickWithAPanelUrl() throws Exception {
        // One movie entry with a container extension and one live entry; Gson's lenient parsing
        // accepts the unquoted JSON.
        ActivityStack.channelList = new ArrayList<>(Arrays.asList(
                new Gson().fromJson("{name:Film,stream_type:movie,stream_id:7,container_extension:mkv}", LiveStream.class),
                new Gson().fromJson("{name:Sport,stream_type:live,stream_id:8}", LiveStream.class)));
        Preferences prefs = new Preferences(RuntimeEnvironment.getApplication());
        // These stored panel settings are what a picked channel's URL is built from.
        prefs.putString("baseurl", "http://panel");
        prefs.putString("username", "u");
        prefs.putString("password", "p");
        VlcPlayer p = start(URL, false);
        p.search.setText("SPO");
        // Filtering runs off the main thread, so the test polls up to 50 times at 20 ms (about one
        // second) until "SPO" has narrowed the list to "Sport", which also shows the match ignores
        // case.
        for (int k = 0; k < 50 && p.adapter.filteredList.size() != 1; k++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals("Sport", p.adapter.filteredList.get(0).getName());
        // Clearing the search must bring back both entries, again waited for by polling.
        click(p.delete);
        for (int k = 0; k < 50 && p.adapter.filteredList.size() != 2; k++) {
            Thread.sleep(20);
            idle();
        }
        // A movie builds base/movie/user/pass/id.extension and a live stream builds
        // base/user/pass/id; row 0 is the movie and row 1 the live entry.
        for (String url : new String[]{"http://panel/movie/u/p/7.mkv", "http://panel/u/p/8"}) {
            click(p.findViewById(R.id.list));
            assertEquals(VISIBLE, p.listview.getVisibility());
            // Robolectric does no layout pass by itself, so the list is measured and laid out to
            // create the row views before one is clicked.
            p.recyclerView.measure(0, 0);
            p.recyclerView.layout(0, 0, 480, 800);
            LibVLC before = p.libVLC;
            // Picking a row must release the previous LibVLC, hide the list and play the built
            // URL.
            click(p.recyclerView.getChildAt(url.endsWith("8") ? 1 : 0));
            assertTrue(before.isReleased());
            assertEquals(url, p.mUri.toString());
            assertEquals(GONE, p.listview.getVisibility());
            assertTrue(p.mediaPlayer.isPlaying());
        }
    }

    @Test
    public void transportPlaysPausesSeeksAndHidesAfterEightSeconds() {
        VlcPlayer p = start(URL, false);
        click(p.btnPlay);
        assertFalse(p.mediaPlayer.isPlaying());
        click(p.btnPlay);
        assertTrue(p.mediaPlayer.isPlaying());
        // Each forward press adds 5 seconds: two presses give 00.00.10, and one rewind brings the
        // time back to 5000 ms.
        click(p.ffwd);
        click(p.ffwd);
        assertEquals("00.00.10", p.currenttime.getText().toString());
        click(p.rew);
        assertEquals(5000, p.mediaPlayer.getTime());
        // A user-driven seek bar change to 65000 seeks the player to 65000 ms.
        shadowOf(p.seekBar).getOnSeekBarChangeListener().onProgressChanged(p.seekBar, 65000, true);
        assertEquals(65000, p.mediaPlayer.getTime());
        // Nine idle seconds are past the controls' eight-second hide timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertEquals(GONE, p.controller.getVisibility());
    }

    @Test
    public void tapTogglesControlsAndEdgeSwipesSetVolumeAndBrightness() {
        denyWriteSettings();
        VlcPlayer p = start(URL, false);
        // A tap in the middle of the surface hides the controls, and a second tap shows them
        // again.
        touch(p.mSurface, 200, 300);
        assertEquals(GONE, p.controller.getVisibility());
        touch(p.mSurface, 200, 300);
        assertEquals(VISIBLE, p.controller.getVisibility());

        // A 70-pixel upward drag at the right edge sets the music volume, here to 3.
        touch(p.mSurface, Resources.getSystem().getDisplayMetrics().widthPixels - 5, 400, 330);
        assertEquals(3, ((AudioManager) p.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC));

        // The same drag at the left edge sets brightness: the label reads "3" and the window
        // brightness 0.1, with no dialog asking for the settings permission.
        touch(p.mSurface, 5, 400, 330);
        assertEquals("3", p.brightness_icon.getText().toString());
        assertEquals(0.1f, p.getWindow().getAttributes().screenBrightness, 0.001f);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
