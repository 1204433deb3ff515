/*
 * Drives MainTabedActivity under Robolectric without letting its onCreate run to the end.
 * behindCheck expects create() to throw a NullPointerException raised in onCreate itself, then
 * installs the Preferences that onCreate would have set, and each test fills in any other field it
 * needs by hand. Tests call the activity's methods directly and read the outcome from the next
 * started Intent, the default SharedPreferences, toasts and dialogs. anonymous reaches listeners
 * that onCreate never got to build by constructing the activity's numbered anonymous classes.
 */
package com.lorvolor.player.ViewController;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.lorvolor.player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;

import app.model.Playlist;
import app.player.Preferences;
import ui.FavoritesFragment;
import ui.NoThanksListener;
import ui.RateAppListener;
import ui.RemindLaterListener;
import ui.TabsPagerAdapter;

/** Each test lets create() stop at the package check, then sets what onCreate sets after it. */
@RunWith(RobolectricTestRunner.class)
public class MainTabedActivityTest {
    static final String CREDS = "http://h:8080/get.php?username=u%40v&password=p";
    /**
     * The tests read the values the activity stores through Preferences (baseurl, username,
     * password, islocal, tab, selectedPlayer) from this store.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    private ActivityController<MainTabedActivity> controller;

    /**
     * The NullPointerException must have its top frame in onCreate, so a failure anywhere else
     * during create() fails the test instead of being swallowed; the controller is kept so later
     * tests can drive start and resume.
     */
    private MainTabedActivity behindCheck(Intent intent) {
        controller = Robolectric.buildActivity(MainTabedActivity.class, intent);
        NullPointerException e = assertThrows(NullPointerException.class, controller::create);
        assertEquals("onCreate", e.getStackTrace()[0].getMethodName());
        MainTabedActivity a = controller.get();
        // onCreate throws before it assigns settings, so every method that reads or writes
        // preferences needs this set first.
        a.settings = new Preferences(a);
        return a;
    }

    /**
     * Pops the next started Intent, asserting it targets the given activity, so a second call sees
     * the launch after it; if nothing was started, i is null and the test fails.
     */
    private static Intent next(Activity a, Class<?> type) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return i;
    }

    /**
     * Missing keys read as "", which is why an absent password shows as an empty slot in the
     * joined strings below.
     */
    private String pref(String key) {
        return prefs.getString(key, "");
    }

    /**
     * isXs "0" makes startStream parse the host as a URL, while "1" makes it use the fixed
     * credentials "xu"/"xp" with the host as the base URL, as the tests below show.
     */
    private static Playlist playlist(String isXs, String host) {
        Playlist p = new Playlist();
        p.setIsXs(isXs);
        p.setHost(host);
        p.setUsername("xu");
        p.setPassword("xp");
        return p;
    }

    /** A listener that onCreate builds after the check, made for this activity. */
    private static <T> T anonymous(MainTabedActivity a, Class<T> type) throws Exception {
        // Starts from the activity class and tries MainTabedActivity$1, $2 and so on, returning
        // the first anonymous class that implements the type; if none does, Class.forName throws
        // ClassNotFoundException once the numbers run out.
        Class<?> c = MainTabedActivity.class;
        for (int n = 1; !type.isAssignableFrom(c); n++) {
            c = Class.forName(MainTabedActivity.class.getName() + "$" + n);
        }
        // An anonymous class inside an instance method gets a constructor taking its enclosing
        // instance, so passing the activity binds the listener to it.
        Constructor<?> k = c.getDeclaredConstructor(MainTabedActivity.class);
        k.setAccessible(true);
        return type.cast(k.newInstance(a));
    }

    @Test
    public void startStopsAtThePackageCheck() {
        MainTabedActivity a = behindCheck(new Intent());
        // With no view pager found, the layout was never inflated, which shows that onCreate
        // stopped before setContentView.
        assertNull(a.findViewById(R.id.view_pager));
    }

    @Test
    public void startStreamRoutesEachKindOfPlaylist() {
        MainTabedActivity a = behindCheck(new Intent());
        // A local playlist is started for a result and stores its path as the base URL with
        // islocal set, and the activity stays open.
        Playlist local = playlist("0", "/sdcard/list.m3u");
        local.setLocal(true);
        a.startStream(local);
        assertEquals(LoadingStreamActivity.class.getName(), shadowOf(a).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertEquals("true /sdcard/list.m3u false", prefs.getBoolean("islocal", false) + " " + pref("baseurl") + " " + a.isFinishing());

        a.startStream(playlist("0", "http://h/list.m3u"));
        assertEquals("http://h/list.m3u", next(a, LoadingStreamActivity.class).getStringExtra("m3u"));
        a.startStream(playlist("0", CREDS));
        assertFalse(next(a, LoadingStreamActivity.class).hasExtra("m3u"));
        assertEquals("u@v p http://h:8080", pref("username") + " " + pref("password") + " " + pref("baseurl"));
        assertFalse(prefs.getBoolean("islocal", true));
        // A password key with no value is accepted and stored as an empty string, so the joined
        // string holds two spaces.
        a.startStream(playlist("0", "http://h/get.php?username=e&password"));
        next(a, LoadingStreamActivity.class);
        assertEquals("e  http://h", pref("username") + " " + pref("password") + " " + pref("baseurl"));
        // An isXs playlist skips URL parsing and stores its own username, password and host.
        a.startStream(playlist("1", "http://x:80"));
        next(a, LoadingStreamActivity.class);
        assertEquals("xu xp http://x:80", pref("username") + " " + pref("password") + " " + pref("baseurl"));
    }

    @Test
    public void startStreamRefusesAMissingCredentialOrABadUrl() {
        MainTabedActivity a = behindCheck(new Intent());
        // The first URL has no password parameter and the second has no scheme; either one only
        // raises the "Error load file" toast.
        for (String host : new String[]{"http://h/get.php?username=u", "h/get.php?username=u&password=p"}) {
            ShadowToast.reset();
            a.startStream(playlist("0", host));
            assertEquals("Error load file", ShadowToast.getTextOfLatestToast());
        }
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /**
     * onResume acts on the launch extras: it sets launchedFromIntent, finishes the activity and
     * starts the Intent returned here.
     */
    private Intent launch(Intent extras, Class<?> type) {
        MainTabedActivity a = behindCheck(extras);
        a.onResume();
        assertTrue(a.launchedFromIntent && a.isFinishing());
        return next(a, type);
    }

    @Test
    public void launchExtrasOpenTheLoaderOrThePlayer() {
        // A plain playlist URL is passed on as the m3u extra, while a credentials URL is stored as
        // preferences the same way startStream stores it.
        assertEquals("http://h/a.m3u", launch(new Intent().putExtra("playlist", "http://h/a.m3u"), LoadingStreamActivity.class).getStringExtra("m3u"));
        launch(new Intent().putExtra("playlist", CREDS), LoadingStreamActivity.class);
        assertEquals("u@v", pref("username"));
        assertEquals("http://h/b.m3u", launch(new Intent().putExtra("m3u", "http://h/b.m3u"), LoadingStreamActivity.class).getStringExtra("m3u"));
        // With no selectedPlayer saved, a "url" extra opens VlcPlayer with the fixed title "single
        // stream" and isintent set; once ExoPlayer is saved, a "name" extra becomes the title.
        Intent vlc = launch(new Intent().putExtra("url", "http://h/c.ts"), VlcPlayer.class);
        assertEquals("http://h/c.ts single stream true", vlc.getStringExtra("uri") + " " + vlc.getStringExtra("media_title") + " " + vlc.getBooleanExtra("isintent", false));
        prefs.edit().putString("selectedPlayer", "ExoPlayer").apply();
        assertEquals("News", launch(new Intent().putExtra("url", "http://h/c.ts").putExtra("name", "News"), ExoplayerActivity.class).getStringExtra("media_title"));
    }

    @Test
    public void menuOpensPremiumAndAddNewImportsAndAnOkResultStartsTheLastPlaylist() {
        MainTabedActivity a = behindCheck(new Intent());
        RoboMenu menu = new RoboMenu(a);
        a.onCreateOptionsMenu(menu);
        // Both items report the selection as handled by returning true.
        assertTrue(a.onOptionsItemSelected(menu.findItem(R.id.premium)));
        next(a, GetPremium.class);
        assertTrue(a.onOptionsItemSelected(menu.findItem(R.id.addnew)));
        Intent importing = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(ImportPlaylistActivity.class.getName(), importing.getComponent().getClassName());
        Gson gson = new Gson();
        a.settings.saveList(new ArrayList<>(Arrays.asList(gson.toJson(playlist("0", "http://h/x.m3u")), gson.toJson(playlist("1", "http://y:80")))));
        // The activity is started before the result is delivered to it.
        controller.start();
        shadowOf(a).receiveResult(importing, Activity.RESULT_OK, null);
        next(a, LoadingStreamActivity.class);
        assertEquals("http://y:80", pref("baseurl"));
    }

    /**
     * Idling the main looper lets the click's posted dismiss and cancel callbacks run before the
     * caller asserts.
     */
    private static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void backAsksYesFinishesNoCancels() {
        MainTabedActivity a = behindCheck(new Intent());
        a.onBackPressed();
        boolean[] cancelled = {false};
        // The listener is added after the dialog is built, so it only records whether the negative
        // button cancels rather than just dismisses.
        ShadowDialog.getLatestDialog().setOnCancelListener(d -> cancelled[0] = true);
        press(Dialog.BUTTON_NEGATIVE);
        assertTrue(cancelled[0] && !a.isFinishing());
        a.onBackPressed();
        assertEquals("Do you want to exit ?", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        press(Dialog.BUTTON_POSITIVE);
        assertTrue(a.isFinishing());
    }

    @Test
    public void theTabIsRestoredAndThePageListenerSavesIt() throws Exception {
        MainTabedActivity a = behindCheck(new Intent());
        // Rebuilds by hand the pager and tabs that onCreate would set up after the check, so the
        // tab restore on start/resume can be observed.
        a.setContentView(R.layout.activity_main_tabed);
        a.viewPager = a.findViewById(R.id.view_pager);
        a.viewPager.setAdapter(new TabsPagerAdapter(a, a.getSupportFragmentManager()));
        TabLayout tabs = a.findViewById(R.id.tabs);
        tabs.setupWithViewPager(a.viewPager);
        assertEquals("Favourites Playlists", tabs.getTabAt(0).getText() + " " + tabs.getTabAt(1).getText());
        // A saved tab index of 1 must select the second page once the activity is started, resumed
        // and visible.
        prefs.edit().putInt("tab", 1).apply();
        controller.start().resume().visible();
        assertEquals(1, a.viewPager.getCurrentItem());
        // The page listener comes from onCreate's anonymous classes; selecting page 0 must write 0
        // back to the "tab" preference.
        a.viewPager.addOnPageChangeListener(anonymous(a, ViewPager.OnPageChangeListener.class));
        a.viewPager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, prefs.getInt("tab", -1));
        // The second fragment in the manager is the FavoritesFragment, and it must have reached
        // the resumed state.
        Fragment favourites = a.getSupportFragmentManager().getFragments().get(1);
        assertTrue(favourites instanceof FavoritesFragment && favourites.isResumed());
    }

    @Test
    public void theBannerIsRequestedOnlyWhenNoLaunchExtraWasHandled() throws Exception {
        MainTabedActivity a = behindCheck(new Intent());
        a.setContentView(R.layout.activity_main_tabed);
        // The ad-initialization callback loads the banner only when no launch extra was handled:
        // with launchedFromIntent true, adView stays null.
        OnInitializationCompleteListener ready = anonymous(a, OnInitializationCompleteListener.class);
        a.launchedFromIntent = true;
        ready.onInitializationComplete(null);
        assertNull(a.adView);
        a.launchedFromIntent = false;
        ready.onInitializationComplete(null);
        // Otherwise adView is bound to the layout's banner view.
        assertSame(a.findViewById(R.id.adView), a.adView);
    }

    /** The prompt is built after the check; its three buttons' listeners are driven here. */
    @Test
    public void rateButtonsWriteTheRaterPrefs() {
        MainTabedActivity a = behindCheck(new Intent());
        SharedPreferences rater = a.getSharedPreferences("apprater", 0);
        // A shown dialog lets the test check that the rate button dismisses it.
        Dialog dialog = new Dialog(a);
        dialog.show();
        // A non-zero launch count shows that "remind later" resets the count to 0 without setting
        // dontshowagain.
        rater.edit().putLong("launch_count", 6).apply();
        new RemindLaterListener(rater.edit()).onClick(dialog, 0);
        assertEquals(0, rater.getLong("launch_count", -1));
        assertFalse(rater.getBoolean("dontshowagain", false));
        new NoThanksListener(rater.edit()).onClick(dialog, 0);
        assertTrue(rater.getBoolean("dontshowagain", false));
        // Clearing the store first shows that the rate button sets dontshowagain on its own, not
        // as a leftover from "no thanks".
        rater.edit().clear().apply();
        new RateAppListener(rater.edit(), a).onClick(dialog, 0);
        assertTrue(rater.getBoolean("dontshowagain", false));
        assertEquals("market://details?id=com.lorvolor.player", shadowOf(a).getNextStartedActivity().getDataString());
        assertFalse(dialog.isShowing());
    }
}
