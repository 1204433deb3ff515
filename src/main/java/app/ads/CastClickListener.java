/*
 * Opens the player's current media URI in one specific external app as a video. If that app is not
 * installed, the user is asked whether to install it. Yes opens the store page, and a toast
 * appears if no store can handle that link.
 */
package app.ads;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.lorvolor.player.ViewController.VlcPlayer;

public final class CastClickListener implements View.OnClickListener {
    public final VlcPlayer player;

    public CastClickListener(VlcPlayer player) {
        this.player = player;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(player.mUri, "video/*");
        // Setting the package pins the intent to that single app, so startActivity throws
        // ActivityNotFoundException when it is absent instead of showing a chooser.
        intent.setPackage("com.instantbits.cast.webvideo");
        try {
            player.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // One listener serves both buttons and tells them apart by the which code.
            DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int i) {
                    // The negative button skips straight to dismiss. The positive button tries the
                    // store and then dismisses. Any other code returns without dismissing.
                    if (i != DialogInterface.BUTTON_NEGATIVE) {
                        if (i == DialogInterface.BUTTON_POSITIVE) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            // A market: URI is handled by an installed app store. If none exists,
                            // the catch below shows a toast instead of crashing.
                            intent.setData(Uri.parse("market://details?id=com.instantbits.cast.webvideo"));
                            try {
                                CastClickListener.this.player.startActivity(intent);
                            } catch (ActivityNotFoundException noStore) {
                                Toast.makeText(CastClickListener.this.player, "No app store to install it from", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            return;
                        }
                    }
                    // This runs for the negative button and, after the store attempt, for the
                    // positive one.
                    dialogInterface.dismiss();
                }
            };
            AlertDialog.Builder builder = new AlertDialog.Builder(player);
            builder.setMessage("in order to cast to your TV , it is necessary to install Web Video Cast Player, Do you want to install it?");
            builder.setPositiveButton("Yes", dialogListener);
            builder.setNegativeButton("No", dialogListener);
            builder.create().show();
        }
    }
}
