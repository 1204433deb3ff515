package ui.tabs.anim;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

/**
 * Places a tab indicator drawable while the selection moves from one tab to another.
 */
public abstract class TabIndicatorInterpolator {

    public abstract void updateIndicatorForOffset(TabLayout tabs, View selected, View target, float fraction, Drawable indicator);

    /**
     * The tab's bounds within its strip; empty for a missing tab.
     */
    static RectF calculateIndicatorWidthForTab(TabLayout tabs, View tab) {
        if (tab == null) {
            return new RectF();
        }
        return new RectF(tab.getLeft(), tab.getTop(), tab.getRight(), tab.getBottom());
    }
}
