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
        if (!this.player.fv) {
            VlcPlayer player = this.player;
            String name = player.mediaTitle;
            String url = player.mediaUrl;
            String photo = player.thumbnail;
            String streamId = player.origin_path;
            SQLiteDatabase writableDatabase = player.tinyDB.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("name", name);
            contentValues.put("url", url);
            contentValues.put("photo", photo);
            contentValues.put("Streamid", streamId);
            writableDatabase.insert("favorite", null, contentValues);
            writableDatabase.close();
            this.player.fav.setImageDrawable(this.player.getResources().getDrawable(R.drawable.favorite));
            this.player.fv = true;
            VlcPlayer player2 = this.player;
            player2.chnlist = player2.tinyDB.findFavorite(player2.origin_path);
            return;
        }
        VlcPlayer player3 = this.player;
        player3.tinyDB.removeFavorite(player3.chnlist);
        this.player.fav.setImageDrawable(this.player.getResources().getDrawable(R.drawable.unstar));
        this.player.fv = false;
    }
}
