package com.vellevik.uikit.refrechrecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vellevik.uikit.refrechrecyclerview.adapter.Action;
import com.vellevik.uikit.refrechrecyclerview.adapter.RecyclerAdapter;

/**
 * A RecyclerView under a SwipeRefreshLayout. Pulling down runs the refresh action (until
 * dismissSwipeRefresh); scrolling to the end of a list whose adapter has openLoadMore runs the
 * load-more action once (until dismissSwipeLoadMore).
 */
public class RefreshRecyclerView extends FrameLayout {

    private final SwipeRefreshLayout swipeRefreshLayout;
    private final RecyclerView recyclerView;
    private Action refreshAction;
    private Action loadMoreAction;
    private RecyclerAdapter<?> adapter;
    /**
     * Set before the load-more action runs and cleared only by dismissSwipeLoadMore or showNoMore.
     * Until then, further scrolls at the end do not run the action again.
     */
    private boolean loadingMore = false;
    /**
     * Kept apart from refreshAction so that setRefreshAction cannot turn pulling back on after
     * enableSwipeRefresh(false).
     */
    private boolean refreshEnabled = true;
    /**
     * There is one slot, and setting it replaces the earlier listener. The list's own listener
     * forwards to it, because that listener is needed for load-more.
     */
    private RecyclerView.OnScrollListener userScrollListener;

    public RefreshRecyclerView(Context context) {
        this(context, null);
    }

    public RefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        swipeRefreshLayout.addView(recyclerView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(swipeRefreshLayout, new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Pulling is possible only once a refresh action is set.
        swipeRefreshLayout.setEnabled(false);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (refreshAction != null) {
                    refreshAction.onAction();
                } else {
                    // With no action there is nothing to end the refresh, so the spinner started
                    // by the pull is hidden at once.
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                // The caller's listener sees each event before checkLoadMore may run the load-more
                // action.
                if (userScrollListener != null) {
                    userScrollListener.onScrollStateChanged(rv, newState);
                }
                // This checks again once scrolling settles. checkLoadMore's own guards keep it
                // from running the action twice.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    checkLoadMore();
                }
            }

            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if (userScrollListener != null) {
                    userScrollListener.onScrolled(rv, dx, dy);
                }
                // Only forward movement (down or right) can reach the end, so scrolling back never
                // starts a load.
                if (dy > 0 || dx > 0) {
                    checkLoadMore();
                }
            }
        });
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * The adapter is kept so that checkLoadMore and showNoMore can reach its status row. With
     * null, both do nothing.
     */
    public void setAdapter(RecyclerAdapter<?> adapter) {
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
    }

    /**
     * Load-more only works with a LinearLayoutManager or a subclass of it. With any other manager,
     * checkLoadMore never runs the action.
     */
    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    /** Run on a pull-down; enables pulling unless enableSwipeRefresh(false) was called. */
    public void setRefreshAction(Action action) {
        this.refreshAction = action;
        // Pulling needs both: refresh not switched off, and an action to run.
        swipeRefreshLayout.setEnabled(refreshEnabled && action != null);
    }

    /** Run when the end of the list is reached while the adapter's load-more row is open. */
    public void setLoadMoreAction(Action action) {
        this.loadMoreAction = action;
    }

    public void enableSwipeRefresh(boolean enable) {
        refreshEnabled = enable;
        swipeRefreshLayout.setEnabled(enable && refreshAction != null);
    }

    /** Ends a refresh: hides the spinner. */
    public void dismissSwipeRefresh() {
        swipeRefreshLayout.setRefreshing(false);
    }

    /** Ends a load-more, so reaching the end runs the load-more action again. */
    public void dismissSwipeLoadMore() {
        loadingMore = false;
    }

    /** Ends loading more for good: the status row says there is nothing more. */
    public void showNoMore() {
        // After this, checkLoadMore still returns early while the adapter shows no-more. Loading
        // resumes only after something calls adapter.showLoading().
        loadingMore = false;
        if (adapter != null) {
            adapter.showNoMore();
        }
    }

    public boolean isRefreshing() {
        return swipeRefreshLayout.isRefreshing();
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    /** Touches on the list go to listener first; returning true stops the list handling them. */
    public void setRVOnTouch(View.OnTouchListener listener) {
        recyclerView.setOnTouchListener(listener);
    }

    /** Gets the list's scroll callbacks. */
    public void setScrollListener(RecyclerView.OnScrollListener listener) {
        this.userScrollListener = listener;
    }

    /**
     * This runs the action only when the list is not already loading, has an action and an
     * adapter, and the status row is open and not showing no-more.
     */
    void checkLoadMore() {
        if (loadingMore || loadMoreAction == null || adapter == null || !adapter.isLoadMoreOpen()
                || adapter.isShowingNoMore()) {
            return;
        }
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (!(lm instanceof LinearLayoutManager)) {
            return;
        }
        int last = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        // With the status row open, the last position is that row. For example, a top item, 20
        // items and the row give a count of 22, and the action fires when position 21 is visible.
        // NO_POSITION (nothing laid out yet) never fires.
        if (last != RecyclerView.NO_POSITION && last >= adapter.getItemCount() - 1) {
            // The flag is set before the action runs, so an action that calls dismissSwipeLoadMore
            // or showNoMore synchronously is not overwritten.
            loadingMore = true;
            adapter.showLoading();
            loadMoreAction.onAction();
        }
    }
}
