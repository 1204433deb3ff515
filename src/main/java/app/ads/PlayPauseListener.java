/*
 * Toggles playback from the play/pause button, using the player's mediaReady flag as the playing
 * state. When it is true, a click pauses and shows the play icon; when it is false, a click
 * resumes and shows the pause icon.
 */
package app.ads;

import android.view.View;

import com.lorvolor.player.R;
import com.lorvolor.player.ViewController.VlcPlayer;

public final class PlayPauseListener implements View.OnClickListener{
    public final VlcPlayer player;

    public PlayPauseListener(VlcPlayer player) {
        this.player = player;
    }

    @Override
    public final void onClick(View v) {
        if (player.mediaReady) {
            player.mediaPlayer.pause();
            player.btnPlay.setImageDrawable(player.getResources().getDrawable(R.drawable.ic_exo_icon_play));
            player.mediaReady = false;
        }else{
            player.mediaPlayer.play();
            player.btnPlay.setImageDrawable(player.getResources().getDrawable(R.drawable.ic_exo_icon_pause));
            player.mediaReady = true;
            // The progress timer is started only on the resume path, after mediaReady has been set
            // to true.
            player.startProgressTimer();
        }
    }
}
