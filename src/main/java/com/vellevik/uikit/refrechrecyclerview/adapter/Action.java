package com.vellevik.uikit.refrechrecyclerview.adapter;

/**
 * Something a RefreshRecyclerView runs on a gesture: a pull-down refresh or a load-more at the
 * end of the list.
 */
public interface Action {
    /**
     * Called from the view's refresh or scroll callback. End the work with the matching dismiss
     * call.
     */
    void onAction();
}
