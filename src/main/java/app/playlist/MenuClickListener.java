/*
 * Shows a popup menu anchored at a playlist row's menu icon. Choosing delete removes the JSON
 * entry at the captured position from the adapter's urls, saves the shortened list through the
 * adapter's Preferences, and then tells the RecyclerView which rows moved.
 */
package app.playlist;

import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.lorvolor.player.R;

public final class MenuClickListener implements View.OnClickListener {
    public MenuClickListener(PlaylistAdapter adapter, PlaylistAdapter.PlaylistHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        PopupMenu optionMenu = new PopupMenu(adapter.context, holder.menuView);
        optionMenu.inflate(R.menu.options_menu);
        optionMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public final boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.action_delete) {
                    // The entry is removed before saving, so the stored list no longer contains
                    // it; the range notification rebinds the later rows so their listeners capture
                    // the new positions.
                    MenuClickListener.this.adapter.urls.remove(MenuClickListener.this.position);
                    adapter.preferences.saveList(MenuClickListener.this.adapter.urls);


                    MenuClickListener.this.adapter.notifyItemRemoved(position);
                    MenuClickListener.this.adapter.notifyItemRangeChanged(position, MenuClickListener.this.adapter.urls.size());
                }

                // The method returns false for every item, including delete.
                return false;
            }
        });
        optionMenu.show();
    }

    public final PlaylistAdapter adapter;
    public final PlaylistAdapter.PlaylistHolder holder;
    public final int position;
}
