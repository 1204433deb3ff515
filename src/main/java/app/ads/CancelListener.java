/*
 * Dialog button handler that cancels its dialog whichever button was pressed.
 */
package app.ads;

import android.content.DialogInterface;

public final class CancelListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }
}
