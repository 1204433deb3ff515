package app.playlist;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.lorvolor.player.R;
import com.lorvolor.player.ViewController.ExoplayerActivity;
import com.lorvolor.player.ViewController.VlcPlayer;

import app.model.ChannelItem;
import ui.ChannelActivity;

/**
 * Opens the channel at the bound position in whichever player is chosen in the default shared
 * preferences.
 */
public final class PlayClickListener implements View.OnClickListener {
    public PlayClickListener(ChannelAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        ChannelActivity activity = (ChannelActivity) adapter.listener;
        int position = PlayClickListener.this.position;
        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(activity.requireContext());
        String player = sharedPreferences.getString("selectedPlayer", "");

        // Any "selectedPlayer" value other than the ExoPlayer label, including the empty default,
        // opens VlcPlayer.
        if (player.equals(activity.getResources().getString(R.string.exo_player)))
            activity.playIntent = new Intent(activity.requireContext(), ExoplayerActivity.class);
        else
            activity.playIntent = new Intent(activity.requireContext(), VlcPlayer.class);

        ChannelItem channel = activity.channelAdapter.channels.get(position);
        String url = channel.url;
        // A null url still launches the intent, just without any extras.
        if (url != null) {
            activity.playIntent.putExtra("uri", url);
            activity.playIntent.putExtra("media_title", channel.name);
            // "origin" carries the same url as "uri".
            activity.playIntent.putExtra("origin", channel.url);
            activity.playIntent.putExtra("image", channel.photo);
        }
        activity.startActivity(activity.playIntent);
    }

    public final ChannelAdapter2 adapter;
    public final int position;
}
