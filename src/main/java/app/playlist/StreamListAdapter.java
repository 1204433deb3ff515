/*
 * Shows the player's streams as item_chanal rows and numbers each by its place in filteredList.
 * Rows whose streamUrl equals a favourite's url get a star. A tap passes the row's current adapter
 * position to OnItemClickListener. ListFilter always searches streams and replaces filteredList,
 * which at first is the same list object as streams.
 */
package app.playlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorvolor.player.R;

import java.util.ArrayList;
import java.util.List;

import app.model.ChannelItem;
import app.model.LiveStream;

/**
 * The player's side playlist: rows of streams, a star on those whose URL is a favorite, and a name
 * filter. A click reports the row's index in filteredList.
 */
public final class StreamListAdapter extends RecyclerView.Adapter<FavoriteAdapter.ChannelHolder> {
    public ArrayList favorites;
    public List<LiveStream> streams;
    public List<LiveStream> filteredList;
    public Context context;
    public OnItemClickListener listener;

    public StreamListAdapter(ArrayList favorites, ArrayList<LiveStream> streams, Context context, OnItemClickListener listener) {
        this.favorites = favorites;
        this.streams = streams;
        // No copy is kept, but the filter builds new lists rather than changing this one, so
        // streams stays whole.
        this.filteredList = streams;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return filteredList.size();
    }

    @Override
    public final FavoriteAdapter.ChannelHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new FavoriteAdapter.ChannelHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_chanal, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(FavoriteAdapter.ChannelHolder holder, int position) {
        LiveStream stream = filteredList.get(position);
        // Numbers follow filteredList, so after filtering the first match shows 1 - whatever its
        // place in streams.
        holder.positionView.setText((position + 1) + " - ");
        holder.nameView.setText(stream.getName());
        Glide.with(context).load(stream.getStreamIcon()).into(holder.logoView);
        boolean starred = false;
        for (Object favorite : favorites) {
            // Streams without a streamUrl are never starred, since only a favourite's url field is
            // compared.
            if (stream.streamUrl != null && stream.streamUrl.equals(((ChannelItem) favorite).url)) {
                starred = true;
            }
        }
        holder.favoriteView.setImageResource(starred ? R.drawable.favorite : R.drawable.unstar);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time and indexes filteredList, not streams.
                listener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Narrows filteredList to the streams whose name holds the text, ignoring case; an empty text
     * restores the full list.
     */
    public final class ListFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<LiveStream> found = new ArrayList<>();
            // constraint must not be null here, as toString is called on it directly.
            String text = constraint.toString().toLowerCase();
            for (LiveStream stream : streams) {
                // Empty text matches every stream with a non-null name, since every string
                // contains the empty string.
                if (stream.getName() != null && stream.getName().toLowerCase().contains(text)) {
                    found.add(stream);
                }
            }
            FilterResults results = new FilterResults();
            results.values = found;
            results.count = found.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Only filteredList is replaced and streams is left as it was, so the next filter
            // starts from the full set again.
            filteredList = (List<LiveStream>) results.values;
            notifyDataSetChanged();
        }
    }
}
