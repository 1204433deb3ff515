/*
 * Robolectric tests for the playlist import screen. They cover the up arrow and back, local M3U
 * import behind the storage permission, the three bottom sheets (M3U list, Xtream account, single
 * stream), and the interstitial-ad path before leaving. open always builds a fresh screen into a,
 * and the helpers act on it. sheet opens a sheet and fills it, shaken submits it and reports which
 * field shook, lastSaved reads the newest stored playlist, and opened checks the next started
 * screen, that this one finished, and the stored tab. Preferences written by one open carry over
 * to later opens in the same test.
 */
package com.lorvolor.player.ViewController;

import static com.lorvolor.player.ViewController.VlcPlayerTest.click;
import static com.lorvolor.player.ViewController.VlcPlayerTest.idle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.lorvolor.player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

import app.ads.ImportInterstitialLoadCallback;
import app.model.Playlist;
import app.player.FavoriteDatabase;
import app.player.Preferences;

@RunWith(RobolectricTestRunner.class)
public class ImportPlaylistActivityTest {
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    private ImportPlaylistActivity a;

    private ImportPlaylistActivity open() {
        // Reassigning a means every helper acts on the most recently opened screen.
        a = Robolectric.buildActivity(ImportPlaylistActivity.class).setup().get();
        idle();
        return a;
    }

    /** Opens a sheet by its button, fills fields given as id, text pairs; returns its view. */
    private View sheet(int button, Object... fields) {
        click(a.findViewById(button));
        // The sheet is found by its fragment tag; requireView throws if its view has not been
        // created.
        View v = ((BottomSheetDialogFragment) a.getSupportFragmentManager().findFragmentByTag("exampleBottomSheet")).requireView();
        // Fields alternate id, text; each id must be an EditText inside the sheet.
        for (int k = 0; k < fields.length; k += 2) ((EditText) v.findViewById((Integer) fields[k])).setText((String) fields[k + 1]);
        return v;
    }

    /** Clicks send; returns the one field that shook (0 if none) and stills it. */
    private static int shaken(View sheet, int send, int... fields) {
        sheet.findViewById(send).performClick();
        // At most one field may shake per submit: finding a second one while shook is already set
        // fails the assert.
        int shook = 0;
        for (int id : fields) {
            if (sheet.findViewById(id).getAnimation() == null) continue;
            assertEquals(0, shook);
            shook = id;
            // Clearing the animation means the next submit's check only sees fields that shook
            // again.
            sheet.findViewById(id).clearAnimation();
        }
        // Runs work the submit posted, such as starting the next screen.
        idle();
        return shook;
    }

    private Playlist lastSaved() {
        ArrayList<String> list = new Preferences(a).loadList();
        // Stored playlists are JSON strings, and the last one in the list is the newest.
        return new Gson().fromJson(list.get(list.size() - 1), Playlist.class);
    }

    /** The next started activity must be `cls`; this screen finished and stored `tab`. */
    private Intent opened(Class<?> cls, int tab) {
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
        // -1 means this screen never stored a tab.
        assertEquals(tab, prefs.getInt("tab", -1));
        return next;
    }

    @Test
    public void upArrowAndBackOpenMainOnlyWhenAlone() {
        open();
        assertNotEquals(0, a.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        // A fake task with one activity topped by this screen makes the screen treat itself as
        // alone, so up opens the main screen instead of just finishing.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.numActivities = 1;
        task.topActivity = a.getComponentName();
        shadowOf((ActivityManager) a.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        shadowOf(a).clickMenuItem(android.R.id.home);
        opened(MainTabedActivity.class, -1);

        // The same task object is still held by the shadow, so raising its count makes the next
        // screen see two activities; back then finishes without starting anything.
        task.numActivities = 2;
        open().onBackPressed();
        assertTrue(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void importsLocalM3uAfterPermission() {
        open();
        click(a.findViewById(R.id.importstream));
        // Without the permission, the click requests it; Robolectric records that request as a
        // started-for-result intent with code 1000.
        assertEquals(1000, shadowOf(a).getNextStartedActivityForResult().requestCode);
        String[] perm = {Manifest.permission.READ_EXTERNAL_STORAGE};
        // Denial shows a toast and starts nothing; a grant then opens the file chooser with code
        // 2000.
        a.onRequestPermissionsResult(1000, perm, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permission denied!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        a.onRequestPermissionsResult(1000, perm, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult chooser = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(2000, chooser.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        // Once the permission is held, the click goes straight to the chooser.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(perm);
        click(a.findViewById(R.id.importstream));
        assertEquals(2000, shadowOf(a).getNextStartedActivityForResult().requestCode);

        // Only a name ending in .m3u is accepted; the .txt file is rejected and nothing is saved.
        a.onActivityResult(2000, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/tv.txt")));
        assertEquals("incorrect file", ShadowToast.getTextOfLatestToast());
        assertTrue(new Preferences(a).loadList().isEmpty());
        a.onActivityResult(2000, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/tv.m3u")));
        // The profile name is the file's last path segment. The entry is marked local, and its
        // path is stored as baseurl.
        assertEquals("tv.m3u", lastSaved().getProfileName());
        assertTrue(lastSaved().getLocal());
        opened(LoadingStreamActivity.class, 1);
        assertTrue(prefs.getBoolean("islocal", false));
        assertEquals("/sdcard/tv.m3u", prefs.getString("baseurl", null));
    }

    /**
     * Opens a fresh screen, submits name "TV" with the given URL, and checks that the entry was
     * saved as a non-Xtream ("0") list. It peeks rather than takes the next started intent, so
     * opened can still read it.
     */
    private Intent addList(String url) {
        open();
        sheet(R.id.loadlaylist, R.id.list_name2, "TV", R.id.host2, url).findViewById(R.id.send2).performClick();
        idle();
        assertEquals(url, lastSaved().getHost());
        assertEquals("0", lastSaved().getIsXs());
        return shadowOf(a).peekNextStartedActivity();
    }

    @Test
    public void addListSheetShakesEmptyFieldsThenOpensByUrlKind() {
        open();
        View s = sheet(R.id.loadlaylist);
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from((View) s.getParent()).getState());
        // With both fields empty only the host shakes, so the host is checked before the name.
        assertEquals(R.id.host2, shaken(s, R.id.send2, R.id.host2, R.id.list_name2));
        ((EditText) s.findViewById(R.id.host2)).setText("http://h/tv.m3u");
        assertEquals(R.id.list_name2, shaken(s, R.id.send2, R.id.host2, R.id.list_name2));
        assertNull(shadowOf(a).getNextStartedActivity());

        addList("http://h/tv.m3u");
        // A plain .m3u URL is passed on as the "m3u" extra.
        assertEquals("http://h/tv.m3u", opened(LoadingStreamActivity.class, 1).getStringExtra("m3u"));

        // A get.php URL is split into stored credentials. %40 is decoded to "@", and baseurl keeps
        // only scheme, host and port.
        addList("http://h:8080/get.php?username=u%40x&password=p");
        assertFalse(opened(LoadingStreamActivity.class, 1).getBooleanExtra("isintent", true));
        assertEquals("u@x", prefs.getString("username", null));
        assertEquals("p", prefs.getString("password", null));
        assertEquals("http://h:8080", prefs.getString("baseurl", null));

        // A URL that is neither kind starts nothing and shows an error, yet it is still saved.
        // That makes three entries, because the earlier saves in this test persist.
        assertNull(addList("http://h/list"));
        assertEquals("Error load file", ShadowToast.getTextOfLatestToast());
        assertEquals(3, new Preferences(a).loadList().size());

        addList("http://h:8080/get.php?username=u&password=");
        // An empty password parameter is stored as an empty string.
        assertEquals("", prefs.getString("password", null));
    }

    @Test
    public void xtreamSheetChecksFieldsInOrderThenSaves() {
        open();
        View s = sheet(R.id.xtreamaccount);
        int[] f = {R.id.list_name, R.id.host, R.id.username, R.id.password};
        String[] texts = {"Mine", "http://host.tv:80", "u", "p"};
        // Each round the next empty field in order shakes, and is then filled: name, host,
        // username, password.
        for (int k = 0; k < 4; k++) {
            assertEquals(f[k], shaken(s, R.id.send, f));
            ((EditText) s.findViewById(f[k])).setText(texts[k]);
        }
        ((EditText) s.findViewById(R.id.host)).setText("host.tv");
        assertEquals(R.id.host, shaken(s, R.id.send, f));
        ((EditText) s.findViewById(R.id.host)).setText("http://host.tv:80");
        // 0 means no field shook, so the account was saved with the Xtream marker "1".
        assertEquals(0, shaken(s, R.id.send, f));
        assertEquals("1", lastSaved().getIsXs());
        assertEquals("Mine", lastSaved().getProfileName());
        opened(LoadingStreamActivity.class, 1);
        assertEquals("http://host.tv:80", prefs.getString("baseurl", null));
        assertEquals("u", prefs.getString("username", null));
        assertEquals("p", prefs.getString("password", null));
        assertFalse(prefs.getBoolean("islocal", true));
    }

    private Intent single(boolean favourite) {
        open();
        // Fills URL and title and sets the favourite checkbox as asked, then sends and peeks at
        // the started player.
        View s = sheet(R.id.signle, R.id.host2, "http://h/live.m3u8", R.id.name, "News");
        ((CheckBox) s.findViewById(R.id.checkbox)).setChecked(favourite);
        click(s.findViewById(R.id.send2));
        return shadowOf(a).peekNextStartedActivity();
    }

    @Test
    public void singleSheetPlaysUrlTitledByNameAndStoresFavourite() {
        // The tab is preset to 1, so the expected 0 in opened proves the single sheet writes it.
        prefs.edit().putInt("tab", 1).apply();
        single(true);
        Intent play = opened(VlcPlayer.class, 0);
        assertEquals("http://h/live.m3u8", play.getStringExtra("uri"));
        assertEquals("News", play.getStringExtra("media_title"));
        assertEquals("News", new FavoriteDatabase(a).findFavorite("http://h/live.m3u8").name);

        // Choosing the ExoPlayer label opens ExoplayerActivity; the unchecked box leaves only the
        // first favourite.
        prefs.edit().putString("selectedPlayer", a.getString(R.string.exo_player)).apply();
        single(false);
        opened(ExoplayerActivity.class, 0);
        assertEquals(1, new FavoriteDatabase(a).getFavorites().size());
    }

    /**
     * Overrides show and setFullScreenContentCallback so no real ad is involved. It counts shows
     * and keeps the callback, so the test can fire dismissal or failure itself.
     */
    static class Ad extends InterstitialAd {
        FullScreenContentCallback callback;
        int shown;
        public void show(Activity activity) { shown++; }
        public void setFullScreenContentCallback(FullScreenContentCallback c) { callback = c; }
    }

    @Test
    public void loadedAdShowsAndItsDismissalGoesOn() {
        Ad ad = new Ad();
        // The load callback stores the ad on the screen, so the next submit must show it.
        new ImportInterstitialLoadCallback(open()).onAdLoaded(ad);
        assertSame(ad, a.interstitialAd);
        a.onSubmit("TV", "http://h/tv.m3u");
        assertEquals(1, ad.shown);
        // While the ad is showing nothing is started; only its dismissal clears the ad and moves
        // on.
        assertNull(shadowOf(a).getNextStartedActivity());
        ad.callback.onAdDismissedFullScreenContent();
        assertNull(a.interstitialAd);
        assertEquals("http://h/tv.m3u", opened(LoadingStreamActivity.class, 1).getStringExtra("m3u"));

        new ImportInterstitialLoadCallback(open()).onAdLoaded(ad);
        // The single-stream submit also shows the ad. A failure to show clears the ad but starts
        // nothing; the later dismissal opens VLC.
        a.onSubmit("http://h/live", "News", false);
        assertEquals(2, ad.shown);
        ad.callback.onAdFailedToShowFullScreenContent(new AdError(0, "no"));
        assertNull(a.interstitialAd);
        assertNull(shadowOf(a).getNextStartedActivity());
        ad.callback.onAdDismissedFullScreenContent();
        assertEquals("http://h/live", opened(VlcPlayer.class, 0).getStringExtra("uri"));

        new ImportInterstitialLoadCallback(a).onAdLoaded(ad);
        // A failed load clears the ad stored just before; a null error is accepted.
        new ImportInterstitialLoadCallback(a).onAdFailedToLoad(null);
        assertNull(a.interstitialAd);
    }
}
