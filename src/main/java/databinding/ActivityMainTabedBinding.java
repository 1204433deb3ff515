/*
 * Holds the root CoordinatorLayout of activity_main_tabed together with its TabLayout and
 * ViewPager, exactly as passed to the constructor, so callers reach them without view lookups.
 */
package databinding;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * Views of activity_main_tabed that MainTabedActivity binds.
 */
public final class ActivityMainTabedBinding {
    public final CoordinatorLayout rootView;
    public final TabLayout tabs;
    public final ViewPager viewPager;

    public ActivityMainTabedBinding(CoordinatorLayout rootView, TabLayout tabs, ViewPager viewPager) {
        this.rootView = rootView;
        this.tabs = tabs;
        this.viewPager = viewPager;
    }
}
