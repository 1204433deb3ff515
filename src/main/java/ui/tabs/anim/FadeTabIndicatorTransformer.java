/*
 * Fades the tab indicator instead of sliding it: it fades out on the selected tab during the first
 * half of a swipe, then snaps to the target and fades in.
 */
package ui.tabs.anim;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.animation.AnimationUtils;

import com.google.android.material.tabs.TabLayout;

/**
 * {@link TabIndicatorInterpolator} that fades the indicator in and out.
 */
public class FadeTabIndicatorTransformer extends TabIndicatorInterpolator {

    @Override
    public void updateIndicatorForOffset(TabLayout tabs, View selected, View target, float fraction, Drawable indicator) {
        // fade in / out. snap position.
        View endView = (fraction < 0.5f) ? selected : target;
        RectF rect = TabIndicatorInterpolator.calculateIndicatorWidthForTab(tabs, endView);
        // At fraction 0.25 the alpha is 0.5, set as 127. At 0.5 it is 0 on the target, and at 0.75
        // it is back to 0.5.
        float alpha = (fraction < 0.5f) ? AnimationUtils
                .lerp(1f, 0f, fraction / 0.5f) : AnimationUtils.lerp(0f, 1f, (fraction - 0.5f) / 0.5f);
        indicator.setBounds((int) rect.left, indicator.getBounds().top, (int) rect.right, indicator.getBounds().bottom);
        indicator.setAlpha((int) (alpha * 0xff));
    }
}
