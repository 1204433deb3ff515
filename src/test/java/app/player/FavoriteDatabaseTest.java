/*
 * Exercises FavoriteDatabase on the Robolectric application context. Rows are put straight into
 * the favorite table, then looked up, listed and removed through the class's own methods.
 */
package app.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentValues;

import org.robolectric.RuntimeEnvironment;

import app.model.ChannelItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FavoriteDatabaseTest {
    private final FavoriteDatabase db = new FavoriteDatabase(RuntimeEnvironment.getApplication());

    /**
     * Inserts a raw row under the table's column names. Streamid holds an id for the first row and
     * the stream URL for the second.
     */
    private void insert(String name, String url, String photo, String streamid) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("url", url);
        values.put("photo", photo);
        values.put("Streamid", streamid);
        db.getWritableDatabase().insert("favorite", null, values);
    }

    @Test
    public void favouritesAreFoundListedAndRemoved() {
        insert("News", "http://h/news.ts", "http://h/n.png", "101");
        insert("Sport", "http://h/sport.ts", null, "http://h/sport.ts");
        assertEquals(2, db.getFavorites().size());
        // findFavorite matches the Streamid value "101" here.
        ChannelItem byId = db.findFavorite("101");
        assertEquals("News", byId.name);
        assertEquals("http://h/n.png", byId.photo);
        // The news URL reaches the same row through the url column, so both lookups agree on its
        // id.
        ChannelItem byUrl = db.findFavorite("http://h/news.ts");
        assertEquals(byId.id, byUrl.id);
        // Removal uses the item that was read back, after which only Sport is listed.
        db.removeFavorite(byId);
        assertNull(db.findFavorite("101"));
        assertEquals("Sport", ((ChannelItem) db.getFavorites().get(0)).name);
    }

    @Test
    public void aMissingFavouriteIsNull() {
        assertNull(db.findFavorite("http://nowhere/"));
        // A null key also gives null instead of throwing.
        assertNull(db.findFavorite(null));
    }
}
