package com.vellevik.uikit.refrechrecyclerview;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts space around every item of a list or grid: left, top, right and bottom, in dp.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int left;
    private final int top;
    private final int right;
    private final int bottom;

    public SpaceItemDecoration(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /** The same space on all four sides. */
    public SpaceItemDecoration(int space) {
        this(space, space, space, space);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // dp is turned into px on every call, using the list's current density. For example, 3 dp
        // at density 2.75 is 8.25, which rounds to 8 px.
        float density = parent.getResources().getDisplayMetrics().density;
        // Each item gets all four sides, so between neighbours the spaces add up: bottom 4 plus
        // top 4 gives an 8 dp gap.
        outRect.set(Math.round(left * density), Math.round(top * density),
                Math.round(right * density), Math.round(bottom * density));
    }
}
