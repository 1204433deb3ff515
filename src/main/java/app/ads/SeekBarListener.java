package app.ads;

import android.widget.SeekBar;

import com.lorvolor.player.ViewController.VlcPlayer;

public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final VlcPlayer player;

    public SeekBarListener(VlcPlayer player) {
        this.player = player;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
        if (fromUser) {
            this.player.mediaPlayer.setTime((long) i);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
