/*
 * OK handler for the URL dialog of the Exo player activity. It takes the typed text as the new
 * video URI, stops the current player if it is playing, and calls preparePlayer to load the new
 * source.
 */
package app.ads;

import android.content.DialogInterface;
import android.net.Uri;
import android.util.Log;
import android.widget.EditText;

import com.lorvolor.player.ViewController.ExoplayerActivity;

import com.google.android.exoplayer2.ExoPlayer;

public final class UrlDialogOkListener implements DialogInterface.OnClickListener {
    public final ExoplayerActivity activity;
    public final EditText urlField;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String url = this.urlField.getText().toString();
        Log.d("onclick", "editext value is: " + url);
        this.activity.videoUri = Uri.parse(url);
        ExoPlayer player = this.activity.player;
        // Only a player that is present and playing is stopped. A paused player is left as it is
        // before preparePlayer runs.
        if ((player != null) && player.isPlaying()) {
            this.activity.player.stop();
        }
        // preparePlayer is called after videoUri is set, so it reads the new address.
        this.activity.preparePlayer();
    }

    public UrlDialogOkListener(ExoplayerActivity activity, EditText urlField) {
        this.activity = activity;
        this.urlField = urlField;
    }
}
