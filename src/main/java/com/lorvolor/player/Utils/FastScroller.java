package com.lorvolor.player.Utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvolor.player.R;

import app.player.FastScrollerHider;

/**
 * Fast scroller for the RecyclerView
 * <p>
 * This class is a LinearLayout that holds a bubble and a handle. The handle is shown while
 * the user touches the scroller and hidden after a timeout.
 */
public class FastScroller extends LinearLayout {

    /**
     * Used as the end value of the hide animation, so a hidden handle ends at scale 0 and alpha 0.
     */
    public static final int INITIAL_POSITION = 0;

    public RecyclerView recyclerView;
    public View handle;
    public View bubble;
    /**
     * Set from onSizeChanged and used to map between touch Y, bubble Y and list position; it stays
     * 0 until the first layout pass.
     */
    public int viewHeight;

    public final HideTask hideTask = new HideTask();
    public final ScrollListener scrollListener = new ScrollListener();

    // animation that hides the handle; cancelled when the user touches the scroller again
    public AnimatorSet animatorSet = null;

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewHeight = h;
    }

    /**
     * This task hides the handle with a scale and fade animation.
     */
    public final class HideTask implements Runnable {
        @Override
        public final void run() {
            // Kept in the field so a touch arriving mid-hide can cancel it. Pivots at the handle's
            // bottom-right corner make it shrink toward that corner over 100 ms.
            FastScroller.this.animatorSet = new AnimatorSet();
            // set pivot points
            handle.setPivotX(handle.getWidth());
            handle.setPivotY(handle.getHeight());
            // setup animators
            ObjectAnimator animX = ObjectAnimator.ofFloat(handle, "scaleX", 1f, INITIAL_POSITION).setDuration(100);
            ObjectAnimator animY = ObjectAnimator.ofFloat(handle, "scaleY", 1f, INITIAL_POSITION).setDuration(100);
            ObjectAnimator animAlpha = ObjectAnimator.ofFloat(handle, "alpha", 1f, INITIAL_POSITION).setDuration(100);
            // play animators in parallel
            FastScroller.this.animatorSet.playTogether(animX, animY, animAlpha);

            // add listener to know when the animation ended.
            FastScroller.this.animatorSet.addListener(new FastScrollerHider(FastScroller.this));
            // start animating
            FastScroller.this.animatorSet.start();
        }
    }

    /**
     * Intializes the view
     *
     * @param context the context to use
     * @param attrs   the attributes set to use
     */
    public FastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.HORIZONTAL);
        setClipChildren(false);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.fastsroller, this);
        bubble = findViewById(com.lorvolor.player.R.id.fastscroller_bubble);
        handle = findViewById(R.id.fastscroller_handle);
    }

    /**
     * Sets RecyclerView to which this fast scroller should be attached.
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.setOnScrollListener(scrollListener);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Bubble and handle follow the finger first; the list is moved afterwards from the
                // same Y.
                setPosition(event.getY());
                // Stop a running hide and any pending one so the handle stays visible while the
                // finger is down.
                if (animatorSet != null) {
                    animatorSet.cancel();
                }
                getHandler().removeCallbacks(hideTask);

                // During a drag the handle is already VISIBLE, so repeated MOVE events do not
                // restart the grow animation.
                if (handle.getVisibility() == View.INVISIBLE) {
                    AnimatorSet showSet = new AnimatorSet();
                    // set pivot points
                    handle.setPivotX(handle.getWidth());
                    handle.setPivotY(handle.getHeight());
                    // reveal the handle
                    handle.setVisibility(View.VISIBLE);
                    // setup animators
                    ObjectAnimator animX = ObjectAnimator.ofFloat(handle, "scaleX", 0f, 1f).setDuration(100);
                    ObjectAnimator animY = ObjectAnimator.ofFloat(handle, "scaleY", 0f, 1f).setDuration(100);
                    ObjectAnimator animAlpha = ObjectAnimator.ofFloat(handle, "alpha", 0f, 1f).setDuration(100);
                    // play animators in parallel
                    showSet.playTogether(animX, animY, animAlpha);
                    // start animating
                    showSet.start();
                }

                setRecyclerViewPosition(event.getY());
                break;

            case MotionEvent.ACTION_UP:
                // Hide 1000 ms after the finger lifts; a new DOWN before then removes this task
                // again.
                getHandler().postDelayed(hideTask, 1000);
                break;

            default:
                return super.onTouchEvent(event);
        }
        // Consuming DOWN is what makes the following MOVE and UP events reach this view.
        return true;
    }

    /**
     * Keeps each child inside the view, e.g. viewHeight 1000, bubble 100 and y 500 give position
     * 0.5 and bubble Y 450, clamped to 0..900.
     */
    private void setPosition(float y) {
        float position = y / viewHeight;
        int bubbleHeight = bubble.getHeight();
        bubble.setY(Math.min(Math.max(0, (int) ((viewHeight - bubbleHeight) * position)), viewHeight - bubbleHeight));

        int handleHeight = handle.getHeight();
        handle.setY(Math.min(Math.max(0, (int) ((viewHeight - handleHeight) * position)), viewHeight - handleHeight));
    }

    private void setRecyclerViewPosition(float y) {
        if (recyclerView != null) {
            int itemCount = recyclerView.getAdapter().getItemCount();
            float proportion;

            // Snap to the first or last item when the bubble sits at the top or within 5 px of the
            // bottom, so the ends are reachable despite rounding.
            if (bubble.getY() == 0)
                proportion = 0f;
            else if (bubble.getY() + bubble.getHeight() >= viewHeight - 5)
                proportion = 1f;
            else
                proportion = y / (float) viewHeight;

            // E.g. 200 items at proportion 0.5 give 100; proportion 1 gives 200, clamped to 199.
            int targetPos = Math.min(Math.max(0, (int) (proportion * (float) itemCount)), itemCount - 1);
            recyclerView.scrollToPosition(targetPos);
        }
    }

    /**
     * This class listens for scrolling and moves the handle and bubble to follow the list's
     * scroll position.
     */
    public final class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Reads the field set in setRecyclerView, the only place this listener is registered.
            View firstVisibleView = FastScroller.this.recyclerView.getChildAt(0);
            int firstVisiblePosition = FastScroller.this.recyclerView.getChildAdapterPosition(firstVisibleView);
            // One past the last visible child.
            int lastVisiblePosition = firstVisiblePosition + FastScroller.this.recyclerView.getChildCount();
            int itemCount = FastScroller.this.recyclerView.getAdapter().getItemCount();
            int position;
            if (firstVisiblePosition == 0) {
                position = firstVisiblePosition;
            } else if (lastVisiblePosition == itemCount - 1) {
                position = itemCount - 1;
            } else {
                position = firstVisiblePosition;
            }
            // E.g. first visible item 50 of 200 puts the handle at 0.25 × viewHeight. This only
            // moves bubble and handle, never the list, so it cannot feed back into scrolling.
            float proportion = (float) position / (float) itemCount;
            setPosition(proportion * viewHeight);
        }
    }
}
