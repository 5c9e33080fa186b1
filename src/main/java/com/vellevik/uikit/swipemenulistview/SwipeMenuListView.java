/*
 * Tracks the row's SwipeLayout under each touch-down as openRow, closing the previously tracked
 * row when a different one is touched. During a move it stops intercepting once the drag is mostly
 * sideways beyond the touch slop, so the row gets the drag. A scroll listener installed in the
 * constructor closes the tracked row when scrolling starts and forwards each callback to the
 * listener given to setOnScrollListener.
 */
package com.vellevik.uikit.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.vellevik.uikit.swipe.SwipeLayout;

/**
 * ListView whose rows may slide sideways to show their menus (rows built on SwipeLayout). A
 * sideways drag is left to the row instead of scrolling the list; touching another row or
 * scrolling the list closes the row that is open.
 */
public class SwipeMenuListView extends ListView {

    private final int touchSlop;
    private float downX;
    private float downY;
    /**
     * Set at most once per gesture and reset on each down, so a drag judged sideways stays with
     * the row.
     */
    private boolean sideways = false;
    /**
     * Last touched swipe row; it need not be open.
     */
    private SwipeLayout openRow;
    private OnScrollListener userScrollListener;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The override only stores the caller's listener, so this inner listener stays installed
        // for the life of the list.
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any non-idle state, a drag scroll or a fling, closes the tracked row.
                if (scrollState != SCROLL_STATE_IDLE) {
                    closeOpenRow();
                }
                if (userScrollListener != null) {
                    userScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (userScrollListener != null) {
                    userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        this.userScrollListener = l;
    }

    /** Closes the row whose menu is showing, if any. */
    public void closeOpenRow() {
        if (openRow != null && openRow.getOpenStatus() != SwipeLayout.Status.Close) {
            openRow.close();
        }
        // Cleared even when the row was already closed.
        openRow = null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                downX = ev.getX();
                downY = ev.getY();
                sideways = false;
                // pointToPosition gives INVALID_POSITION when the point is not over a row.
                int position = pointToPosition((int) downX, (int) downY);
                SwipeLayout touched = findSwipeRow(position);
                if (openRow != null && touched != openRow) {
                    closeOpenRow();
                }
                if (touched != null) {
                    openRow = touched;
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                // With a slop of 16, dx 20 and dy 5 count as sideways, while dx 20 and dy 25 leave
                // the drag to the list.
                if (!sideways && dx > touchSlop && dx > dy) {
                    sideways = true;
                }
                if (sideways) {
                    // The row handles a sideways drag.
                    return false;
                }
                break;
            }
            default:
                break;
        }
        // For non-sideways events ListView decides, so vertical drags still scroll the list.
        return super.onInterceptTouchEvent(ev);
    }

    private SwipeLayout findSwipeRow(int position) {
        if (position == INVALID_POSITION) {
            return null;
        }
        // Children are indexed from the first visible position, not the adapter position.
        View row = getChildAt(position - getFirstVisiblePosition());
        return findSwipe(row);
    }

    /**
     * Depth-first search that checks the view itself before its children and returns the first
     * SwipeLayout found.
     */
    private static SwipeLayout findSwipe(View v) {
        if (v instanceof SwipeLayout) {
            return (SwipeLayout) v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                SwipeLayout s = findSwipe(g.getChildAt(i));
                if (s != null) {
                    return s;
                }
            }
        }
        return null;
    }
}
