package app.playlist;

import android.view.View;
import android.widget.Toast;

public final class DeleteClickListener implements View.OnClickListener {
    public DeleteClickListener(FavoriteAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        long currentTime = System.currentTimeMillis();
        // A second click within two seconds is needed to remove the channel
        if(currentTime - adapter.channels.get(position).lastClickTime > 2000) {
            // The first click only stamps the time on this item and shows a hint.
            adapter.channels.get(position).lastClickTime = currentTime;
            Toast.makeText(adapter.context, "Click again to remove", Toast.LENGTH_SHORT).show();
            return;
        }
        // The stored favorite is removed first, while position still points at this channel in the
        // list.
        adapter.database.removeFavorite(adapter.channels.get(position));
        // Also gone from the full list, so clearing a filter does not bring it back.
        adapter.allChannels.remove(adapter.channels.remove(position));
        adapter.notifyItemRemoved(position);
        adapter.notifyItemRangeChanged(position, adapter.channels.size());
    }

    public final FavoriteAdapter adapter;
    public final int position;
}
