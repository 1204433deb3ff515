/*
 * Slides the tab indicator with each edge eased on its own sine curve, so the edge in the
 * direction of travel leads and the indicator stretches, then shrinks onto the target.
 */
package ui.tabs.anim;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.animation.AnimationUtils;

import com.google.android.material.tabs.TabLayout;

/**
 * {@link TabIndicatorInterpolator} that interpolates using sine values.
 */
public class SineTabIndicatorTransformer extends TabIndicatorInterpolator {

    @Override
    public void updateIndicatorForOffset(TabLayout tabs, View selected, View target, float fraction, Drawable indicator) {
        RectF selectedRect = TabIndicatorInterpolator.calculateIndicatorWidthForTab(tabs, selected);
        RectF targetRect = TabIndicatorInterpolator.calculateIndicatorWidthForTab(tabs, target);
        float left;
        float right;
        // The leading edge follows sin, which rises fast early, and the trailing edge follows 1 −
        // cos, which rises slowly.
        if (selectedRect.left < targetRect.left) {
            // Moving right, going A->B
            left = (float) (1.0 - Math.cos(fraction * Math.PI / 2.0));
            right = (float) Math.sin(fraction * Math.PI / 2.0);
        } else {
            // Moving left, going B->A
            left = (float) Math.sin(fraction * Math.PI / 2.0);
            right = (float) (1.0 - Math.cos(fraction * Math.PI / 2.0));
        }
        // Moving right at fraction 0.5 from 0–100 to 200–300, the left edge is 0 + round(0.293 ×
        // 200) = 59 and the right edge is 100 + round(0.707 × 200) = 241.
        int leftMost = AnimationUtils.lerp((int) selectedRect.left, (int) targetRect.left, left);
        int rightMost = AnimationUtils.lerp((int) selectedRect.right, (int) targetRect.right, right);
        indicator.setBounds(leftMost, indicator.getBounds().top, rightMost, indicator.getBounds().bottom);
    }
}
