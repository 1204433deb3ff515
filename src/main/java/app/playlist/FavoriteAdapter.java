/*
 * Shows favorite channels in a RecyclerView, either as list rows or as grid cells depending on
 * listMode, and filters them by channel name. Each bound row gets a PlayClickListener on the whole
 * row and a DeleteClickListener on its favorite icon. Both listeners keep the adapter and the
 * bound position, and they read channels, allChannels, context, database and listener straight
 * from its public fields. The filter always searches allChannels and then replaces channels with
 * its result, so a position held by a listener indexes the list that is currently shown, whether
 * filtered or not.
 */
package app.playlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvolor.player.R;

import java.util.ArrayList;
import java.util.List;

import app.model.ChannelItem;
import app.player.FavoriteDatabase;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public final class FavoriteAdapter extends RecyclerView.Adapter implements Filterable {
    public FavoriteAdapter(List<ChannelItem> channels, Context context, ChannelListener listener) {
        // listMode picks both the row layout and the label format.
        this.listMode = true;
        // channels and allChannels start as the same list object, so until a filter publishes a
        // new list, a change made through one field is also seen through the other.
        this.channels = channels;
        this.allChannels = channels;
        this.context = context;
        this.listener = listener;
        // Each adapter opens its own FavoriteDatabase, and DeleteClickListener uses it to remove
        // favorites.
        this.database = new FavoriteDatabase(this.context);
    }

    @Override
    public final int getItemCount() {
        return this.channels.size();
    }

    @Override
    public final long getItemId(int position) {
        // The id is only the position, so ids move whenever rows are removed or the filter changes
        // the list.
        return position;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // viewType is ignored and the layout depends only on listMode, which the constructor
        // always sets to true.
        return new ChannelHolder(LayoutInflater.from(viewGroup.getContext()).inflate(this.listMode ? R.layout.item_chanal : R.layout.item_channelgrid, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ChannelHolder holder = (ChannelHolder) viewHolder;
        if (this.listMode) {
            holder.nameView.setText(this.channels.get(position).name);
            // position is zero-based, so the third row shows "3 - " in list mode and "3 -Name" in
            // grid mode.
            holder.positionView.setText((position + 1) + " - ");
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append(position + 1);
            builder.append(" -");
            builder.append(this.channels.get(position).name);
            holder.nameView.setText(builder.toString());
        }

        // Both listeners capture the position at bind time; after a delete, notifyItemRangeChanged
        // rebinds the later rows so they pick up their shifted positions.
        holder.itemView.setOnClickListener(new PlayClickListener(this, position));
        // The logo is loaded from the channel's photo with all disk caching enabled and no
        // animation, and it is scaled to fit the view.
        Glide.with(this.context).asDrawable().load(this.channels.get(position).photo)
                .diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().fitCenter().into(holder.logoView);
        holder.favoriteView.setVisibility(View.GONE);
        holder.favoriteView.setVisibility(View.VISIBLE);
        holder.favoriteView.setOnClickListener(new DeleteClickListener(this, position));
    }

    @Override
    public final Filter getFilter() {
        return new Filter() {
            @Override
            public final FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // An empty or null constraint returns the full list the adapter was given.
                if (constraint == null || constraint.length() == 0) {
                    results.count = allChannels.size();
                    // This is the allChannels object itself, so publishing it makes channels and
                    // allChannels the same list again.
                    results.values = allChannels;
                } else {
                    ArrayList filtered = new ArrayList();
                    // Both sides are lower-cased, which makes the match a case-insensitive
                    // substring test; for example, "news" matches "World News".
                    String lowerCaseCondition = constraint.toString().toLowerCase();
                    for (final ChannelItem item : allChannels) {
                        if (item.name.toLowerCase().contains(lowerCaseCondition)) {
                            filtered.add(item);
                        }
                    }
                    results.count = filtered.size();
                    results.values = filtered;
                }
                return results;
            }

            @Override
            public final void publishResults(CharSequence constraint, FilterResults results) {
                // From here on, channels is the filtered list, so clicks work on it; filtering
                // always starts again from allChannels.
                channels = (List<ChannelItem>) results.values;
                // The new list can differ in any way, so the whole data set is refreshed.
                FavoriteAdapter.this.notifyDataSetChanged();
            }
        };
    }

    public interface ChannelListener {
    }

    public static final class ChannelHolder extends RecyclerView.ViewHolder {
        public ChannelHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.listname);
            positionView = itemView.findViewById(R.id.listpos);
            logoView = (ImageView) itemView.findViewById(R.id.logo);
            favoriteView = itemView.findViewById(R.id.favorite);
        }

        public TextView nameView;
        public TextView positionView;
        public ImageView logoView;
        public ImageView favoriteView;
    }

    public FavoriteDatabase database;
    public List<ChannelItem> channels;
    /**
     * Every channel the adapter was given, less those removed; the filter searches this list.
     */
    public List<ChannelItem> allChannels;
    public Context context;
    public ChannelListener listener;
    /**
     * A boxed Boolean, unboxed in onCreateViewHolder and onBindViewHolder; the constructor always
     * assigns it, so it holds a value there.
     */
    public Boolean listMode;
}
