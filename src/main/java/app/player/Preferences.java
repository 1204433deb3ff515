/*
 * Wraps the default SharedPreferences with small setters and stores a string list as one joined
 * value under the key "key"; writes use apply, so they are saved asynchronously.
 */
package app.player;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

public final class Preferences {
    public final SharedPreferences prefs;

    public Preferences(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }
    /**
     * A missing key gives an empty string, never null.
     */
    public String getString(String key) {
        return prefs.getString(key,"");
    }

    public void setTabIndex(int position) {
        prefs.edit().putInt("tab",position).apply();
    }
    public final void setIsLocal(boolean bool) {
        prefs.edit().putBoolean("islocal",bool).apply();
    }

    public void saveList(ArrayList<String> list) {
        String[] strings = new String[list.size()];
        strings = list.toArray(strings);
        // The list is joined with a separator string that loadList splits on again, so an item
        // containing that separator comes back as several items.
        putString("key",TextUtils.join("\u201a\u2017\u201a", strings));
    }

    public void putString(String key, String value) {
        Objects.requireNonNull(value);
        prefs.edit().putString(key,value).apply();
    }

    public ArrayList<String> loadList() {
        String staticRecent = prefs.getString("key","");
        // An empty stored value splits into an empty list.
        return new ArrayList<>(Arrays.asList(TextUtils.split(staticRecent, "\u201a\u2017\u201a")));
    }



}
