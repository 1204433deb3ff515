package app.ads;

import android.util.Log;

import java.util.ArrayList;

import cache.MediaCache;

public final class FullScreenAdCallback extends android.support.v4.media.a_2 {
    public final InterstitialLoadCallback owner;

    public FullScreenAdCallback(InterstitialLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void b() {
        Log.d("TAG", "Ad was clicked.");
    }

    @Override
    public final void c() {
        if (owner.activity.getIntent().getBooleanExtra("isintent", false)) {
            owner.activity.interstitialAd = null;
            // exit app completely
            android.os.Process.killProcess(android.os.Process.myPid());
        } else {
            owner.activity.interstitialAd = null;
            ArrayList items = MediaCache.items;
            if (items != null) {
                items.clear();
            }
            //And this finishes the activity
            owner.activity.finish();
        }
    }

    @Override
    public final void d() {
        Log.e("TAG", "Ad failed to show fullscreen content.");
        owner.activity.interstitialAd = null;
    }

    @Override
    public final void e() {
        Log.d("TAG", "Ad recorded an impression.");
    }

    @Override
    public final void f() {
        Log.d("TAG", "Ad showed fullscreen content.");
    }
}
