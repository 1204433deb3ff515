/*
 * Receives the result of loading an interstitial ad for a player. A loaded ad is stored in the
 * player's adManager with a full-screen callback attached. A failed load leaves adManager null, so
 * the exit handler finds no ad.
 */
package app.ads;

import android.util.Log;

import com.lorvolor.player.ViewController.VlcPlayer;

public final class AdLoadCallback extends com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback {
    public final VlcPlayer player;

    public AdLoadCallback(VlcPlayer player) {
        this.player = player;
    }

    @Override
    public final void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
        player.adManager = interstitialAd;
        Log.i("TAG", "VLC : onAdLoaded");
        // The full-screen callback gets this object, so on dismissal it can reach the same player
        // through loadCallback.player.
        player.adManager.setFullScreenContentCallback(new AdFullScreenCallback(this));
    }

    @Override
    public final void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError loadAdError) {
        // Handle the error
        Log.d("TAG", "VLC: Failed to load AD");
        player.adManager = null;
    }
}
