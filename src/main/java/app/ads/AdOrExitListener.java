/*
 * Handles the player's exit control. When the activity was started with the boolean extra
 * "isintent" set, leaving kills the whole process; otherwise it clears the shared channel list and
 * finishes the activity. If an ad is loaded, the click shows the ad instead, and the ad's
 * dismissal callback then performs the same exit.
 */
package app.ads;

import android.view.View;

import com.lorvolor.player.ViewController.VlcPlayer;

public final class AdOrExitListener implements View.OnClickListener{

    public final VlcPlayer player;

    public AdOrExitListener(VlcPlayer player) {
        this.player = player;
    }

    @Override
    public final void onClick(View v) {
        if (player.getIntent().getBooleanExtra("isintent", false)) {
            if (player.adManager == null) {
                android.os.Process.killProcess(android.os.Process.myPid());
                return;
            } else {
                // No exit happens here; leaving waits until the ad is dismissed. A failure to show
                // only clears adManager, so a second click exits directly.
                player.adManager.show(player);
            }
        } else {
            if (player.adManager == null) {
                if (common.ActivityStack.channelList != null) {
                    common.ActivityStack.channelList.clear();
                }
                player.finish();
                return;
            } else {
                player.adManager.show(player);
            }
        }
    }
}
