/*
 * Dialog button handler that finishes the main tabbed activity whichever button was pressed,
 * confirming an exit.
 */
package app.ads;

import android.content.DialogInterface;

import com.lorvolor.player.ViewController.MainTabedActivity;

public final class ExitConfirmListener implements DialogInterface.OnClickListener {
    public final MainTabedActivity activity;

    public ExitConfirmListener(MainTabedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // finish closes only this activity, not the process.
        this.activity.finish();
    }
}
