/*
 * Shows a searchable list of channels that can switch between a grid and a single-column list.
 * onCreate copies the channels from ActivityStack.channelList, gives the shown copy and the stored
 * favorites to a ChannelAdapter, and connects the search box, its search action and the clear icon
 * to the adapter's ChannelFilter. The adapter's listMode flag is the shared state: the options
 * menu flips it, and onConfigurationChanged reads it to rebuild the grid after a rotation.
 * onResume reloads the favorites into the list the adapter was given, and going back clears
 * ActivityStack.channelList.
 */
package com.lorvolor.player.ViewController;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvolor.player.R;
import com.lorvolor.player.Utils.FastScroller;
import com.lorvolor.player.Utils.ScrollingLinearLayoutManager;

import java.util.ArrayList;

import common.ActivityStack;
import app.model.LiveStream;
import app.player.FavoriteDatabase;
import app.playlist.ChannelAdapter;

public class ChanalListActivity extends AppCompatActivity {
    /**
     * Raw-typed, but after onCreate it points to the same favorites list object that is passed to
     * the adapter, which is why onResume refreshes it in place instead of replacing it.
     */
    public ArrayList channels;
    public FavoriteDatabase channelStore;
    public EditText editText;
    public ArrayList<LiveStream> channelList = new ArrayList<>();
    public ArrayList<LiveStream> shownChannels = new ArrayList<>();
    public RecyclerView recyclerView;
    public ImageView img;
    public Intent intent;

    @Override
    public final void onConfigurationChanged(Configuration conf) {
        // listMode false means the grid is showing; rebuild it with 9 columns in landscape and 4
        // otherwise.
        if (!this.adapter.listMode) {
            // The adapter is attached again after the manager is swapped, so items are laid out
            // again under the new column count.
            this.recyclerView.setLayoutManager(new GridLayoutManager(this, conf.orientation == Configuration.ORIENTATION_LANDSCAPE ? 9 : 4));
            this.recyclerView.setAdapter(this.adapter);
        }
        super.onConfigurationChanged(conf);
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // The next list screen must set ActivityStack.channelList again before it opens; onCreate calls
        // addAll on it.
        ActivityStack.channelList = null;
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chanal_list);
        // Favorites are read once here, and the same list object is stored in channels and passed
        // to the adapter.
        this.channelStore = new FavoriteDatabase(this);
        ArrayList<LiveStream> favorites = this.channelStore.getFavorites();
        this.channels = favorites;
        this.editText = (EditText) findViewById(R.id.search);
        this.img = (ImageView) findViewById(R.id.delete);
        this.recyclerView = (RecyclerView) findViewById(R.id.recycler);
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setVerticalScrollBarEnabled(true);
        // Replaces the grid manager set a few lines above, so the screen starts as a vertical list
        // whose smooth scrolls take R.integer.scroll_duration as their long-distance duration.
        this.recyclerView.setLayoutManager(new ScrollingLinearLayoutManager(this, getResources().getInteger(R.integer.scroll_duration)));
        ((FastScroller) findViewById(R.id.fastscroller)).setRecyclerView(this.recyclerView);
        // Two separate copies, so filtering shownChannels through the adapter leaves channelList intact.
        this.channelList.addAll(ActivityStack.channelList);
        shownChannels.addAll(ActivityStack.channelList);
        this.adapter = new ChannelAdapter(favorites, shownChannels, this, new ChannelAdapter.ChannelClickListener() {
        });
        this.recyclerView.setAdapter(this.adapter);
        this.editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other editor actions than search fall through to the default handling.
                if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                    return false;
                }
                ChanalListActivity.this.adapter.new ChannelFilter().filter(ChanalListActivity.this.editText.getText().toString());
                return true;
            }
        });
        this.editText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            // The filter always receives the full text of the field, not only the changed range
            // given in s.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ChanalListActivity.this.adapter.new ChannelFilter().filter(ChanalListActivity.this.editText.getText().toString());
            }

            public void afterTextChanged(Editable s) {
            }
        });
        this.img.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Clearing the field also fires onTextChanged above, so the filter runs with the
                // empty string there as well as on the next line.
                ChanalListActivity.this.editText.setText("");
                ChanalListActivity.this.adapter.new ChannelFilter().filter("");
            }
        });
    }

    /**
     * Set in onCreate; the rotation handler, the menu handler and onResume all read it, and only
     * onResume checks it for null first.
     */
    public ChannelAdapter adapter;

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.grid) {
            return super.onOptionsItemSelected(item);
        }
        // Icon and layout are chosen from listMode before it is toggled below.
        item.setIcon(this.adapter.listMode ? getResources().getDrawable(R.drawable.list) : getResources().getDrawable(R.drawable.grid));
        // Stays 0 when there is no layout manager, so the view then scrolls to the first item.
        int currentScrollPosition = 0;
        if (this.recyclerView.getLayoutManager() != null) {
            LinearLayoutManager old = (LinearLayoutManager) this.recyclerView.getLayoutManager();
            // -1 when no item is completely visible.
            currentScrollPosition = old.findFirstCompletelyVisibleItemPosition();
        }

        // When listMode is true the list is showing, so a grid is built, for example
        // GridLayoutManager(this, 4) in portrait; when it is false a plain vertical list is built.
        // GridLayoutManager extends LinearLayoutManager, which the cast above relies on.
        LinearLayoutManager manager = this.adapter.listMode ?
                getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? new GridLayoutManager(this, 9) : new GridLayoutManager(this, 4) :
                new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        this.recyclerView.setLayoutManager(manager);
        this.recyclerView.setAdapter(this.adapter);
        if (currentScrollPosition >= 0) {
            this.recyclerView.smoothScrollToPosition(currentScrollPosition);
        }

        // Flipped only after the new manager is installed, and notifyDataSetChanged makes the
        // adapter bind every item again for the new mode.
        this.adapter.listMode = !this.adapter.listMode;
        this.adapter.notifyDataSetChanged();
        return true;
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search, menu);
        menu.findItem(R.id.app_bar_search);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onRestart() {
        super.onRestart();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // channelStore is set in onCreate; favorites are reloaded each time the screen comes back
        // to the front, so favorites changed on another screen show here.
        if (this.channelStore != null) {
            this.channels.clear();
            this.channels.addAll(this.channelStore.getFavorites());
            if (this.adapter != null) {
                this.adapter.notifyDataSetChanged();
            }
        }
    }
}
