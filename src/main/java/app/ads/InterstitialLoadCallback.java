/*
 * Load callback for the Exo player activity's interstitial ad. A loaded ad is stored on the
 * activity and given a FullScreenAdCallback that handles its dismissal. A failed load logs and
 * nulls the field.
 */
package app.ads;

import android.util.Log;

import com.lorvolor.player.ViewController.ExoplayerActivity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final ExoplayerActivity activity;

    public InterstitialLoadCallback(ExoplayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError adError) {
        Log.d("TAG", "Exo player : Failed to load AD");
        this.activity.interstitialAd = null;
    }

    @Override
    public final void onAdLoaded(InterstitialAd interstitialAd) {
        // The activity field is set first, and the callback is then attached through it, so the
        // callback and the activity share one ad object.
        this.activity.interstitialAd = interstitialAd;
        Log.i("TAG", "Exo player : onAdLoaded");
        this.activity.interstitialAd.setFullScreenContentCallback(new FullScreenAdCallback(this));
    }
}
