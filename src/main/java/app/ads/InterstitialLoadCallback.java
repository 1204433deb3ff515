package app.ads;

import android.util.Log;

import com.lorvolor.player.ViewController.ExoplayerActivity;

import adcore.AdError;
import adload.AdLoadCallbackBase;
import interstitial.InterstitialAd;

public final class InterstitialLoadCallback extends AdLoadCallbackBase {
    public final ExoplayerActivity activity;

    public InterstitialLoadCallback(ExoplayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdFailedToLoad(AdError adError) {
        Log.d("TAG", "Exo player : Failed to load AD");
        this.activity.interstitialAd = null;
    }

    @Override
    public final void onAdLoaded(Object obj) {
        InterstitialAd interstitialAd = (InterstitialAd) obj;
        this.activity.interstitialAd = interstitialAd;
        Log.i("TAG", "Exo player : onAdLoaded");
        this.activity.interstitialAd.setFullScreenContentCallback(new FullScreenAdCallback(this));
    }
}
