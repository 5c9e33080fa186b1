/*
 * Stand-in for the Android-PullToRefresh widget library, which no registry serves: a vertical
 * holder around a scrolling view. Dragging past the top (or bottom) of the content by a third of
 * the holder's height, at most 80dp, calls the refresh listener, as the mode allows; the holder
 * then stays refreshing until onRefreshComplete.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        /**
         * Lacks the library's MANUAL_REFRESH_ONLY mode.
         */
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T mRefreshableView;
    private final int mTouchSlop;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;
    private boolean mRefreshing;
    private float mDownY;
    /** 1 while pulling from the start, -1 from the end, 0 otherwise. */
    private int mPullDirection;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mRefreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the content is scrolled to its very top. */
    protected abstract boolean isReadyForPullStart();

    /** Whether the content is scrolled to its very bottom. */
    protected abstract boolean isReadyForPullEnd();

    /** Shows or hides the busy row at the given end. */
    protected abstract void showRefreshing(boolean fromStart, boolean show);

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final Mode getMode() {
        return mMode;
    }

    public final void setMode(Mode mode) {
        mMode = mode == null ? Mode.DISABLED : mode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    /**
     * There is no setRefreshing in this stub, so only a pull can start the refreshing state,
     * unlike the library, which can also start it from code.
     */
    public final boolean isRefreshing() {
        return mRefreshing;
    }

    /**
     * Ends the refreshing state begun by a pull.
     */
    public final void onRefreshComplete() {
        // Unlike the library, which resets only when it is refreshing, this always clears the flag
        // and hides both spinners.
        mRefreshing = false;
        showRefreshing(true, false);
        showRefreshing(false, false);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mMode == Mode.DISABLED || mRefreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPullDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (dy > mTouchSlop && mMode.permitsPullFromStart() && isReadyForPullStart()) {
                    mPullDirection = 1;
                } else if (dy < -mTouchSlop && mMode.permitsPullFromEnd() && isReadyForPullEnd()) {
                    mPullDirection = -1;
                }
                break;
            default:
                break;
        }
        return mPullDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mPullDirection == 0) {
            return super.onTouchEvent(ev);
        }
        float dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The content follows the finger at half speed, only in the pull's direction.
                float offset = mPullDirection > 0 ? Math.max(0, dy) : Math.min(0, dy);
                mRefreshableView.setTranslationY(offset / 2);
                return true;
            case MotionEvent.ACTION_UP:
                // A release counts once half the drag reaches threshold(); the library instead
                // compares the pulled distance with the size of its loading header or footer.
                boolean far = Math.abs(dy) / 2 >= threshold() && Math.signum(dy) == mPullDirection;
                boolean fromStart = mPullDirection > 0;
                mPullDirection = 0;
                mRefreshableView.animate().translationY(0).setDuration(150).start();
                if (far) {
                    startRefresh(fromStart);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                mPullDirection = 0;
                mRefreshableView.animate().translationY(0).setDuration(150).start();
                return true;
            default:
                return true;
        }
    }

    private float threshold() {
        float max = 80 * getResources().getDisplayMetrics().density;
        return Math.min(max, getHeight() / 3f);
    }

    private void startRefresh(boolean fromStart) {
        // Enters refreshing even when no listener is set, where the library starts a refresh on
        // release only if one of its listeners is set.
        mRefreshing = true;
        showRefreshing(fromStart, true);
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            if (fromStart) {
                mOnRefreshListener2.onPullDownToRefresh(this);
            } else {
                mOnRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }
}
