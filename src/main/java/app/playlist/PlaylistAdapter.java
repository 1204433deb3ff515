/*
 * Lists saved playlists, each stored in urls as a JSON string. Binding a row parses its entry with
 * Gson into a Playlist to show its host and profile name. It then attaches a StreamClickListener
 * to the row and a MenuClickListener to the menu icon. The Preferences instance created here is
 * the one MenuClickListener uses to save the list after a delete.
 */
package app.playlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lorvolor.player.R;

import java.util.ArrayList;

import app.model.Playlist;
import app.player.Preferences;
import ui.PlaylistsFragment;

public final class PlaylistAdapter extends RecyclerView.Adapter {
    public PlaylistAdapter(ArrayList<String> urls, FragmentActivity context, PlaylistsFragment.PlaylistHostListener listener) {
        this.urls = urls;
        this.context = context;
        this.listener = listener;
        this.preferences = new Preferences(context);
    }

    @Override
    public final int getItemCount() {
        return this.urls.size();
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PlaylistHolder holder = (PlaylistHolder) viewHolder;
        // selected is overwritten on every bind, so it holds the most recently bound playlist, not
        // the one that was clicked.
        this.selected = this.gson.fromJson(this.urls.get(position), Playlist.class);
        holder.hostView.setText(this.selected.getHost());
        holder.nameView.setText(this.selected.getProfileName());
        holder.itemView.setOnClickListener(new StreamClickListener(this, position));
        // The holder is passed along so the popup can be anchored at this row's menu icon.
        holder.menuView.setOnClickListener(new MenuClickListener(this, holder, position));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new PlaylistHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item, viewGroup, false));
    }

    public final ArrayList<String> urls;
    /**
     * The constructor stores a PlaylistsFragment.PlaylistHostListener here, and
     * StreamClickListener casts it back to that type to reach the fragment.
     */
    public PlaylistListener listener;
    public Context context;
    public Preferences preferences;
    public Playlist selected;
    /**
     * One Gson instance is reused for every bind.
     */
    public Gson gson = new Gson();

    public interface PlaylistListener {
    }

    public static final class PlaylistHolder extends RecyclerView.ViewHolder {
        public PlaylistHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.listname);
            hostView = itemView.findViewById(R.id.listhost);
            menuView = (ImageView) itemView.findViewById(R.id.menu);
        }

        public TextView nameView;
        public TextView hostView;
        public ImageView menuView;
    }
}
