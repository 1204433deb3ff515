package app.ads;

import android.util.Log;

import com.lorvolor.player.ViewController.VlcPlayer;

public final class AdLoadCallback extends adbase.FullScreenCallbackBase {
    public final VlcPlayer player;

    public AdLoadCallback(VlcPlayer player) {
        this.player = player;
    }

    @Override
    public final void onAdLoaded(Object obj) {
        // The loaded object must be an InterstitialAd, or the cast throws ClassCastException.
        interstitial.InterstitialAd interstitialAd = (interstitial.InterstitialAd) obj;
        player.adManager = interstitialAd;
        Log.i("TAG", "VLC : onAdLoaded");
        // This callback is what resets adManager once the ad is dismissed or fails to show.
        player.adManager.setCallback(new AdFullScreenCallback(this));
    }

    @Override
    public final void onAdFailedToLoad(adresult.AdError loadAdError) {
        // Handle the error
        Log.d("TAG", "VLC: Failed to load AD");
        player.adManager = null;
    }
}
