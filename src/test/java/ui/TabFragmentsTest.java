/*
 * Hosts the favourites tab and the playlists tab, each in a bare FragmentActivity. Rows are put
 * straight into the favourites database or into saved preferences before hosting, then read back
 * through the laid-out RecyclerView. Clicks are checked through the next started intent, toasts,
 * stored preferences and item counts. host must run before started or pause/resume, because those
 * use the controller it creates.
 */
package ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.PopupMenu;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lorvolor.player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import app.model.Playlist;
import app.player.FavoriteDatabase;
import app.player.Preferences;
import app.playlist.FavoriteAdapter.ChannelHolder;
import app.playlist.PlaylistAdapter.PlaylistHolder;

/** The two tabs, each hosted in a plain FragmentActivity. */
@RunWith(RobolectricTestRunner.class)
public class TabFragmentsTest {
    /**
     * The default preferences where the tests choose the player and read back what a playlist tap
     * stores.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    /**
     * The test writes rows straight into this database's favorite table, and the hosted fragment
     * is expected to read them.
     */
    private final FavoriteDatabase favourites = new FavoriteDatabase(RuntimeEnvironment.getApplication());
    private ActivityController<FragmentActivity> host;

    /**
     * Sets the theme before setup, which creates the activity, so the fragment inflates with the
     * app's theme. commitNow makes the fragment's views exist when this returns.
     */
    private <F extends Fragment> F host(F fragment) {
        host = Robolectric.buildActivity(FragmentActivity.class);
        host.get().setTheme(R.style.AppTheme);
        host.setup().get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /**
     * Measuring and laying out at 480 by 800 makes the list bind its visible rows; without this,
     * no holder would be found. The cast is unchecked and takes whatever holder type the caller
     * assigns.
     */
    private static <H> H row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return (H) list.findViewHolderForAdapterPosition(position);
    }

    private void insert(String name) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("url", "http://h/" + name);
        values.put("photo", "http://h/logo.png");
        favourites.getWritableDatabase().insert("favorite", null, values);
    }

    /**
     * Inserts News before hosting so the fragment's first load lists it.
     */
    private FavoritesFragment favourites() {
        insert("News");
        return host(new FavoritesFragment());
    }

    /**
     * Returns the next activity started from the host and removes it from the queue, or null when
     * nothing was started.
     */
    private Intent started() {
        return shadowOf(host.get()).getNextStartedActivity();
    }

    @Test
    public void favouritesAreListedAndReloadedOnResume() {
        FavoritesFragment tab = favourites();
        ChannelHolder holder = row(tab.recyclerView, 0);
        // Positions are shown from 1, as "1 - ", before the name.
        assertEquals("1 - News", holder.positionView.getText() + "" + holder.nameView.getText());
        insert("Sport");
        // Sport is added after the first load, so the count of 2 shows that resuming reloads from
        // the database.
        host.pause().resume();
        assertEquals(2, tab.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void tappingAFavouriteOpensTheChosenPlayer() {
        FavoritesFragment tab = favourites();
        ((ChannelHolder) row(tab.recyclerView, 0)).itemView.performClick();
        Intent play = started();
        // With no selectedPlayer stored, a tap opens VlcPlayer; the regex strips the package from
        // the class name.
        assertEquals("VlcPlayer", play.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        // uri and origin both carry the channel url, media_title carries the name and image
        // carries the photo.
        assertEquals("http://h/News http://h/News News http://h/logo.png", play.getStringExtra("uri") + " "
                + play.getStringExtra("origin") + " " + play.getStringExtra("media_title") + " " + play.getStringExtra("image"));
        // The player is switched after hosting, so the next tap must read the choice at click
        // time.
        prefs.edit().putString("selectedPlayer", "ExoPlayer").apply();
        ((ChannelHolder) row(tab.recyclerView, 0)).itemView.performClick();
        assertTrue(started().getComponent().getClassName().endsWith("ExoplayerActivity"));
    }

    @Test
    public void theStarRemovesOnlyWhenTappedTwiceWithinTwoSeconds() {
        FavoritesFragment tab = favourites();
        ChannelHolder holder = row(tab.recyclerView, 0);
        holder.favoriteView.performClick();
        assertEquals("Click again to remove", ShadowToast.getTextOfLatestToast());
        // Moving the first click 2001 ms into the past puts the second click outside the
        // two-second window. It only warns again, so one favourite remains, and the third click,
        // made at once, removes it.
        tab.channelAdapter.channels.get(0).lastClickTime -= 2001;
        holder.favoriteView.performClick();
        assertEquals(1, favourites.getFavorites().size());
        holder.favoriteView.performClick();
        assertEquals(0, favourites.getFavorites().size());
        assertEquals(0, tab.channelAdapter.getItemCount());
    }

    /** Filters the favourites tab and waits for the worker thread's result on the main looper. */
    private static int filter(FavoritesFragment tab, String text) throws Exception {
        // A one-element array lets the lambda set the flag.
        boolean[] done = {false};
        tab.channelAdapter.getFilter().filter(text, count -> done[0] = true);
        // Polls for up to 100 rounds of 20 ms, about two seconds, idling the main looper so the
        // filter result is delivered. The count is returned even if the wait runs out.
        for (int i = 0; i < 100 && !done[0]; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return tab.channelAdapter.getItemCount();
    }

    @Test
    public void favouritesFilterAlwaysFromTheFullList() throws Exception {
        // An empty database filters to nothing.
        assertEquals(0, filter(host(new FavoritesFragment()), "News"));
        insert("Sport");
        // favourites() adds News, so Sport and News are both stored. "spo" keeps only Sport, and
        // filtering again after "" still gives 1, so each filter starts from the full list and not
        // from the last result.
        FavoritesFragment tab = favourites();
        assertEquals(1, filter(tab, "spo"));
        assertEquals(2, filter(tab, ""));
        assertEquals(1, filter(tab, "spo"));
        ChannelHolder holder = row(tab.recyclerView, 0);
        holder.favoriteView.performClick();
        // Moving the click back 1000 ms keeps it inside the two-second window, so the second click
        // removes Sport.
        tab.channelAdapter.channels.get(0).lastClickTime -= 1000;
        holder.favoriteView.performClick();
        assertEquals(0, tab.channelAdapter.getItemCount());
        // Clearing the filter shows only News, so the removal also reached the full list.
        assertEquals(1, filter(tab, ""));
        assertEquals("News", tab.channelAdapter.channels.get(0).name);
    }

    /**
     * Serialises a Playlist profile named Home with the fixed username xu and password xp. Only
     * the isXs flag, the host and the local flag vary.
     */
    private static String json(String isXs, String host, boolean local) {
        Playlist p = new Playlist();
        p.setProfileName("Home");
        p.setIsXs(isXs);
        p.setHost(host);
        p.setUsername("xu");
        p.setPassword("xp");
        p.setLocal(local);
        return new Gson().toJson(p);
    }

    /**
     * Saves the given JSON entries before hosting, so the first load lists them.
     */
    private PlaylistsFragment playlists(String... saved) {
        new Preferences(RuntimeEnvironment.getApplication()).saveList(new ArrayList<>(Arrays.asList(saved)));
        return host(new PlaylistsFragment());
    }

    /**
     * Returns the intent the tap started, or null if the tap started nothing.
     */
    private Intent tap(PlaylistsFragment tab, int position) {
        ((PlaylistHolder) row(tab.recyclerView, position)).itemView.performClick();
        return started();
    }

    /**
     * Missing values show as false and empty strings, which keeps each expected string fixed.
     */
    private String stored() {
        return prefs.getBoolean("islocal", false) + " " + prefs.getString("username", "") + " " + prefs.getString("baseurl", "");
    }

    @Test
    public void playlistsAreListedAndReloadedOnResume() {
        PlaylistsFragment tab = playlists(json("1", "http://x:80", false));
        PlaylistHolder holder = row(tab.recyclerView, 0);
        assertEquals("Home http://x:80", holder.nameView.getText() + " " + holder.hostView.getText());
        // Even two empty "{}" entries count as rows after the reload on resume.
        tab.preferences.saveList(new ArrayList<>(Arrays.asList("{}", "{}")));
        host.pause().resume();
        assertEquals(2, tab.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void tappingAPlaylistStoresWhatTheLoaderNeeds() {
        // Five entries: a local file, a plain m3u url, a get.php url with an encoded username, an
        // entry with isXs "1", and a get.php url with an empty password.
        PlaylistsFragment tab = playlists(json("0", "/sdcard/a.m3u", true), json("0", "http://h/b.m3u", false),
                json("0", "http://h:8080/get.php?username=u%40v&password=p", false), json("1", "http://x:80", false),
                json("0", "http://h/get.php?username=e&password=", false));
        // A local playlist opens LoadingStreamActivity and stores islocal true, no username, and
        // the path as baseurl.
        assertTrue(tap(tab, 0).getComponent().getClassName().endsWith("LoadingStreamActivity"));
        assertEquals("true  /sdcard/a.m3u", stored());
        // A plain remote m3u url is passed on as the "m3u" extra.
        assertEquals("http://h/b.m3u", tap(tab, 1).getStringExtra("m3u"));
        assertFalse(tap(tab, 2).hasExtra("m3u"));
        // The username is decoded from u%40v to u@v, and the baseurl keeps only the scheme, host
        // and port.
        assertEquals("false u@v http://h:8080", stored());
        assertNotNull(tap(tab, 3));
        // The isXs entry stores the profile's own username and host.
        assertEquals("false xu http://x:80", stored());
        assertNotNull(tap(tab, 4));
        // An empty password is still accepted; the baseurl has no port because the url gives none.
        assertEquals("false e http://h", stored());
    }

    @Test
    public void aUrlWithoutBothCredentialsIsAnError() {
        // A get.php url without a username starts nothing and shows the load error toast.
        assertNull(tap(playlists(json("0", "http://h/get.php?password=p", false)), 0));
        assertEquals("Error load file", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteRemovesThePlaylistFromTheListAndThePrefs() {
        PlaylistsFragment tab = playlists(json("1", "a", false), json("1", "b", false));
        ((PlaylistHolder) row(tab.recyclerView, 0)).menuView.performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Invokes the popup's listener directly with the delete item.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.action_delete));
        assertEquals(1, tab.recyclerView.getAdapter().getItemCount());
        // Only b's JSON is left in the preferences, so deleting also rewrites the saved list.
        assertEquals(Arrays.asList(json("1", "b", false)), tab.preferences.loadList());
    }
}
