/*
 * Dialog button handler that sets the "dontshowagain" flag in the given preferences editor and
 * then closes the dialog.
 */
package ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * "No.": the prompt is not shown again.
 */
public final class NoThanksListener implements DialogInterface.OnClickListener {
    public final SharedPreferences.Editor editor;

    public NoThanksListener(SharedPreferences.Editor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // commit() writes synchronously, so the flag is stored before the dialog is dismissed.
        editor.putBoolean("dontshowagain", true).commit();
        dialog.dismiss();
    }
}
