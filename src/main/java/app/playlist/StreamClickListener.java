/*
 * Opens the playlist at the captured position and starts LoadingStreamActivity. The JSON is read
 * from the hosting fragment's playlistUrls rather than from the adapter. There are three cases: a
 * local playlist; an isXs value of "0", where the host is either an .m3u file or a URL with
 * credentials in its query; and any other isXs value, where the credentials come from the
 * playlist's own fields. Each case that goes on sets the static ActivityStack.baseUrl and the
 * "baseurl", "username" and "password" preferences that the loading screen relies on.
 */
package app.playlist;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.lorvolor.player.ViewController.LoadingStreamActivity;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

import common.ActivityStack;
import app.model.Playlist;
import ui.PlaylistsFragment;

public final class StreamClickListener implements View.OnClickListener {
    public StreamClickListener(PlaylistAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        PlaylistAdapter.PlaylistListener listener = adapter.listener;
        final int position = StreamClickListener.this.position;

        String url;
        PlaylistsFragment.PlaylistHostListener play = (PlaylistsFragment.PlaylistHostListener) listener;
        Playlist playlistItem = play.fragment.gson.fromJson(play.fragment.playlistUrls.get(position), Playlist.class);
        Intent intent = new Intent(play.fragment.requireContext(), LoadingStreamActivity.class);
        // getLocal returns a Boolean that may be null, and checking for null first avoids an
        // unboxing exception.
        if (playlistItem.getLocal() != null && playlistItem.getLocal()) {
            ActivityStack.baseUrl = playlistItem.getHost();

            play.fragment.preferences.setIsLocal(true);
            play.fragment.preferences.putString("baseurl", playlistItem.getHost());
        } else if (playlistItem.getIsXs().equals("0")) {
            // A host ending in ".m3u" skips URL parsing and is passed on as the "m3u" extra.
            if (!playlistItem.getHost().endsWith(".m3u")) {
                String playlistUrl = playlistItem.getHost();
                URL playlistAddress;
                // Base URL is the protocol, host and optional port of the playlist URL
                try {
                    playlistAddress = new URL(playlistUrl);
                    String port = playlistAddress.getPort() > -1 ? ":" + playlistAddress.getPort() : "";
                    url = playlistAddress.getProtocol() + "://" + playlistAddress.getHost() + port;
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    url = null;
                }
                // The base URL is assigned even when parsing failed, in which case it is set to
                // null.
                ActivityStack.baseUrl = url;
                if (url != null) {
                    try {
                        HashMap<String, String> userPassword  = play.fragment.parseQueryParams(playlistItem.getHost());
                        // Both username and password must be present in the query; otherwise a
                        // toast is shown and no activity starts.
                        if (userPassword.get("password") != null && userPassword.get("username") != null) {
                            String password = userPassword.get("password");
                            String username = userPassword.get("username");
                            play.fragment.preferences.putString("password", password);

                            play.fragment.preferences.setIsLocal(false);
                            play.fragment.preferences.putString("username", username);
                            play.fragment.preferences.putString("baseurl", ActivityStack.baseUrl);

                            play.fragment.startActivity(intent);
                            return;
                        }
                        Toast.makeText(play.fragment.requireContext(), "Error load file", Toast.LENGTH_SHORT).show();
                        return;
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        // On an encoding failure nothing starts and no toast is shown.
                        return;
                    }

                } else {
                    Toast.makeText(play.fragment.requireContext(), "Error load file", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // This line is reached only for hosts ending in ".m3u".
            intent.putExtra("m3u", playlistItem.getHost());
        } else {
            // For any isXs value other than "0", the host itself becomes the base URL, and the
            // credentials are taken from the playlist.
            ActivityStack.baseUrl = playlistItem.getHost();
            String username = playlistItem.getUsername();
            String password = playlistItem.getPassword();

            play.fragment.preferences.putString("password", password);

            play.fragment.preferences.setIsLocal(false);
            play.fragment.preferences.putString("username", username);

            play.fragment.preferences.putString("baseurl", ActivityStack.baseUrl);
        }

        // The local, ".m3u" and stored-credential cases all end up here; the query-credential case
        // has already started the activity and returned.
        play.fragment.startActivity(intent);
    }

    public final PlaylistAdapter adapter;
    public final int position;
}
