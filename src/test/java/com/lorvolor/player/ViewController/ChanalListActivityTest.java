/*
 * Robolectric tests for the channel list screen, which is fed a 61-entry list through the static
 * ActivityStack.channelList before each test. Sixty entries carry their own stream URLs, and one
 * panel entry carries only a stream id, which the screen combines with the panel credentials
 * stored in default preferences. The tests type into the search field and wait for the filter's
 * background result with shows. They click rows to check which player starts and what extras and
 * list it receives. They also cover the list/grid menu toggle across rotation and an empty list,
 * favourite stars refreshed on resume, and dragging the fast scroller.
 */
package com.lorvolor.player.ViewController;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.lorvolor.player.R;
import com.lorvolor.player.Utils.FastScroller;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;

import app.model.LiveStream;
import app.player.FavoriteDatabase;
import common.ActivityStack;

@RunWith(RobolectricTestRunner.class)
public class ChanalListActivityTest {
    ActivityController<ChanalListActivity> controller;
    ChanalListActivity activity;

    @Before
    public void open() {
        ArrayList<LiveStream> list = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            LiveStream s = new LiveStream();
            s.setName("Channel " + i);
            s.setStreamIcon("http://h/" + i + ".png");
            s.streamUrl = "http://h/" + i + ".ts";
            list.add(s);
        }
        list.add(new Gson().fromJson("{\"name\":\"Sport\",\"stream_id\":\"9\",\"stream_type\":\"live\"}", LiveStream.class));
        ActivityStack.channelList = list;
        // These three values are what the panel entry's player URI is built from.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("baseurl", "http://panel/").putString("username", "u").putString("password", "p").commit();
        // The test later checks that this flag is forwarded into the player's intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChanalListActivity.class).putExtra("isintent", true);
        // setup runs the activity through create, start, resume and visible, so rows are laid out
        // and getChildAt finds them.
        controller = Robolectric.buildActivity(ChanalListActivity.class, intent).setup();
        activity = controller.get();
    }

    void idle(int seconds) {
        // Advances the paused main looper's clock and runs every task due by then; idle(0) runs
        // only tasks that are already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Waits for the filter's worker thread to show count channels. */
    void shows(int count) throws Exception {
        // At most 100 rounds of 50 ms (about five seconds). The sleep gives the worker thread
        // time, and idle(0) runs the result it posted to the main looper. The loop ends as soon as
        // the count matches, and the assert that follows gives a clear failure if it never does.
        for (int i = 0; i < 100 && activity.adapter.getItemCount() != count; i++) {
            Thread.sleep(50);
            idle(0);
        }
        assertEquals(count, activity.adapter.getItemCount());
    }

    LinearLayoutManager manager() {
        // This cast also holds in grid mode, because GridLayoutManager extends
        // LinearLayoutManager.
        return (LinearLayoutManager) activity.recyclerView.getLayoutManager();
    }

    @Test
    public void filtersOpensThePlayerAndHandsTheShownListOver() throws Exception {
        // 61 is the 60 generated channels plus "Sport".
        assertEquals(61, activity.adapter.getItemCount());
        assertEquals("Channel 0", ((TextView) activity.recyclerView.getChildAt(0).findViewById(R.id.listname)).getText());
        // None of the "Channel n" names contain these letters, so only "Sport" should remain.
        activity.editText.setText("SPO");
        shows(1);
        activity.recyclerView.getChildAt(0).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(VlcPlayer.class.getName(), play.getComponent().getClassName());
        assertEquals("http://panel//u/p/9", play.getStringExtra("uri"));
        assertEquals("Sport", play.getStringExtra("media_title"));
        // The position is the row's index in the filtered list, not in the full one.
        assertEquals(0, play.getIntExtra("position", -1));
        assertTrue(play.getBooleanExtra("isintent", false));
        // Opening a row replaces the shared list with the one currently shown, here the single
        // filtered entry.
        assertEquals("Sport", ActivityStack.channelList.get(0).getName());
        assertEquals(1, ActivityStack.channelList.size());

        // Clicking this image must bring all 61 rows back.
        activity.img.performClick();
        shows(61);
        // The player choice is read at click time, so changing it without restarting the screen
        // switches to ExoPlayer.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("selectedPlayer", "ExoPlayer").commit();
        activity.recyclerView.getChildAt(2).performClick();
        play = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExoplayerActivity.class.getName(), play.getComponent().getClassName());
        // An entry with its own URL passes that URL both as uri and as origin.
        assertEquals("http://h/2.ts", play.getStringExtra("uri"));
        assertEquals("http://h/2.ts", play.getStringExtra("origin"));
        assertEquals("http://h/2.png", play.getStringExtra("image"));
        assertEquals(2, play.getIntExtra("position", -1));
        assertEquals(61, ActivityStack.channelList.size());
        // The list handed over must be a different object from the adapter's own list.
        assertNotSame(activity.adapter.channels, ActivityStack.channelList);
    }

    @Test
    public void theGridItemTogglesListAndGridKeepingTheFirstRow() throws Exception {
        // Scrolling first puts a row other than 0 at the top, so keeping that row through the
        // toggle actually tests something.
        activity.recyclerView.scrollToPosition(30);
        idle(1);
        int first = manager().findFirstCompletelyVisibleItemPosition();
        assertTrue(first > 0);
        shadowOf(activity).clickMenuItem(R.id.grid);
        idle(3);
        // Portrait grid uses 4 columns; after the change to landscape below it uses 9.
        assertEquals(4, ((GridLayoutManager) manager()).getSpanCount());
        // The row that was fully visible at the top in list mode must still be on screen in grid
        // mode.
        assertTrue(manager().findFirstVisibleItemPosition() <= first && first <= manager().findLastVisibleItemPosition());

        Configuration land = new Configuration(activity.getResources().getConfiguration());
        land.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(land);
        assertEquals(9, ((GridLayoutManager) manager()).getSpanCount());

        // Filtering down to zero rows checks that the toggle back to a plain list also works on an
        // empty list.
        activity.editText.setText("nothing");
        shows(0);
        shadowOf(activity).clickMenuItem(R.id.grid);
        idle(1);
        assertFalse(manager() instanceof GridLayoutManager);
    }

    @Test
    public void favouritesAreStarredOnResume() {
        ImageView star = activity.recyclerView.getChildAt(0).findViewById(R.id.favorite);
        assertEquals(R.drawable.unstar, shadowOf(star.getDrawable()).getCreatedFromResId());
        ContentValues values = new ContentValues();
        values.put("url", "http://h/0.ts");
        // The favourite is written straight into the "favorite" table, keyed only by url, without
        // going through the screen.
        new FavoriteDatabase(activity).getWritableDatabase().insert("favorite", null, values);
        // The stars only change after pause and resume, which shows that favourites are read again
        // in onResume.
        controller.pause().resume();
        idle(1);
        star = activity.recyclerView.getChildAt(0).findViewById(R.id.favorite);
        assertEquals(R.drawable.favorite, shadowOf(star.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theFastScrollerDragsTheList() {
        FastScroller scroller = activity.findViewById(R.id.fastscroller);
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at the scroller's bottom pixel must jump the list to its last row,
        // index 60.
        scroller.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, scroller.getHeight() - 1, 0));
        idle(1);
        assertEquals(60, manager().findLastVisibleItemPosition());
    }
}
