package app.ads;

import android.content.DialogInterface;
import android.net.Uri;
import android.util.Log;
import android.widget.EditText;

import com.lorvolor.player.ViewController.ExoplayerActivity;

import playback.ExoPlayerControls;
import playback.ExoPlayerHolder;
import playback.PlayerInterface;

public final class UrlDialogOkListener implements DialogInterface.OnClickListener {
    public final ExoplayerActivity activity;
    public final EditText urlField;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String url = this.urlField.getText().toString();
        Log.d("onclick", "editext value is: " + url);
        this.activity.videoUri = Uri.parse(url);
        PlayerInterface player = this.activity.player;
        if ((player != null) && ((ExoPlayerHolder) player).isPlaying()) {
            ((ExoPlayerControls) this.activity.player).stop();
        }
        this.activity.preparePlayer();
    }

    public UrlDialogOkListener(ExoplayerActivity activity, EditText urlField) {
        this.activity = activity;
        this.urlField = urlField;
    }
}
