package cn.cyvovan.wmlive.weight;

import android.support.v7.widget.RecyclerView;

/**
 * Tells whether a list is scrolled up or down, once the scroll is larger than the threshold
 * (pixels), e.g. to hide a button while the user scrolls down.
 */
public abstract class RecyclerViewScrollDetector extends RecyclerView.OnScrollListener {

    private final int mScrollThreshold = 4;

    public abstract void onScrollUp();

    public abstract void onScrollDown();

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Steps of 4 px or less are ignored, so small jitter fires nothing. dy > 0 means the
        // content moves toward its end.
        if (Math.abs(dy) > mScrollThreshold) {
            if (dy > 0) {
                onScrollUp();
            } else {
                onScrollDown();
            }
        }
    }
}
