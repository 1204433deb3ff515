package com.lorvolor.player.ViewController;

import android.view.MenuItem;

import androidx.appcompat.widget.w1_2;

import org.videolan.libvlc.MediaPlayer;

/**
 * Switches to the subtitle track whose name equals the clicked item's title. The first match wins,
 * and when nothing matches, nothing changes.
 */
public final class SubtitleMenuListener implements w1_2.a_2 {
    public final VlcPlayer$SubtitleMenuHandler owner;
    public final MediaPlayer.TrackDescription[] trackDescriptions;

    @Override
    public final void onMenuItemClick(final MenuItem item) {
        for(int i = 0; i < this.trackDescriptions.length; i++) {
            if (this.trackDescriptions[i].name.equals(item.getTitle())) {
                int index = i;
                this.owner.this$0.mediaPlayer.setTime(this.owner.this$0.mediaPlayer.getTime());

                this.owner.this$0.mediaPlayer.setSpuTrack(this.trackDescriptions[index].id);

                break;
            }
        }

    }

    public SubtitleMenuListener(VlcPlayer$SubtitleMenuHandler owner, MediaPlayer.TrackDescription[] trackDescriptions) {
        this.owner = owner;
        this.trackDescriptions = trackDescriptions;
    }
}
