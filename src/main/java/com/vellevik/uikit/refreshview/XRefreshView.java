package com.vellevik.uikit.refreshview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vellevik.uikit.refreshview.callback.IFooterCallBack;
import com.vellevik.uikit.refreshview.recyclerview.BaseRecyclerAdapter;

/**
 * Pull-to-refresh and load-more container for one content view (usually a RecyclerView) given as
 * its child in the layout.
 * <p>
 * Pulling the content down from its top past the header's height and letting go starts a refresh:
 * the listener's onRefresh(true) runs and the header stays, spinning, until stopRefresh. startRefresh
 * does the same from code, with onRefresh(false).
 * <p>
 * With setPullLoadEnable(true) and a RecyclerView child, reaching the last row (while scrolling
 * down with setAutoLoadMore(true), or when a drag stops there otherwise) calls onLoadMore(false)
 * once; stopLoadMore() ends it, stopLoadMore(false) also marks that there is nothing more. After
 * that, load-more runs again only if enablePullUpWhenLoadCompleted(true), until the next refresh.
 * The footer set on the BaseRecyclerAdapter is told these states when it is an IFooterCallBack.
 * <p>
 * setEnabled(false) stops pulling until it is enabled again.
 */
public class XRefreshView extends FrameLayout {

    /** Told of refreshes and loads started by gestures or by code. */
    public interface XRefreshViewListener {
        /** A refresh started: isPullDown is true when the user pulled, false for startRefresh. */
        void onRefresh(boolean isPullDown);

        /** The list reached its end: load the next page. isSilence is true when no footer shows. */
        void onLoadMore(boolean isSilence);

        /** The finger lifted during a pull; direction is 1 for down. */
        void onRelease(float direction);

        /** The header moved: headerMovePercent is offset / header height. */
        void onHeaderMove(double headerMovePercent, int offsetY);
    }

    /** Listener with empty bodies; override what is needed. */
    public static class SimpleXRefreshListener implements XRefreshViewListener {
        @Override
        public void onRefresh(boolean isPullDown) {
        }

        @Override
        public void onLoadMore(boolean isSilence) {
        }

        @Override
        public void onRelease(float direction) {
        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {
        }
    }

    /**
     * The header moves half as far as the finger. For example, a finger 200 px past the touch slop
     * gives an offset of 100.
     */
    private static final float DRAG_RATE = 0.5f;
    /**
     * In milliseconds, for every header slide.
     */
    private static final long SCROLL_BACK_DURATION = 300;

    private final LinearLayout headerView;
    private final ProgressBar headerProgress;
    private final TextView headerText;
    /**
     * The pull distance that arms a refresh, and the height the header holds while refreshing.
     */
    private final int headerHeight;
    private final int touchSlop;

    private View contentView;
    private XRefreshViewListener listener;
    private RecyclerView.OnScrollListener userScrollListener;

    private boolean pullLoadEnable = false;
    private boolean autoLoadMore = true;
    private boolean releaseToLoadMore = false;
    private boolean recyclerViewPullUp = true;
    private boolean pullUpWhenLoadCompleted = false;
    private boolean moveForHorizontal = false;
    /**
     * In milliseconds; 0 means the header slides away at once.
     */
    private int pinnedTime = 0;

    private boolean refreshing = false;
    private boolean loadingMore = false;
    private boolean loadCompleted = false;

    private float startX;
    private float startY;
    private boolean dragging = false;
    private boolean horizontalMove = false;
    private int offset = 0;
    private ValueAnimator offsetAnimator;

    /**
     * Skips the slide if a new refresh began during the pinned time.
     */
    private final Runnable scrollBack = new Runnable() {
        @Override
        public void run() {
            if (!refreshing) {
                animateOffsetTo(0);
            }
        }
    };

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // For example, 60 dp at density 3 is 180 px.
        headerHeight = (int) (60 * density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        headerView = new LinearLayout(context);
        headerView.setOrientation(LinearLayout.HORIZONTAL);
        headerView.setGravity(Gravity.CENTER);
        headerProgress = new ProgressBar(context);
        int size = (int) (20 * density);
        headerView.addView(headerProgress, new LinearLayout.LayoutParams(size, size));
        headerText = new TextView(context);
        headerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        headerText.setTextColor(0xff999999);
        LinearLayout.LayoutParams tl = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tl.leftMargin = (int) (8 * density);
        headerView.addView(headerText, tl);
        headerProgress.setVisibility(GONE);
        headerText.setText("下拉刷新");
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight, Gravity.TOP));
        // An offset of 0 puts the header one header-height above the top, out of view.
        applyOffset();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findContent();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // The header is added in the constructor, so the first other child added becomes the
        // content.
        if (child != headerView && contentView == null) {
            findContent();
        }
    }

    /**
     * The first child that is not the header is the content. Later children are ignored.
     */
    private void findContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView) {
                setContentView(child);
                return;
            }
        }
    }

    private void setContentView(View view) {
        // This guard keeps the same RecyclerView from getting a second scroll listener.
        if (contentView == view) {
            return;
        }
        contentView = view;
        // Only a RecyclerView child gets load-more. Any other content only refreshes.
        if (view instanceof RecyclerView) {
            ((RecyclerView) view).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    if (userScrollListener != null) {
                        userScrollListener.onScrollStateChanged(recyclerView, newState);
                    }
                    // When scrolling settles, the end is checked if auto-load is off or
                    // release-to-load is on.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && (!autoLoadMore || releaseToLoadMore)) {
                        checkLoadMore();
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (userScrollListener != null) {
                        userScrollListener.onScrolled(recyclerView, dx, dy);
                    }
                    // While scrolling, only forward movement checks the end, and only in auto mode
                    // without release-to-load.
                    if (autoLoadMore && !releaseToLoadMore && (dy > 0 || dx > 0)) {
                        checkLoadMore();
                    }
                }
            });
        }
        // New content is moved to the current pull offset at once.
        applyOffset();
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        this.listener = listener;
    }

    /** Gets the RecyclerView child's scroll callbacks. */
    public void setOnRecyclerViewScrollListener(RecyclerView.OnScrollListener scrollListener) {
        this.userScrollListener = scrollListener;
    }

    /** How long, in ms, the header stays after stopRefresh before sliding away. */
    public void setPinnedTime(int pinnedTime) {
        // Negative values count as 0.
        this.pinnedTime = Math.max(0, pinnedTime);
    }

    /** True: a mostly sideways drag is left to the content (banners, horizontal lists). */
    public void setMoveForHorizontal(boolean moveForHorizontal) {
        this.moveForHorizontal = moveForHorizontal;
    }

    public void setPullLoadEnable(boolean enable) {
        this.pullLoadEnable = enable;
        // Only reaches an adapter already set on the RecyclerView child when this is called.
        BaseRecyclerAdapter adapter = recyclerAdapter();
        if (adapter != null) {
            adapter.showFooter(enable);
        }
    }

    /** True: load more as soon as the last row scrolls into view; false: when a drag stops there. */
    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    /** True: load more only when the drag that reached the end stops, not while scrolling. */
    public void enableReleaseToLoadMore(boolean enable) {
        this.releaseToLoadMore = enable;
    }

    /** False: a RecyclerView child never loads more through the footer. */
    public void enableRecyclerViewPullUp(boolean enable) {
        this.recyclerViewPullUp = enable;
    }

    /** True: after stopLoadMore(false), reaching the end still calls onLoadMore. */
    public void enablePullUpWhenLoadCompleted(boolean enable) {
        this.pullUpWhenLoadCompleted = enable;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    /** Shows the header and starts a refresh from code: the listener gets onRefresh(false). */
    public void startRefresh() {
        // Ignored while a refresh runs or while the view is disabled.
        if (refreshing || !isEnabled()) {
            return;
        }
        beginRefresh(false);
    }

    /** Ends a refresh: the header says so, then slides away after the pinned time. */
    public void stopRefresh() {
        if (!refreshing) {
            // With no refresh running, a header left open still slides back, unless a finger is
            // holding it.
            if (!dragging && offset != 0) {
                animateOffsetTo(0);
            }
            return;
        }
        refreshing = false;
        headerProgress.setVisibility(GONE);
        headerText.setText("刷新完成");
        // An earlier pin timer is dropped, so only one slide-back is ever pending.
        removeCallbacks(scrollBack);
        if (pinnedTime > 0) {
            postDelayed(scrollBack, pinnedTime);
        } else {
            scrollBack.run();
        }
    }

    /** Ends a load-more; more can still be loaded. */
    public void stopLoadMore() {
        stopLoadMore(true);
    }

    /** Ends a load-more; hasMoreData false marks that there is nothing more. */
    public void stopLoadMore(boolean hasMoreData) {
        // With more data, the footer is told the load finished and is then ready again.
        loadingMore = false;
        IFooterCallBack footer = footer();
        if (hasMoreData) {
            if (footer != null) {
                footer.onStateFinish(false);
                footer.onStateReady();
            }
        } else {
            loadCompleted = true;
            if (footer != null) {
                footer.onStateComplete();
            }
        }
    }

    private void beginRefresh(boolean pulled) {
        refreshing = true;
        // Each refresh clears the no-more mark, so load-more can run again afterwards.
        loadCompleted = false;
        removeCallbacks(scrollBack);
        headerProgress.setVisibility(VISIBLE);
        headerText.setText("正在刷新…");
        animateOffsetTo(headerHeight);
        IFooterCallBack footer = footer();
        if (footer != null) {
            footer.onStateReady();
        }
        if (listener != null) {
            listener.onRefresh(pulled);
        }
    }

    void checkLoadMore() {
        // No load-more during a refresh, during another load, or with no listener to tell.
        if (!pullLoadEnable || !recyclerViewPullUp || loadingMore || refreshing || listener == null) {
            return;
        }
        if (loadCompleted && !pullUpWhenLoadCompleted) {
            return;
        }
        if (!(contentView instanceof RecyclerView)) {
            return;
        }
        RecyclerView rv = (RecyclerView) contentView;
        RecyclerView.Adapter adapter = rv.getAdapter();
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        int last = lastVisiblePosition(rv.getLayoutManager());
        // Fires only when the final position is visible. For example, with 20 rows it fires when
        // position 19 shows.
        if (last == RecyclerView.NO_POSITION || last < adapter.getItemCount() - 1) {
            return;
        }
        // The flag is set before the listener runs, so a stopLoadMore called inside onLoadMore is
        // not overwritten.
        loadingMore = true;
        IFooterCallBack footer = footer();
        if (footer != null) {
            footer.onStateRefreshing();
        }
        listener.onLoadMore(footer == null);
    }

    private static int lastVisiblePosition(RecyclerView.LayoutManager lm) {
        if (lm instanceof LinearLayoutManager) {
            // GridLayoutManager is a LinearLayoutManager too.
            return ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        }
        if (lm instanceof StaggeredGridLayoutManager) {
            // Passing null lets the manager allocate the array. The last visible row is the
            // largest position over all spans.
            int[] into = ((StaggeredGridLayoutManager) lm).findLastVisibleItemPositions(null);
            int max = RecyclerView.NO_POSITION;
            for (int p : into) {
                max = Math.max(max, p);
            }
            return max;
        }
        return RecyclerView.NO_POSITION;
    }

    private BaseRecyclerAdapter recyclerAdapter() {
        if (contentView instanceof RecyclerView
                && ((RecyclerView) contentView).getAdapter() instanceof BaseRecyclerAdapter) {
            return (BaseRecyclerAdapter) ((RecyclerView) contentView).getAdapter();
        }
        return null;
    }

    private IFooterCallBack footer() {
        BaseRecyclerAdapter adapter = recyclerAdapter();
        if (adapter != null && adapter.getCustomLoadMoreView() instanceof IFooterCallBack) {
            return (IFooterCallBack) adapter.getCustomLoadMoreView();
        }
        return null;
    }

    private boolean canContentScrollUp() {
        // True while the content is not at its top. A pull never starts then.
        return contentView != null && contentView.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // During a refresh no touch is taken, so the content scrolls normally under the pinned
        // header.
        if (!isEnabled() || refreshing || contentView == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                dragging = false;
                horizontalMove = false;
                if (offsetAnimator != null && offsetAnimator.isRunning()) {
                    // Catch a header that is still sliding back.
                    offsetAnimator.cancel();
                    // startY is worked backwards so the next move continues from the current
                    // offset. For example, offset 80, slop 16 and y 500 give startY 324, and (500
                    // - 324 - 16) * 0.5 = 80.
                    startY = ev.getY() - offset / DRAG_RATE - touchSlop;
                    // The catch counts as a drag only if the header is still partly shown.
                    dragging = offset > 0;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a gesture counts as sideways, the rest of it stays with the content.
                if (horizontalMove) {
                    return false;
                }
                float dx = ev.getX() - startX;
                float dy = ev.getY() - startY;
                if (!dragging && moveForHorizontal && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    horizontalMove = true;
                    return false;
                }
                // A pull starts only when the drag is downward past the slop, more vertical than
                // sideways, and the content is at its top.
                if (!dragging && dy > touchSlop && Math.abs(dy) > Math.abs(dx) && !canContentScrollUp()) {
                    dragging = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        // Returning true takes the rest of the gesture away from the content.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            // Touches that reach here without a pull (on the header, say) are taken only to see
            // whether a pull starts.
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                startX = ev.getX();
                startY = ev.getY();
                // Consuming DOWN is what makes the following MOVE events arrive here.
                return isEnabled() && !refreshing;
            }
            if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && isEnabled()
                    && !refreshing && ev.getY() - startY > touchSlop && !canContentScrollUp()) {
                dragging = true;
            } else {
                return false;
            }
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                // The slop is subtracted so the header starts at 0 when the drag begins. For
                // example, a 116 px move with slop 16 gives an offset of 50.
                float pulled = (ev.getY() - startY - touchSlop) * DRAG_RATE;
                // Pushing up past the start keeps the header hidden rather than giving a negative
                // offset.
                offset = Math.max(0, (int) pulled);
                applyOffset();
                headerText.setText(offset >= headerHeight ? "释放立即刷新" : "下拉刷新");
                if (listener != null) {
                    listener.onHeaderMove(offset / (double) headerHeight, offset);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                dragging = false;
                if (listener != null) {
                    listener.onRelease(1f);
                }
                // Only a finger lifted at full header height starts a refresh. CANCEL always
                // slides back.
                if (offset >= headerHeight && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    beginRefresh(true);
                } else {
                    animateOffsetTo(0);
                }
                return true;
            }
            default:
                return true;
        }
    }

    private void animateOffsetTo(int target) {
        if (offsetAnimator != null) {
            offsetAnimator.cancel();
        }
        // A running slide is cancelled even when the header is already at the target.
        if (offset == target) {
            return;
        }
        offsetAnimator = ValueAnimator.ofInt(offset, target);
        offsetAnimator.setDuration(SCROLL_BACK_DURATION);
        offsetAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offset = (Integer) animation.getAnimatedValue();
                applyOffset();
            }
        });
        offsetAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The prompt resets only when the header is fully hidden and no refresh has
                // started.
                if (offset == 0 && !refreshing) {
                    headerText.setText("下拉刷新");
                }
            }
        });
        offsetAnimator.start();
    }

    private void applyOffset() {
        // The header sits just above the content: offset 0 gives -headerHeight (hidden), and
        // offset headerHeight gives 0 (fully shown).
        headerView.setTranslationY(offset - headerHeight);
        if (contentView != null) {
            contentView.setTranslationY(offset);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // A pending pin timer or slide must not run once the view has left the window.
        removeCallbacks(scrollBack);
        if (offsetAnimator != null) {
            offsetAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
