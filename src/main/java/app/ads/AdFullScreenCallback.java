package app.ads;

import android.util.Log;

/**
 * Fullscreen ad callbacks; dismissal and show failure both clear adManager.
 */
public final class AdFullScreenCallback extends com.google.android.gms.ads.FullScreenContentCallback {
    public final AdLoadCallback loadCallback;

    public AdFullScreenCallback(AdLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        // Called when the ad is closed; leaves the player.
        if (loadCallback.player.getIntent().getBooleanExtra("isintent", false)) {
            // When launched with isintent, closing the ad ends the whole process, not just this
            // activity.
            loadCallback.player.adManager = null;
            android.os.Process.killProcess(android.os.Process.myPid());
        } else {
            loadCallback.player.adManager = null;
            // The stack may be null, so it is cleared only when present, before finishing.
            if (common.ActivityStack.channelList != null) {
                common.ActivityStack.channelList.clear();
            }
            loadCallback.player.finish();
        }

    }

    @Override
    public final void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
        // Called when fullscreen content failed to show.
        Log.e("TAG", "VLC : Ad failed to show fullscreen content.");
        // With adManager cleared, the exit button skips the ad and leaves directly.
        loadCallback.player.adManager = null;
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        // Called when fullscreen content is shown.
        Log.d("TAG", "VLC : Ad showed fullscreen content.");
    }

    @Override
    public final void onAdImpression() {
        // Called when an impression is recorded for an ad.
        Log.d("TAG", "VLC : Ad recorded an impression.");
    }

    @Override
    public final void onAdClicked() {
        // Called when ad is clicked.
        Log.d("TAG", "VLC : Ad was clicked.");
    }

}
