package com.lorvolor.player.Utils;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class ScrollingLinearLayoutManager extends LinearLayoutManager {

    public final int scrollDuration;

    public ScrollingLinearLayoutManager(Context context, int scrollDuration) {
        // Always vertical; smoothScrollToPosition measures distance as row count times child height.
        super(context, VERTICAL, false);
        this.scrollDuration = scrollDuration;
    }

    @Override
    public final void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        View child = recyclerView.getChildAt(0);
        int childHeight = child.getHeight();
        int childPosition = recyclerView.getChildAdapterPosition(child);

        // distance in pixels from the first visible child to the target row
        int distance = Math.abs((childPosition - position) * childHeight);
        if (distance == 0) {
            // fallback to the offset of the first visible child
            distance = (int) Math.abs(child.getY());
        }

        SmoothScroller smoothScroller = new SmoothScroller(recyclerView.getContext(), distance, scrollDuration);
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    /**
     * Smooth scroller whose duration depends on the scroll distance.
     */
    public final class SmoothScroller extends LinearSmoothScroller {

        public final float distance;
        public final float duration;

        public SmoothScroller(Context context, int distance, int scrollDuration) {
            super(context);
            this.distance = distance;

            // long distances use the fixed scroll duration
            float millisPerInch = calculateSpeedPerPixel(context.getResources().getDisplayMetrics());
            // Short scrolls scale with distance, e.g. 2000 px at 0.1 ms per pixel gives 200 ms.
            if (distance < 10000) {
                duration = (int) (Math.abs(distance) * millisPerInch);
            } else {
                duration = scrollDuration;
            }
        }

        @Override
        public final PointF computeScrollVectorForPosition(int targetPosition) {
            return ScrollingLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
        }

        @Override
        protected final int calculateTimeForScrolling(int dx) {
            // Spreads the total duration linearly, e.g. 500 of 2000 px at 200 ms gives 50 ms.
            float proportion = (float) dx / distance;
            return (int) (duration * proportion);
        }
    }
}
