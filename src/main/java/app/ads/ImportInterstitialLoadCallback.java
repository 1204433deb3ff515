package app.ads;

import android.util.Log;

import com.lorvolor.player.ViewController.ImportPlaylistActivity;

import adcore.AdError;
import adload.AdLoadCallbackBase;
import interstitial.InterstitialAd;

public final class ImportInterstitialLoadCallback extends AdLoadCallbackBase {
    public final ImportPlaylistActivity activity;

    public ImportInterstitialLoadCallback(ImportPlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdFailedToLoad(AdError adError) {
        this.activity.interstitialAd = null;
    }

    @Override
    public final void onAdLoaded(Object obj) {
        InterstitialAd interstitialAd = (InterstitialAd) obj;
        this.activity.interstitialAd = interstitialAd;
        Log.i("TAG", "Ad Loaded in background");
        this.activity.interstitialAd.setFullScreenContentCallback(new ImportFullScreenAdCallback(this));
    }
}
