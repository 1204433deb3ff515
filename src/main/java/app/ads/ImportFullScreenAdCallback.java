/*
 * Handles the import screen's interstitial ad closing. The ad reference is always cleared first.
 * Then, if a player launch was waiting on the ad, the activity resets its tab index, finishes and
 * starts the stored player intent. Otherwise it reopens the most recently saved playlist.
 */
package app.ads;

import com.google.gson.Gson;

import java.util.ArrayList;

import app.model.Playlist;

public final class ImportFullScreenAdCallback extends com.google.android.gms.ads.FullScreenContentCallback {
    public final ImportInterstitialLoadCallback owner;

    @Override
    public final void onAdClicked() {
    }

    public ImportFullScreenAdCallback(ImportInterstitialLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        this.owner.activity.interstitialAd = null;
        if (this.owner.activity.adPending) {
            this.owner.activity.tinydb.setTabIndex(0);
            // finish is called before startActivity. The new activity still launches because the
            // intent is sent from the finishing activity.
            this.owner.activity.finish();
            this.owner.activity.startActivity(this.owner.activity.playerIntent);
        } else {
            // The saved list holds playlists as JSON strings, and the last entry is the newest.
            // The list must hold at least one entry for the get below.
            ArrayList<String> playlists = this.owner.activity.tinydb.loadList();
            Playlist playlist = new Gson().fromJson((String) playlists.get(playlists.size() - 1), Playlist.class);
            this.owner.activity.loadPlaylistEntry(playlist);
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
        this.owner.activity.interstitialAd = null;
    }

    @Override
    public final void onAdImpression() {
    }

    @Override
    public final void onAdShowedFullScreenContent() {
    }
}
