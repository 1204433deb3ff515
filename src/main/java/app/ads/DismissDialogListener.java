/*
 * Dialog button handler that closes the brightness-permission dialog without opening settings.
 */
package app.ads;

import android.content.DialogInterface;

import com.lorvolor.player.ViewController.VlcPlayer;

public final class DismissDialogListener implements DialogInterface.OnClickListener{
    public final VlcPlayer player;

    public DismissDialogListener(VlcPlayer player) {
        this.player = player;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        // Resets the flag before dismissing, so the player no longer records the prompt as
        // pending.
        player.brightnessPermissionAsked = false;
        dialog.dismiss();
    }
}
