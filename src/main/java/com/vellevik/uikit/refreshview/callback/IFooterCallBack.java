package com.vellevik.uikit.refreshview.callback;

/**
 * A load-more footer (set with BaseRecyclerAdapter.setCustomLoadMoreView) that implements this is
 * told the load-more state by XRefreshView. A footer view that does not implement it is shown
 * as it is.
 */
public interface IFooterCallBack {

    /** Idle: more can be loaded. */
    void onStateReady();

    /** Loading the next page. */
    void onStateRefreshing();

    /** The page arrived; hideFooter asks the footer to hide itself. */
    void onStateFinish(boolean hideFooter);

    /** Nothing more to load. */
    void onStateComplete();

    /** Shows or hides the footer's content. */
    void show(boolean show);

    /**
     * Whether the footer's content is shown. BaseRecyclerAdapter.showFooter calls show on a footer
     * view that implements this interface.
     */
    boolean isShowing();
}
