/*
 * Shows the player's subtitle popup menu, or a toast saying none is available.
 */
package app.ads;

import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;

import com.lorvolor.player.ViewController.VlcPlayer;

public final class SubtitleClickListener implements View.OnClickListener {
    public final VlcPlayer player;

    public SubtitleClickListener(VlcPlayer player) {
        this.player = player;
    }

    @Override
    public final void onClick(View view) {
        PopupMenu subtitleMenu = this.player.subtitleMenu;
        // The player leaves subtitleMenu null until it has built a menu, so null means there are
        // no subtitle tracks to offer.
        if (subtitleMenu != null) {
            subtitleMenu.show();
            return;
        }
        Toast.makeText(this.player, "No subtitle available", Toast.LENGTH_SHORT).show();
    }
}
