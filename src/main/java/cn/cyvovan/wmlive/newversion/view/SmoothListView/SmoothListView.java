package cn.cyvovan.wmlive.newversion.view.SmoothListView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;

/**
 * ListView with a pull-down refresh header and a load-more footer (SmoothListViewFooter).
 * Pulling the first row down past the header's trigger height and letting go calls onRefresh;
 * scrolling to the footer, or tapping it, calls onLoadMore. The owner ends a refresh with
 * stopRefresh and a load with stopLoadMore, or with finishMore when there are no more pages,
 * after which load-more stays off until the next refresh or stopLoadMore.
 */
public class SmoothListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Both callbacks run on the UI thread, from a touch or a scroll event.
     */
    public interface ISmoothListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * The header grows by the finger's travel divided by this, so it lags behind the finger.
     */
    private static final float DRAG_RATE = 1.8f;
    /**
     * At density 3 the trigger is 180px of header, which takes 324px of finger travel.
     */
    private static final int HEADER_TRIGGER_DP = 60;
    private static final int RESET_DURATION = 250;

    private ISmoothListViewListener mListener;
    private OnScrollListener mScrollListener;

    private LinearLayout mHeaderView;
    private TextView mHeaderHint;
    private TextView mHeaderTime;
    private int mHeaderTriggerHeight;
    private ValueAnimator mHeaderAnimator;

    private SmoothListViewFooter mFooterView;

    private boolean mRefreshEnable = true;
    private boolean mLoadMoreEnable = true;
    private boolean mRefreshing = false;
    private boolean mLoadingMore = false;
    private boolean mFinished = false;

    private float mLastY = -1;

    public SmoothListView(Context context) {
        super(context);
        init(context);
    }

    public SmoothListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SmoothListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel instead of truncating.
        mHeaderTriggerHeight = (int) (HEADER_TRIGGER_DP * density + 0.5f);
        int padding = (int) (8 * density + 0.5f);

        mHeaderView = new LinearLayout(context);
        mHeaderView.setOrientation(LinearLayout.VERTICAL);
        // Bottom gravity keeps the hint at the header's lower edge as the header grows.
        mHeaderView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        mHeaderView.setPadding(0, 0, 0, padding);
        // At rest the header is 0 high; it grows and shrinks only through this height.
        mHeaderView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        mHeaderHint = new TextView(context);
        mHeaderHint.setText(R.string.smoothlistview_header_hint_normal);
        mHeaderView.addView(mHeaderHint);
        mHeaderTime = new TextView(context);
        mHeaderTime.setVisibility(View.GONE);
        mHeaderView.addView(mHeaderTime);
        // Neither the header nor the footer is selectable, so item clicks only come from rows.
        addHeaderView(mHeaderView, null, false);

        mFooterView = new SmoothListViewFooter(context);
        mFooterView.setState(SmoothListViewFooter.STATE_NORMAL);
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addFooterView(mFooterView, null, false);

        // The list's own scroll listener is always this class. The override below only stores a
        // caller's listener, which is forwarded, so footer detection keeps working.
        super.setOnScrollListener(this);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mScrollListener = l;
    }

    public void setSmoothListViewListener(ISmoothListViewListener listener) {
        mListener = listener;
    }

    public void setRefreshEnable(boolean enable) {
        mRefreshEnable = enable;
        if (!enable) {
            // Disabling drops the refreshing flag and closes the header at once, without
            // animation.
            mRefreshing = false;
            setHeaderHeight(0);
        }
    }

    public void setLoadMoreEnable(boolean enable) {
        mLoadMoreEnable = enable;
        // Both enabling and disabling clear a running load; only enabling clears the finished
        // state.
        mLoadingMore = false;
        if (enable) {
            mFinished = false;
            mFooterView.setVisibility(View.VISIBLE);
            mFooterView.show();
            mFooterView.setState(SmoothListViewFooter.STATE_NORMAL);
        } else {
            mFooterView.hide();
            mFooterView.setVisibility(View.GONE);
        }
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    public boolean isLoadingMore() {
        return mLoadingMore;
    }

    /**
     * Ends a refresh: the header goes back to its resting height and normal hint.
     */
    public void stopRefresh() {
        mRefreshing = false;
        mHeaderHint.setText(R.string.smoothlistview_header_hint_normal);
        resetHeaderHeight();
    }

    /**
     * Shows the given text as the time of the last refresh under the header hint.
     */
    public void setRefreshTime(String time) {
        mHeaderTime.setText(getContext().getString(R.string.smoothlistview_header_last_time, time));
        mHeaderTime.setVisibility(View.VISIBLE);
    }

    /**
     * Ends a load-more that brought a page, so the next scroll to the bottom loads again.
     */
    public void stopLoadMore() {
        mLoadingMore = false;
        mFinished = false;
        mFooterView.setState(SmoothListViewFooter.STATE_NORMAL);
    }

    /**
     * Marks the last page as loaded: the footer shows the finished hint and load-more stops.
     */
    public void finishMore() {
        mLoadingMore = false;
        mFinished = true;
        mFooterView.setState(SmoothListViewFooter.STATE_FINISH);
    }

    private void startRefresh() {
        mRefreshing = true;
        // A refresh turns load-more back on after finishMore.
        if (mFinished) {
            mFinished = false;
            mFooterView.setState(SmoothListViewFooter.STATE_NORMAL);
        }
        mHeaderHint.setText(R.string.smoothlistview_header_hint_loading);
        if (mListener != null) {
            mListener.onRefresh();
        }
    }

    private void startLoadMore() {
        // No second load starts while one is running, after the last page, or during a refresh.
        if (!mLoadMoreEnable || mLoadingMore || mFinished || mRefreshing) {
            return;
        }
        mLoadingMore = true;
        mFooterView.setState(SmoothListViewFooter.STATE_LOADING);
        if (mListener != null) {
            mListener.onLoadMore();
        }
    }

    private int getHeaderHeight() {
        return mHeaderView.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = mHeaderView.getLayoutParams();
        // Negative heights are clamped to 0, so dragging upward closes the header.
        lp.height = Math.max(0, height);
        mHeaderView.setLayoutParams(lp);
    }

    private void updateHeaderHeight(float delta) {
        // A drag takes over from a running reset animation.
        if (mHeaderAnimator != null) {
            mHeaderAnimator.cancel();
        }
        int height = (int) (getHeaderHeight() + delta);
        setHeaderHeight(height);
        // During a refresh the loading hint stays as it is.
        if (!mRefreshing) {
            mHeaderHint.setText(height >= mHeaderTriggerHeight ? R.string.smoothlistview_header_hint_ready
                    : R.string.smoothlistview_header_hint_normal);
        }
        // Keeps the list pinned at its first row while the header grows.
        setSelection(0);
    }

    /**
     * Brings the header back to the trigger height while refreshing, otherwise closes it.
     */
    private void resetHeaderHeight() {
        int from = getHeaderHeight();
        int to = mRefreshing ? mHeaderTriggerHeight : 0;
        // While refreshing, a header at or below the trigger height stays where it is rather than
        // growing to it.
        if (mRefreshing && from <= mHeaderTriggerHeight) {
            return;
        }
        if (mHeaderAnimator != null) {
            mHeaderAnimator.cancel();
        }
        if (from == to) {
            return;
        }
        mHeaderAnimator = ValueAnimator.ofInt(from, to);
        mHeaderAnimator.setDuration(RESET_DURATION);
        mHeaderAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeaderHeight((Integer) animation.getAnimatedValue());
            }
        });
        mHeaderAnimator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates, so the list moving under the finger as the header grows
                // does not feed back into delta.
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // -1 means no DOWN was seen, for example when a child consumed it; the first MOVE
                // then only sets the start.
                if (mLastY == -1) {
                    mLastY = ev.getRawY();
                }
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // This works only at the top of the list; once the header is open, upward moves
                // shrink it.
                if (mRefreshEnable && getFirstVisiblePosition() == 0
                        && (getHeaderHeight() > 0 || deltaY > 0)) {
                    updateHeaderHeight(deltaY / DRAG_RATE);
                }
                break;
            // Any action other than DOWN and MOVE lands here and ends the drag.
            default:
                // ACTION_UP / ACTION_CANCEL
                mLastY = -1;
                if (mRefreshEnable && getFirstVisiblePosition() == 0) {
                    // Letting go past the trigger starts the refresh; the reset then settles the
                    // header at the trigger height.
                    if (!mRefreshing && getHeaderHeight() >= mHeaderTriggerHeight) {
                        startRefresh();
                    }
                    resetHeaderHeight();
                }
                break;
        }
        // The list still handles every event, so normal scrolling keeps working.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only a scroll the user made and that came to rest on the footer loads the next page,
        // so a short first page does not load on its own.
        if (scrollState == SCROLL_STATE_IDLE && getAdapter() != null
                && getLastVisiblePosition() >= getAdapter().getCount() - 1
                && getAdapter().getCount() > getHeaderViewsCount() + getFooterViewsCount()) {
            // The counts include the header and footer. With no data rows the count is 2 and
            // nothing loads.
            startLoadMore();
        }
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
