/*
 * Toggles the player's screen lock. Locking swaps the lock icon, hides the system bars and the
 * playback controls, and sets the locked flag. Unlocking shows the controls and lock button again,
 * clears the fullscreen flag, and restores orientation from the player's landscape flag.
 */
package app.ads;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.WindowManager;

import com.lorvolor.player.R;
import com.lorvolor.player.ViewController.VlcPlayer;

import display.WindowUtils;

public final class LockToggleListener implements View.OnClickListener {
    public final VlcPlayer player;

    public LockToggleListener(VlcPlayer player) {
        this.player = player;
    }

    @Override
    public final void onClick(View view) {
        // The unlock branch returns early, so the lock steps below run only when the player was
        // unlocked.
        if (this.player.locked) {
            this.player.locked = false;
            player.controller.setVisibility(View.VISIBLE);
            player.controlstatus = true;
            player.lock.setVisibility(View.VISIBLE);
            this.player.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // landscape is the flag that OrientationToggleListener maintains. Without it the
            // user's last chosen orientation would be lost on unlock.
            if (this.player.landscape) {
                this.player.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                this.player.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
            }
            this.player.lock.setImageResource(R.drawable.lock_open_icon);
            return;
        }
        this.player.lock.setImageResource(R.drawable.close_lock_icon);
        WindowUtils.hideSystemBars(this.player);
        this.player.locked = true;
        // The lock button is not hidden here. It stays visible so the user can unlock again.
        this.player.hideControls();
    }
}
