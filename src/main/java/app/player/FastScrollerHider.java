/*
 * Hides the fast scroller's handle once its animation finishes or is cancelled, and drops the
 * scroller's reference to the finished animator set.
 */
package app.player;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.lorvolor.player.Utils.FastScroller;

public final class FastScrollerHider extends AnimatorListenerAdapter {

    public final FastScroller scroller;

    public FastScrollerHider(FastScroller scroller) {
        this.scroller = scroller;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // INVISIBLE keeps the handle's layout space, unlike GONE.
        scroller.handle.setVisibility(View.INVISIBLE);
        scroller.animatorSet = null;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        scroller.handle.setVisibility(View.INVISIBLE);
        scroller.animatorSet = null;
    }
}
