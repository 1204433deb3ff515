/*
 * Keeps favorite channels in one SQLite table of id, name, url, photo and stream id, and converts
 * rows to ChannelItem objects. Lookup matches either the stream id or the url, removal goes by row
 * id, and listing returns every row.
 */
package app.player;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.model.ChannelItem;

import java.util.ArrayList;

public final class FavoriteDatabase extends SQLiteOpenHelper {
    /**
     * Raising this number runs onUpgrade, which drops the table, so stored favorites are lost on
     * any version change.
     */
    private static final int DATABASE_VERSION = 4;
    private static final String DATABASE_NAME = "FavoriteManager";
    private static final String TABLE_FAVORITE = "favorite";
    private static final String KEY_ID = "id";
    private static final String KEY_NAME = "name";
    private static final String KEY_URL = "url";
    private static final String KEY_PHOTO = "photo";
    private static final String KEY_Streamid = "Streamid";

    public FavoriteDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {

        // Every column except the integer id accepts null, so ChannelItem fields read back may be
        // null.
        String CREATE_FAVORITE_TABLE = "CREATE TABLE " + TABLE_FAVORITE + "(" + KEY_ID + " INTEGER PRIMARY KEY," + KEY_NAME + " TEXT NULL,"
                + KEY_URL + " TEXT NULL," + KEY_PHOTO + " TEXT NULL," + KEY_Streamid + " TEXT NULL)";
        db.execSQL(CREATE_FAVORITE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAVORITE);
        onCreate(db);
    }

    /**
     * Returns the first row whose Streamid or url equals the argument, or null when none match;
     * the one value is bound to both placeholders.
     */
    public ChannelItem findFavorite(String urlOrStreamId) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TABLE_FAVORITE, new String[]{KEY_ID, KEY_NAME, KEY_URL, KEY_PHOTO, KEY_Streamid}, KEY_Streamid + "=? OR " + KEY_URL + "=?",
                new String[]{String.valueOf(urlOrStreamId), String.valueOf(urlOrStreamId)}, null, null, null, null);

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            // The id is read as text and parsed back to an Integer.
            ChannelItem favorite = new ChannelItem(Integer.valueOf(cursor.getString(0)), cursor.getString(1),cursor.getString(2), cursor.getString(3), cursor.getString(4));
            cursor.close();
            return favorite;
        }
        if (cursor != null) {
            cursor.close();
        }
        return null;
    }

    /**
     * Deletes by the item's id only, so the other fields of the argument are not compared; the
     * helper's database is closed afterwards.
     */
    public void removeFavorite(ChannelItem favouriteMovie) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_FAVORITE, KEY_ID + " = ?",
                new String[]{String.valueOf(favouriteMovie.id)});
        db.close();
    }

    /**
     * Returns a raw list holding ChannelItem objects; it is empty when the table has no rows.
     */
    public ArrayList getFavorites() {
        ArrayList favouriteMovies = new ArrayList();
        String selectQuery = "SELECT  * FROM " + TABLE_FAVORITE;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {

                    ChannelItem favouriteMovie = new ChannelItem();
                    favouriteMovie.id = Integer.parseInt(cursor.getString(0));
                    favouriteMovie.name = cursor.getString(1);
                    favouriteMovie.url = cursor.getString(2);
                    favouriteMovie.photo = cursor.getString(3);
                    favouriteMovie.streamid = cursor.getString(4);
                    favouriteMovies.add(favouriteMovie);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();

        return favouriteMovies;
    }
}
