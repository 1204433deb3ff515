/*
 * Dialog confirm handler that takes a video address typed into an EditText, stores it as the
 * player's URI and restarts playback setup. Any existing media player is released first, then the
 * controls are set up again.
 */
package app.ads;

import android.content.DialogInterface;
import android.net.Uri;
import android.util.Log;
import android.widget.EditText;

import com.lorvolor.player.ViewController.VlcPlayer;

public final class SetUriListener implements DialogInterface.OnClickListener{
 public final VlcPlayer player;
    public final EditText input;

    public SetUriListener(VlcPlayer player, EditText input) {
        this.player = player;
        this.input = input;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        String inputVideoUrl = input.getText().toString();
        Log.d("onclick", "editext value is: " + inputVideoUrl);
        // mUri is assigned before setupControls runs, so that step sees the new address; the text
        // is parsed as typed, with no check.
        player.mUri = Uri.parse(inputVideoUrl);

        // An existing player is released before the controls are rebuilt for the new URI.
        if (player.mediaPlayer != null) {
            player.releasePlayer();
        }
        player.setupControls();
    }
}
