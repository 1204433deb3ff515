package app.ads;

import android.view.View;

import com.lorvolor.player.ViewController.VlcPlayer;

import org.videolan.libvlc.MediaPlayer;

public final class SeekForwardListener implements View.OnClickListener {
    public final VlcPlayer player;

    public SeekForwardListener(VlcPlayer player) {
        this.player = player;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MediaPlayer mediaPlayer = this.player.mediaPlayer;
        mediaPlayer.setTime(mediaPlayer.getTime() + 5000);
        this.player.controller.setVisibility(0);
        this.player.startProgressTimer();
        VlcPlayer player = this.player;
        player.hideCountdown = 8;
        player.scheduleAutoHide();
    }
}
