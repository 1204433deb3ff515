package app.ads;

import android.view.View;

import com.lorvolor.player.R;
import com.lorvolor.player.ViewController.VlcPlayer;

import display.WindowUtils;

public final class LockToggleListener implements View.OnClickListener {
    public final VlcPlayer player;

    public LockToggleListener(VlcPlayer player) {
        this.player = player;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (this.player.locked.booleanValue()) {
            this.player.locked = false;
            VlcPlayer player = this.player;
            player.controller.setVisibility(View.VISIBLE);
            player.controlstatus = true;
            player.lock.setVisibility(View.VISIBLE);
            this.player.getWindow().clearFlags(1024);
            if (this.player.landscape.booleanValue()) {
                this.player.setRequestedOrientation(0);
            } else {
                this.player.setRequestedOrientation(2);
            }
            this.player.lock.setImageResource(R.drawable.lock_open_icon);
            return;
        }
        this.player.lock.setImageResource(R.drawable.close_lock_icon);
        WindowUtils.hideSystemBars(this.player);
        this.player.locked = true;
        this.player.hideControls();
    }
}
