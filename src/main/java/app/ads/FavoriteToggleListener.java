/*
 * Toggles the current media in and out of the favorites store. The player's isFavorite flag picks
 * the branch, and each branch updates the star icon and the flag to match.
 */
package app.ads;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.lorvolor.player.R;
import com.lorvolor.player.ViewController.VlcPlayer;

public final class FavoriteToggleListener implements View.OnClickListener {
    public final VlcPlayer player;

    public FavoriteToggleListener(VlcPlayer player) {
        this.player = player;
    }

    @Override
    public final void onClick(View view) {
        // Adding writes a row to the favorite table with title, URL, thumbnail and origin_path as
        // its four columns.
        if (!this.player.isFavorite) {
            SQLiteDatabase writableDatabase = player.favoriteDatabase.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("name", player.mediaTitle);
            contentValues.put("url", player.mediaUrl);
            contentValues.put("photo", player.thumbnail);
            contentValues.put("Streamid", player.origin_path);
            writableDatabase.insert("favorite", null, contentValues);
            // The database is closed here, before findFavorite opens its own access.
            writableDatabase.close();
            this.player.fav.setImageDrawable(this.player.getResources().getDrawable(R.drawable.favorite));
            this.player.isFavorite = true;
            // The stored record is looked up again by origin_path after the insert, so
            // player.favorite holds the saved row. The removal branch later passes that object to
            // removeFavorite.
            player.favorite = player.favoriteDatabase.findFavorite(player.origin_path);
            return;
        }
        // Removal depends on player.favorite having been set earlier, either by the add branch or
        // elsewhere in the player.
        player.favoriteDatabase.removeFavorite(player.favorite);
        this.player.fav.setImageDrawable(this.player.getResources().getDrawable(R.drawable.unstar));
        this.player.isFavorite = false;
    }
}
