/*
 * Turns a pinch gesture on an ExoPlayer StyledPlayerView into a resize-mode switch, using the last
 * per-event scale factor seen before the gesture ends.
 */
package app.player;

import android.view.ScaleGestureDetector;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.StyledPlayerView;

public final class ResizeScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener{
    public Float scaleFactor = 0.0f;
    public StyledPlayerView playerView;

    public ResizeScaleListener(StyledPlayerView playerView) {
        this.playerView = playerView;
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
        // A last step above 1 (1.05, fingers spreading) selects ZOOM, which fills the view and
        // crops; 0.97, or 0.0 when onScale never ran, selects FIT.
        playerView.setResizeMode(scaleFactor > 1.0f? AspectRatioFrameLayout.RESIZE_MODE_ZOOM : AspectRatioFrameLayout.RESIZE_MODE_FIT);
        super.onScaleEnd(detector);
    }
}
