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

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (!this.player.isFavorite) {
            VlcPlayer player = this.player;
            String name = player.mediaTitle;
            String url = player.mediaUrl;
            String photo = player.imageUrl;
            String streamId = player.streamId;
            SQLiteDatabase writableDatabase = player.favoriteStore.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("name", name);
            contentValues.put("url", url);
            contentValues.put("photo", photo);
            contentValues.put("Streamid", streamId);
            writableDatabase.insert("favorite", null, contentValues);
            writableDatabase.close();
            this.player.favButton.setImageDrawable(this.player.getResources().getDrawable(R.drawable.favorite));
            this.player.isFavorite = true;
            VlcPlayer player2 = this.player;
            player2.currentFavorite = player2.favoriteStore.findFavorite(player2.streamId);
            return;
        }
        VlcPlayer player3 = this.player;
        player3.favoriteStore.removeFavorite(player3.currentFavorite);
        this.player.favButton.setImageDrawable(this.player.getResources().getDrawable(R.drawable.unstar));
        this.player.isFavorite = false;
    }
}
