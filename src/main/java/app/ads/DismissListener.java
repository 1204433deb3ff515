/*
 * Dialog button handler that closes its dialog and clears the activity's permissionRequested flag.
 */
package app.ads;

import android.content.DialogInterface;

import com.lorvolor.player.ViewController.ExoplayerActivity;

public final class DismissListener implements DialogInterface.OnClickListener {
    public final ExoplayerActivity activity;

    public DismissListener(ExoplayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The flag is cleared before dismissing so the activity sees the request as finished once
        // the dialog is gone.
        this.activity.permissionRequested = false;
        dialog.dismiss();
    }
}
