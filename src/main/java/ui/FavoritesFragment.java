/*
 * Shows the favourites table as rows. onCreateView sets up the RecyclerView with a linear layout,
 * and each onResume reads the favourites afresh and installs a new FavoriteAdapter with this
 * fragment as its listener.
 */
package ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvolor.player.R;

import app.player.FavoriteDatabase;
import app.playlist.FavoriteAdapter;

/**
 * Favourites tab: the favourites table, reloaded each time the tab is resumed.
 */
public final class FavoritesFragment extends Fragment implements FavoriteAdapter.ChannelListener {
    public Intent playIntent;
    public FavoriteAdapter channelAdapter;
    public RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_channels, container, false);
        recyclerView = view.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new adapter on each resume picks up favourites added or removed while the tab was
        // away. Its filter and listMode start again from their defaults.
        channelAdapter = new FavoriteAdapter(new FavoriteDatabase(requireContext()).getFavorites(), requireContext(), this);
        recyclerView.setAdapter(channelAdapter);
    }
}
