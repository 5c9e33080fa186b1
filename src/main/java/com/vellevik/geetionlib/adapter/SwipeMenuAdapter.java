package com.vellevik.geetionlib.adapter;

import android.content.Context;

import com.vellevik.geetionlib.bean.Entity;

/**
 * The paging list adapter for swipe-menu lists: the same rows, states and footer as
 * {@link ListBaseAdapter}.
 */
public abstract class SwipeMenuAdapter<T extends Entity> extends ListBaseAdapter<T> {

    /**
     * Adds nothing to ListBaseAdapter. Being abstract, it has to be subclassed to be used.
     */
    public SwipeMenuAdapter(Context context) {
        super(context);
    }
}
