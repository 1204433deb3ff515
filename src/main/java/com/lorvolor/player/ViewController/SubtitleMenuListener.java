/*
 * Switches the VLC subtitle track when a popup menu item is chosen, by matching the item's title
 * against the track names it was built with.
 */
package com.lorvolor.player.ViewController;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import org.videolan.libvlc.MediaPlayer;

public final class SubtitleMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final VlcPlayer owner;
    public final MediaPlayer.TrackDescription[] trackDescriptions;

    @Override
    public final boolean onMenuItemClick(final MenuItem item) {
        // The first description whose name equals the title wins, so with duplicate names the
        // earlier track is chosen. With no match it returns false, leaving the click unhandled.
        for(int i = 0; i < this.trackDescriptions.length; i++) {
            if (this.trackDescriptions[i].name.equals(item.getTitle())) {
                int index = i;
                this.owner.mediaPlayer.setTime(this.owner.mediaPlayer.getTime());

                this.owner.mediaPlayer.setSpuTrack(this.trackDescriptions[index].id);

                return true;
            }
        }
        return false;
    }

    public SubtitleMenuListener(VlcPlayer owner, MediaPlayer.TrackDescription[] trackDescriptions) {
        this.owner = owner;
        this.trackDescriptions = trackDescriptions;
    }
}
