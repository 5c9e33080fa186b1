/*
 * Draws one divider drawable after each child of a RecyclerView and reserves room for it.
 * getItemOffsets adds dividerSize() below each item for a vertical list or to its right for a
 * horizontal one, and onDraw paints the divider into exactly that gap, so both depend on the same
 * orientation and size. The constructor also goes through setOrientation, so the orientation is
 * checked there too.
 */
package com.vellevik.uikit.refrechrecyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Divider between the rows of a linear list, drawn with the theme's list divider: under each row
 * for a VERTICAL list, right of each item for a HORIZONTAL one (the orientation constants of
 * LinearLayoutManager or LinearLayout, which have the same values).
 */
public class MyDecoration extends RecyclerView.ItemDecoration {

    public static final int HORIZONTAL_LIST = LinearLayoutManager.HORIZONTAL;
    public static final int VERTICAL_LIST = LinearLayoutManager.VERTICAL;

    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private final Drawable divider;
    private int orientation;

    public MyDecoration(Context context, int orientation) {
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        Drawable d = a.getDrawable(0);
        a.recycle();
        // A theme without a list divider falls back to a light grey fill.
        if (d == null) {
            d = new ColorDrawable(0xFFE5E5E5);
        }
        divider = d;
        setOrientation(orientation);
    }

    public void setOrientation(int orientation) {
        // Any other value throws, so onDraw and getItemOffsets only ever see these two.
        if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST) {
            throw new IllegalArgumentException("invalid orientation " + orientation);
        }
        this.orientation = orientation;
    }

    private int dividerSize() {
        int size = orientation == VERTICAL_LIST ? divider.getIntrinsicHeight() : divider.getIntrinsicWidth();
        // Drawables without an intrinsic size report a non-positive one, as a ColorDrawable does
        // with -1; those get 1 pixel so the gap never vanishes.
        return size > 0 ? size : 1;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int size = dividerSize();
        int count = parent.getChildCount();
        if (orientation == VERTICAL_LIST) {
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            for (int i = 0; i < count; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Margin and translation place the line just under the row as it is currently
                // drawn, so the line moves with rows that are being animated.
                int top = child.getBottom() + lp.bottomMargin + Math.round(child.getTranslationY());
                divider.setBounds(left, top, right, top + size);
                divider.draw(c);
            }
        } else {
            int top = parent.getPaddingTop();
            int bottom = parent.getHeight() - parent.getPaddingBottom();
            for (int i = 0; i < count; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
                int left = child.getRight() + lp.rightMargin + Math.round(child.getTranslationX());
                divider.setBounds(left, top, left + size, bottom);
                divider.draw(c);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == VERTICAL_LIST) {
            // Every item, the last included, gets the gap.
            outRect.set(0, 0, 0, dividerSize());
        } else {
            outRect.set(0, 0, dividerSize(), 0);
        }
    }
}
