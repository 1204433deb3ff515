package ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * "Remind me Later": the launch count starts again, so the prompt waits six more launches.
 */
public final class RemindLaterListener implements DialogInterface.OnClickListener {
    public final SharedPreferences.Editor editor;

    public RemindLaterListener(SharedPreferences.Editor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        editor.putLong("launch_count", 0).commit();
        dialog.dismiss();
    }
}
