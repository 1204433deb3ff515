package app.ads;

import android.view.View;

import com.lorvolor.player.ViewController.VlcPlayer;

public final class OrientationToggleListener implements View.OnClickListener {
    public final VlcPlayer player;

    public OrientationToggleListener(VlcPlayer player) {
        this.player = player;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (this.player.getResources().getConfiguration().orientation == 2) {
            this.player.landscape = false;
            this.player.setRequestedOrientation(1);
            return;
        }
        this.player.setRequestedOrientation(0);
        this.player.landscape = true;
    }
}
