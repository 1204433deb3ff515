/*
 * Shows the saved playlists in a vertical list on the Playlists tab. onCreateView inflates the
 * layout, creates the preference store and gives the recycler a linear layout manager. onResume
 * then reads the stored list and hands it to a fresh PlaylistAdapter, whose listener points back
 * to this fragment. A helper also turns a URL's query string into a key-to-value map.
 */
package ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lorvolor.player.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;

import app.player.Preferences;
import app.playlist.PlaylistAdapter;

/**
 * Playlists tab: the saved playlists, reloaded each time the tab is resumed.
 */
public final class PlaylistsFragment extends Fragment {
    public Gson gson = new Gson();
    public ArrayList<String> playlistUrls = new ArrayList<>();
    public Preferences preferences;
    public RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_playlists, container, false);
        // onResume uses this store, so it relies on onCreateView having run first, which the
        // fragment lifecycle ensures.
        preferences = new Preferences(requireContext());
        recyclerView = view.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again on every resume, so changes saved while another screen was showing appear
        // here; the adapter is rebuilt around the new list.
        playlistUrls = preferences.loadList();
        recyclerView.setAdapter(new PlaylistAdapter(playlistUrls, requireActivity(), new PlaylistHostListener(this)));
    }

    /**
     * The query after "?" split on "&" and "=", values decoded as UTF-8 (empty when a pair has none); no "?" gives an empty
     * map.
     */
    public HashMap<String, String> parseQueryParams(String url) throws UnsupportedEncodingException {
        HashMap<String, String> params = new HashMap<>();
        if (url.indexOf("?") > -1) {
            for (String pair : url.substring(url.indexOf("?") + 1).split("&")) {
                String[] param = pair.split("=");
                // Keys are not decoded, and a repeated key keeps the value of its last pair, since
                // put overwrites.
                params.put(param[0], param.length > 1 ? URLDecoder.decode(param[1], "UTF-8") : "");
            }
        }
        return params;
    }

    /**
     * Callback passed to each new adapter, holding the fragment it was created for.
     */
    public static final class PlaylistHostListener implements PlaylistAdapter.PlaylistListener {
        public final PlaylistsFragment fragment;

        public PlaylistHostListener(PlaylistsFragment fragment) {
            this.fragment = fragment;
        }
    }
}
