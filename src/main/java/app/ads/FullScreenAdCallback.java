/*
 * Reacts to the player activity's interstitial ad closing. Most callbacks only log. Dismissal
 * always drops the ad reference and then either kills the whole process or clears the shared
 * channel list and finishes the activity. Which one happens depends on the "isintent" extra of the
 * intent that launched the activity.
 */
package app.ads;

import android.util.Log;

import java.util.ArrayList;

import common.ActivityStack;

public final class FullScreenAdCallback extends com.google.android.gms.ads.FullScreenContentCallback {
    public final InterstitialLoadCallback owner;

    public FullScreenAdCallback(InterstitialLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onAdClicked() {
        Log.d("TAG", "Ad was clicked.");
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        // When the activity was started with isintent set to true, closing the ad ends the app
        // process outright instead of returning to a previous screen.
        if (owner.activity.getIntent().getBooleanExtra("isintent", false)) {
            owner.activity.interstitialAd = null;
            // exit app completely
            android.os.Process.killProcess(android.os.Process.myPid());
        } else {
            owner.activity.interstitialAd = null;
            // The static channel list is shared through ActivityStack and may be null, so it is
            // cleared only when present.
            ArrayList items = ActivityStack.channelList;
            if (items != null) {
                items.clear();
            }
            //And this finishes the activity
            owner.activity.finish();
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
        Log.e("TAG", "Ad failed to show fullscreen content.");
        // Clearing the reference means a failed ad is not shown again. A fresh one must be loaded.
        owner.activity.interstitialAd = null;
    }

    @Override
    public final void onAdImpression() {
        Log.d("TAG", "Ad recorded an impression.");
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        Log.d("TAG", "Ad showed fullscreen content.");
    }
}
