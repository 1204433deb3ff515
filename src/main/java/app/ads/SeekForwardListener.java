/*
 * Skips playback forward five seconds, then brings back the controls and restarts their auto-hide
 * countdown.
 */
package app.ads;

import android.view.View;

import com.lorvolor.player.ViewController.VlcPlayer;

import org.videolan.libvlc.MediaPlayer;

public final class SeekForwardListener implements View.OnClickListener {
    public final VlcPlayer player;

    public SeekForwardListener(VlcPlayer player) {
        this.player = player;
    }

    @Override
    public final void onClick(View view) {
        MediaPlayer mediaPlayer = this.player.mediaPlayer;
        // The time is in milliseconds, so 5000 is five seconds. At 12000 ms playback moves to
        // 17000 ms.
        mediaPlayer.setTime(mediaPlayer.getTime() + 5000);
        this.player.controller.setVisibility(View.VISIBLE);
        this.player.startProgressTimer();
        // The countdown is reset before scheduling, so each tap extends how long the controls stay
        // visible.
        player.hideCountdown = 8;
        player.scheduleAutoHide();
    }
}
