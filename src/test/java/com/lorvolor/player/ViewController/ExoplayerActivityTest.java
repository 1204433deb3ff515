package com.lorvolor.player.ViewController;

import static com.lorvolor.player.ViewController.VlcPlayerTest.click;
import static com.lorvolor.player.ViewController.VlcPlayerTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.exoplayer2.ExoPlayer;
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

import java.util.ArrayList;
import java.util.Collections;

import app.model.LiveStream;
import app.player.Preferences;
import common.ActivityStack;

@RunWith(RobolectricTestRunner.class)
public class ExoplayerActivityTest {
    private static final String URL = "http://host/live.m3u8";
    private ActivityController<ExoplayerActivity> controller;

    private ExoplayerActivity start(boolean isintent, boolean landscape) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExoplayerActivity.class)
                .putExtra("uri", URL).putExtra("media_title", "News").putExtra("isintent", isintent).putExtra("landscape", landscape);
        controller = Robolectric.buildActivity(ExoplayerActivity.class, intent).setup();
        idle();
        return controller.get();
    }

    /** Two fingers on a horizontal line, their distance going from 2 * from to 2 * to. */
    private static void pinch(View view, float from, float to) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(fingers(t, MotionEvent.ACTION_DOWN, 1, from));
        view.dispatchTouchEvent(fingers(t, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 2, from));
        for (int k = 1; k <= 5; k++) {
            view.dispatchTouchEvent(fingers(t + 20 * k, MotionEvent.ACTION_MOVE, 2, from + (to - from) * k / 5));
        }
        view.dispatchTouchEvent(fingers(t + 120, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 2, to));
        view.dispatchTouchEvent(fingers(t + 140, MotionEvent.ACTION_UP, 1, to));
    }

    private static MotionEvent fingers(long t, int action, int count, float half) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int k = 0; k < count; k++) {
            properties[k] = new MotionEvent.PointerProperties();
            properties[k].id = k;
            properties[k].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[k] = new MotionEvent.PointerCoords();
            coords[k].x = 240 + (k == 0 ? -half : half);
            coords[k].y = 400;
            coords[k].pressure = 1;
            coords[k].size = 1;
        }
        return MotionEvent.obtain(t - 10, t, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void playsTheUriTitledAndReleasesItOnStop() throws Exception {
        ExoplayerActivity a = start(false, true);
        assertEquals(Uri.parse(URL), a.player.getCurrentMediaItem().localConfiguration.uri);
        assertSame(a.player, a.playerView.getPlayer());
        assertTrue(a.player.getPlayWhenReady());
        assertEquals("News", ((TextView) a.findViewById(R.id.header_tv)).getText().toString());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());

        ExoPlayer player = a.player;
        controller.pause().stop();
        assertNull(a.player);
        player.getPlaybackLooper().getThread().join(5000);
        assertFalse(player.getPlaybackLooper().getThread().isAlive());
    }

    @Test
    public void pinchZoomsThenFits() {
        ExoplayerActivity a = start(false, false);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
        pinch(a.playerView, 100, 200);
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_ZOOM, a.playerView.getResizeMode());
        pinch(a.playerView, 200, 100);
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIT, a.playerView.getResizeMode());
    }

    @Test
    public void addUrlDialogPlaysTheTypedUrl() {
        ExoplayerActivity a = start(false, false);
        click(a.findViewById(R.id.plus));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText("http://other/film.mp4");
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("http://other/film.mp4", a.videoUri.toString());
        assertEquals(a.videoUri, a.player.getCurrentMediaItem().localConfiguration.uri);
        assertSame(a.player, a.playerView.getPlayer());
    }

    @Test
    public void brightnessSwipeWithoutPermissionAsksForWriteSettings() {
        VlcPlayerTest.denyWriteSettings();
        ExoplayerActivity a = start(false, false);
        VlcPlayerTest.touch(a.playerView, 5, 400, 300);
        assertTrue(a.permissionRequested);
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Intent settings = shadowOf(a).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.getAction());
        assertEquals("package:com.lorvolor.player", settings.getDataString());
        assertFalse(a.permissionRequested);

        VlcPlayerTest.touch(a.playerView, 5, 400, 300);
        assertTrue(a.permissionRequested);
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(a.permissionRequested);
    }

    @Test
    public void exitAndBackLeaveWithoutAnAd() {
        ExoplayerActivity a = start(false, false);
        ActivityStack.channelList = new ArrayList<>(Collections.singletonList(new LiveStream()));
        click(a.findViewById(R.id.onoff));
        assertTrue(ActivityStack.channelList.isEmpty());
        assertTrue(a.isFinishing());

        start(true, false).onBackPressed();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void playerSwitchGoesBackToVlcWhenChosen() {
        new Preferences(RuntimeEnvironment.getApplication()).putString2("selectedPlayer", RuntimeEnvironment.getApplication().getString(R.string.exo_player));
        ExoplayerActivity a = start(false, false);
        click(a.findViewById(R.id.switchplayer));
        Dialog dialog = ShadowDialog.getLatestDialog();
        RadioGroup radio = dialog.findViewById(R.id.rg_radio);
        assertTrue(((RadioButton) radio.getChildAt(0)).isChecked());
        dialog.findViewById(R.id.bt_save_changes).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());

        click(a.findViewById(R.id.switchplayer));
        dialog = ShadowDialog.getLatestDialog();
        ((RadioButton) ((RadioGroup) dialog.findViewById(R.id.rg_radio)).getChildAt(1)).setChecked(true);
        dialog.findViewById(R.id.bt_save_changes).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(VlcPlayer.class.getName(), next.getComponent().getClassName());
        assertEquals(URL, next.getStringExtra("uri"));
        assertEquals(a.getString(R.string.vlc_player), new Preferences(a).getString("selectedPlayer"));
        assertTrue(a.isFinishing());
    }
}
