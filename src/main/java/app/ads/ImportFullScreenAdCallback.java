package app.ads;

import com.google.gson.Gson;

import java.util.ArrayList;

import app.model.Playlist;

public final class ImportFullScreenAdCallback extends android.support.v4.media.a_2 {
    public final ImportInterstitialLoadCallback owner;

    @Override
    public final void b() {
    }

    public ImportFullScreenAdCallback(ImportInterstitialLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void c() {
        this.owner.activity.interstitialAd = null;
        if (this.owner.activity.adPending) {
            this.owner.activity.tinydb.reset(0);
            this.owner.activity.finish();
            this.owner.activity.startActivity(this.owner.activity.playerIntent);
        } else {
            ArrayList<String> playlists = this.owner.activity.tinydb.getPlaylists();
            Playlist playlist = (Playlist) new Gson().b((String) playlists.get(playlists.size() - 1));
            this.owner.activity.loadPlaylistEntry(playlist);
        }
    }

    @Override
    public final void d() {
        this.owner.activity.interstitialAd = null;
    }

    @Override
    public final void e() {
    }

    @Override
    public final void f() {
    }
}
