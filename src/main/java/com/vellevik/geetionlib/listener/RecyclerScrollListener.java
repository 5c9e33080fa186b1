/*
 * Keeps the last visible adapter position as the list scrolls, and again each time scrolling
 * settles to idle. At that point it calls the listener if the position has reached the final item.
 * findLastVisible hides the layout manager's type, so both scroll hooks share one lookup.
 */
package com.vellevik.geetionlib.listener;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * Tells its listener when a RecyclerView has come to rest with its last item in view, giving the
 * last visible position. Works with linear, grid and staggered layout managers.
 */
public class RecyclerScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Called when scrolling stops at the end of the list.
     */
    public interface ScrollBottomListener {
        /**
         * The position given is always at least item count minus one.
         */
        void scrollLast(int position);
    }

    private final ScrollBottomListener listener;
    private int lastVisibleItemPosition = RecyclerView.NO_POSITION;

    public RecyclerScrollListener(ScrollBottomListener listener) {
        this.listener = listener;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        lastVisibleItemPosition = findLastVisible(recyclerView.getLayoutManager());
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only the idle state counts, so a fling past the end fires once when it stops, not on
        // every frame.
        if (layoutManager == null || newState != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        lastVisibleItemPosition = findLastVisible(layoutManager);
        int itemCount = layoutManager.getItemCount();
        // An empty adapter or no laid-out children never fires. For example, 20 items with
        // position 19 visible gives 19 >= 19, so it fires.
        if (itemCount > 0 && layoutManager.getChildCount() > 0
                && lastVisibleItemPosition >= itemCount - 1 && listener != null) {
            listener.scrollLast(lastVisibleItemPosition);
        }
    }

    static int findLastVisible(RecyclerView.LayoutManager layoutManager) {
        // GridLayoutManager extends LinearLayoutManager, so both branches call the same method.
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggered = (StaggeredGridLayoutManager) layoutManager;
            // There is one entry per span and the largest wins, e.g. spans showing 17 and 19 give
            // 19.
            int[] last = staggered.findLastVisibleItemPositions(null);
            int max = RecyclerView.NO_POSITION;
            for (int p : last) {
                max = Math.max(max, p);
            }
            return max;
        }
        // NO_POSITION (-1) never reaches itemCount - 1 once the list has items.
        return RecyclerView.NO_POSITION;
    }
}
