package com.vellevik.geetionlib.adapter;

import android.content.Context;

import com.vellevik.geetionlib.bean.Entity;

/**
 * The paging list adapter for swipe-menu lists: the same rows, states and footer as
 * {@link ListBaseAdapter}, plus whether a row may be swiped open. The footer row never is.
 */
public abstract class SwipeMenuAdapter<T extends Entity> extends ListBaseAdapter<T> {

    public SwipeMenuAdapter(Context context) {
        super(context);
    }

    /**
     * Whether the row at position shows a swipe menu; data rows do unless a subclass says
     * otherwise.
     */
    public boolean isSwipeEnabled(int position) {
        return !isFooterPosition(position) && getItem(position) != null;
    }
}
