package app.ads;

import android.view.View;
import android.widget.Toast;

import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;

import com.lorvolor.player.ViewController.VlcPlayer;

public final class SubtitleClickListener implements View.OnClickListener {
    public final VlcPlayer player;

    public SubtitleClickListener(VlcPlayer player) {
        this.player = player;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        boolean shown;
        PopupMenu subtitleMenu = this.player.subtitleMenu;
        if (subtitleMenu != null) {
            MenuPopupHelper popupHelper = subtitleMenu.mPopup;
            if (!popupHelper.isShowing()) {
                if (popupHelper.mAnchorView != null) {
                    popupHelper.showPopup(0, 0, false, false);
                    shown = true;
                } else {
                    shown = false;
                }
            } else {
                shown = true;
            }
            if (!shown) {
                throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
            }
            return;
        }
        Toast.makeText(this.player, "No subtitle available", 0).show();
    }
}
