/*
 * Binds LiveStream channels into rows or grid cells and stars each one whose playback URL matches
 * a favourite's url or streamid. A tap starts ExoplayerActivity or VlcPlayer for that channel. The
 * star check and play both take the URL from streamUrl, so a favourite saved under that URL stays
 * starred. ChannelFilter rewrites channels in place from the copy in allChannels, and play hands a
 * copy of channels to ActivityStack for the player's side list.
 */
package app.playlist;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorvolor.player.R;
import com.lorvolor.player.ViewController.ChanalListActivity;
import com.lorvolor.player.ViewController.ExoplayerActivity;
import com.lorvolor.player.ViewController.VlcPlayer;

import java.util.ArrayList;
import java.util.List;

import app.model.ChannelItem;
import app.model.LiveStream;
import app.player.Preferences;
import common.ActivityStack;

/**
 * Channels of the loaded playlist, as rows (listMode true) or grid cells, each starred when it is
 * a favourite. A tap plays the channel in the chosen player.
 */
public final class ChannelAdapter extends RecyclerView.Adapter {
    /**
     * channels is the caller's own list, and the filter clears and refills it, so the caller sees
     * the filtered list too.
     */
    public ChannelAdapter(ArrayList favorites, ArrayList<LiveStream> channels, Context context, ChannelClickListener listener) {
        this.favorites = favorites;
        this.channels = channels;
        // The copy taken here is what filtering searches and restores; later changes to the
        // caller's list are not seen by the filter.
        this.allChannels = new ArrayList<>(channels);
        this.context = context;
        this.listener = listener;
        this.prefs = new Preferences(context);
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // listMode is read only when a holder is created, so holders made earlier keep their old
        // layout.
        return new FavoriteAdapter.ChannelHolder(LayoutInflater.from(viewGroup.getContext()).inflate(listMode ? R.layout.item_chanal : R.layout.item_channelgrid, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        FavoriteAdapter.ChannelHolder holder = (FavoriteAdapter.ChannelHolder) viewHolder;
        LiveStream channel = channels.get(position);
        holder.nameView.setText(channel.getName());
        // positionView is null when the inflated layout has no listpos view.
        if (holder.positionView != null) {
            holder.positionView.setText((position + 1) + " - ");
        }
        Glide.with(context).load(channel.getStreamIcon()).dontAnimate().fitCenter().into(holder.logoView);
        holder.favoriteView.setImageResource(isFavorite(streamUrl(channel)) ? R.drawable.favorite : R.drawable.unstar);
        // The click keeps the bind-time position and looks it up in channels only when tapped.
        holder.itemView.setOnClickListener(v -> play(position));
    }

    private boolean isFavorite(String url) {
        for (Object favorite : favorites) {
            ChannelItem item = (ChannelItem) favorite;
            // A favourite matches on either field, so one whose streamid holds the built URL still
            // counts.
            if (url.equals(item.url) || url.equals(item.streamid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The channel's own URL, or for a panel channel baseurl/username/password/id (movies:
     * baseurl/movie/username/password/id.extension), as VlcPlayer builds it.
     */
    private String streamUrl(LiveStream live) {
        if (live.streamUrl != null) {
            return live.streamUrl;
        }
        // Example: baseurl B, username u, password p and stream id 7 give B/u/p/7 for a live
        // channel, and B/movie/u/p/7.mp4 for a movie with extension mp4.
        String base = prefs.getString("baseurl") + "/";
        String credentials = prefs.getString("username") + "/" + prefs.getString("password") + "/";
        return "movie".equals(live.getStreamType()) ? base + "movie/" + credentials + live.getStreamId() + "." + live.getContainerExtension()
                : base + credentials + live.getStreamId();
    }

    private void play(int position) {
        ChanalListActivity activity = (ChanalListActivity) context;
        LiveStream channel = channels.get(position);
        // With no saved choice, the default empty string differs from the ExoPlayer label, so
        // VlcPlayer is started.
        String player = PreferenceManager.getDefaultSharedPreferences(context).getString("selectedPlayer", "");
        activity.intent = new Intent(context, player.equals(context.getString(R.string.exo_player)) ? ExoplayerActivity.class : VlcPlayer.class);
        String url = streamUrl(channel);
        activity.intent.putExtra("uri", url);
        activity.intent.putExtra("media_title", channel.getName());
        activity.intent.putExtra("image", channel.getStreamIcon());
        activity.intent.putExtra("origin", url);
        activity.intent.putExtra("position", position);
        // isintent is passed on from this activity's own launch, so the player's exit can end the
        // process for such launches.
        activity.intent.putExtra("isintent", activity.getIntent().getBooleanExtra("isintent", false));
        // The player's side list is the list shown here; it clears its copy when it exits.
        ActivityStack.channelList = new ArrayList<>(channels);
        activity.startActivity(activity.intent);
    }

    public final ArrayList favorites;
    public final ArrayList<LiveStream> channels;
    private final List<LiveStream> allChannels;
    public final Context context;
    private final Preferences prefs;
    public final ChannelClickListener listener;
    /**
     * True while the list (item_chanal rows) shows, false while the grid shows.
     */
    public boolean listMode = true;

    public interface ChannelClickListener {
    }

    /**
     * Narrows the shown channels to those whose name holds the text, ignoring case; empty text
     * shows them all again.
     */
    public final class ChannelFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // A null constraint is treated as empty text.
            String text = constraint == null ? "" : constraint.toString().toLowerCase();
            ArrayList<LiveStream> filtered = new ArrayList<>();
            for (LiveStream channel : allChannels) {
                if (channel.getName() != null && channel.getName().toLowerCase().contains(text)) {
                    filtered.add(channel);
                }
            }
            FilterResults results = new FilterResults();
            // Empty text returns allChannels itself, which also keeps channels with a null name
            // that the loop would drop.
            results.values = text.isEmpty() ? allChannels : filtered;
            results.count = ((List) results.values).size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // results.values is allChannels or a fresh list, never channels, so clearing channels
            // first loses nothing.
            channels.clear();
            channels.addAll((List<LiveStream>) results.values);
            notifyDataSetChanged();
        }
    }
}
