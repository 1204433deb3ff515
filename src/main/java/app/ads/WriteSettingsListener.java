/*
 * Dialog button handler that opens the system screen where the user can grant this app permission
 * to modify system settings.
 */
package app.ads;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.lorvolor.player.ViewController.ExoplayerActivity;

public final class WriteSettingsListener implements DialogInterface.OnClickListener {
    public final ExoplayerActivity activity;

    public WriteSettingsListener(ExoplayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
        // The "package:" URI makes the settings screen open directly on this app's entry.
        intent.setData(Uri.parse("package:" + this.activity.getPackageName()));
        this.activity.startActivity(intent);
        // The flag is cleared after launching, as in DismissListener, so both dialog outcomes
        // leave it false.
        this.activity.permissionRequested = false;
    }
}
