/*
 * Load callback for the import screen's interstitial ad. A loaded ad is stored on the activity and
 * given an ImportFullScreenAdCallback that handles its dismissal. A failed load leaves the field
 * null.
 */
package app.ads;

import android.util.Log;

import com.lorvolor.player.ViewController.ImportPlaylistActivity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public final class ImportInterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final ImportPlaylistActivity activity;

    public ImportInterstitialLoadCallback(ImportPlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError adError) {
        this.activity.interstitialAd = null;
    }

    @Override
    public final void onAdLoaded(InterstitialAd interstitialAd) {
        // The ad is stored before the content callback is attached, because that callback and the
        // activity read it through this field.
        this.activity.interstitialAd = interstitialAd;
        Log.i("TAG", "Ad Loaded in background");
        this.activity.interstitialAd.setFullScreenContentCallback(new ImportFullScreenAdCallback(this));
    }
}
