/*
 * Starts playback of a favorite channel. It casts the adapter's listener to FavoritesFragment, so
 * that listener must be that fragment. It picks the player activity from the "selectedPlayer"
 * preference and fills the intent from the channel at the captured position in the fragment's
 * channelAdapter.
 */
package app.playlist;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.lorvolor.player.R;
import com.lorvolor.player.ViewController.ExoplayerActivity;
import com.lorvolor.player.ViewController.VlcPlayer;

import app.model.ChannelItem;
import ui.FavoritesFragment;

public final class PlayClickListener implements View.OnClickListener {
    public PlayClickListener(FavoriteAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        FavoritesFragment fragment = (FavoritesFragment) adapter.listener;
        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(fragment.requireContext());
        String player = sharedPreferences.getString("selectedPlayer", "");

        // Only an exact match with the exo_player string selects ExoplayerActivity; a missing
        // preference, which reads as "", or any other value opens VlcPlayer.
        if (player.equals(fragment.getResources().getString(R.string.exo_player)))
            fragment.playIntent = new Intent(fragment.requireContext(), ExoplayerActivity.class);
        else
            fragment.playIntent = new Intent(fragment.requireContext(), VlcPlayer.class);

        ChannelItem channel = fragment.channelAdapter.channels.get(position);
        String url = channel.url;
        // If the url is null, the activity still starts but without any extras.
        if (url != null) {
            fragment.playIntent.putExtra("uri", url);
            fragment.playIntent.putExtra("media_title", channel.name);
            fragment.playIntent.putExtra("origin", channel.url);
            fragment.playIntent.putExtra("image", channel.photo);
        }
        fragment.startActivity(fragment.playIntent);
    }

    public final FavoriteAdapter adapter;
    public final int position;
}
