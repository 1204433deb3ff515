/*
 * Checks the Preferences store: a saved list of strings loads back in order, an item that holds
 * the list separator is split on load, and the tab index is written under its key.
 */
package app.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {
    private final Preferences prefs = new Preferences(RuntimeEnvironment.getApplication());

    @Test
    public void savedListRoundTrips() {
        // Before anything is saved, the loaded list is empty, not null.
        assertTrue(prefs.loadList().isEmpty());
        prefs.saveList(new ArrayList<>(Arrays.asList("{\"host\":\"a\"}", "{\"host\":\"b\"}")));
        assertEquals(Arrays.asList("{\"host\":\"a\"}", "{\"host\":\"b\"}"), prefs.loadList());
    }

    @Test
    public void anItemHoldingTheSeparatorComesBackSplit() {
        // Items are joined with a separator sequence, so an item containing that sequence comes
        // back as two items, x and y.
        prefs.saveList(new ArrayList<>(Arrays.asList("x\u201a\u2017\u201ay")));
        assertEquals(Arrays.asList("x", "y"), prefs.loadList());
    }

    @Test
    public void tabIndexIsStoredUnderTab() {
        prefs.setTabIndex(1);
        // Reads the underlying SharedPreferences directly under the key "tab".
        assertEquals(1, prefs.prefs.getInt("tab", 0));
    }
}
