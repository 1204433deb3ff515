/*
 * Dialog button handler that opens the system screen where this app can be allowed to modify
 * system settings, then clears the player's pending-prompt flag.
 */
package app.ads;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.lorvolor.player.ViewController.VlcPlayer;

public final class OpenSettingsListener implements DialogInterface.OnClickListener{
    public final VlcPlayer player;

    public OpenSettingsListener(VlcPlayer player) {
        this.player = player;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent permissionIntent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
        // The "package:" URI points the settings screen at this app's own entry rather than at the
        // list of all apps.
        permissionIntent.setData(Uri.parse("package:" + player.getPackageName()));
        player.startActivity(permissionIntent);
        player.brightnessPermissionAsked = false;
    }
}
