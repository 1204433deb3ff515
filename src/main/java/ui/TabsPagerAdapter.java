package ui;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lorvolor.player.R;

/**
 * The two tabs of the main screen: favourites first, then the saved playlists.
 */
public final class TabsPagerAdapter extends FragmentPagerAdapter {
    private static final int[] TAB_TITLES = new int[]{R.string.tab_favorites, R.string.tab_playlists};
    private final Context context;

    public TabsPagerAdapter(Context context, FragmentManager fm) {
        // Only the current tab is resumed, so each tab reloads its list when it is shown.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? new FavoritesFragment() : new PlaylistsFragment();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getResources().getString(TAB_TITLES[position]);
    }

    @Override
    public int getCount() {
        return TAB_TITLES.length;
    }
}
