/*
 * Seek bar listener that moves playback to the bar's progress, used as the time in milliseconds.
 */
package app.ads;

import android.widget.SeekBar;

import com.lorvolor.player.ViewController.VlcPlayer;

public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final VlcPlayer player;

    public SeekBarListener(VlcPlayer player) {
        this.player = player;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags seek. Progress set from code fires this too, and without the check it
        // would seek again.
        if (fromUser) {
            this.player.mediaPlayer.setTime(progress);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
