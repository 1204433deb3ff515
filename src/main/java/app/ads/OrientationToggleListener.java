/*
 * Flips the player between portrait and landscape, based on the orientation currently in effect.
 * The landscape flag is kept in step for LockToggleListener, which reads it when unlocking.
 */
package app.ads;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;

import com.lorvolor.player.ViewController.VlcPlayer;

public final class OrientationToggleListener implements View.OnClickListener {
    public final VlcPlayer player;

    public OrientationToggleListener(VlcPlayer player) {
        this.player = player;
    }

    @Override
    public final void onClick(View view) {
        // The real configuration is read instead of the landscape flag, so the toggle stays
        // correct even if the device was rotated some other way.
        if (this.player.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.player.landscape = false;
            this.player.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        }
        this.player.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        this.player.landscape = true;
    }
}
