/*
 * Turns a pinch gesture on a libVLC player into an aspect-ratio switch, based on the last scale
 * step seen before the gesture ends.
 */
package app.player;

import android.view.ScaleGestureDetector;

import org.videolan.libvlc.MediaPlayer;

public final class AspectScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener{
    public Float scaleFactor = 0.0f;
    public MediaPlayer player;

    public AspectScaleListener(MediaPlayer player) {
        this.player = player;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        scaleFactor = detector.getScaleFactor();
        return super.onScale(detector);
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return super.onScaleBegin(detector);
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        // If the fingers were spreading at the last step (factor 1.05), this picks 16:9; pinching
        // (0.97), or no onScale call at all (0.0), picks 4:3.
        player.setAspectRatio(scaleFactor > 1.0f? "16:9" : "4:3");
        player.setScale(0);
        super.onScaleEnd(detector);
    }
}
