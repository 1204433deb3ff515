/*
 * An empty SurfaceHolder.Callback. Surface creation, size changes and destruction are received
 * here but nothing is done with them.
 */
package com.lorvolor.player.ViewController;

import android.view.SurfaceHolder;

public final class SurfaceCallback implements SurfaceHolder.Callback {

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
