package com.vellevik.uikit.refreshview.recyclerview;

import android.view.View;
import android.view.ViewGroup;

import com.vellevik.uikit.refrechrecyclerview.adapter.BaseViewHolder;

/**
 * Holder of a BaseRecyclerAdapter row: the refresh list's row holder, with nothing to bind by
 * default, so header and footer rows use it bare.
 */
public class RvBaseViewHolder<T> extends BaseViewHolder<T> {

    /**
     * Wraps a view that is already built, such as a footer view passed to
     * BaseRecyclerAdapter.getViewHolder.
     */
    public RvBaseViewHolder(View itemView) {
        super(itemView);
    }

    /** Inflates layoutId with parent's layout params, without attaching it. */
    public RvBaseViewHolder(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
    }
}
