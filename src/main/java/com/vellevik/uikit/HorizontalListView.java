/*
 * Lays adapter items out in one row and scrolls them by moving a pixel offset. Drags, flings and
 * setSelection set the target nextX; each layout pass moves the row from currentX to nextX by
 * dropping children that left the view, adding items at either edge and placing every child from
 * displayOffset. leftViewIndex and rightViewIndex bound the adapter positions on screen, and
 * dropped views are handed back to getView for reuse. During a fling the Scroller supplies nextX
 * and each pass posts another layout until the fling stops.
 */
package com.vellevik.uikit;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;

/**
 * A list that lays its adapter's items out left to right and scrolls sideways (drag and fling).
 * Item views leaving the screen are recycled. Tapping an item calls the OnItemClickListener.
 * <p>
 * Inside a ViewPager or under a SwipeRefreshLayout, setViewPager / setSwipeRefreshLayout keep
 * those from taking over while the list is being dragged sideways: the pager does not turn and
 * the refresh does not start until the finger lifts.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    /**
     * Adapter position just left of the first child, so the first child is position leftViewIndex
     * + 1; -1 means the first child is item 0.
     */
    private int leftViewIndex = -1;
    /**
     * Adapter position of the next item to add at the right end, one past the last child.
     */
    private int rightViewIndex = 0;
    /**
     * Scroll offset in pixels that the current children show; set to nextX at the end of each
     * layout pass.
     */
    private int currentX;
    /**
     * Target scroll offset from drags, flings and setSelection; onLayout clamps it to 0..maxX.
     */
    private int nextX;
    /**
     * Largest scroll offset; stays Integer.MAX_VALUE until the last item has been added and its
     * right edge is known.
     */
    private int maxX = Integer.MAX_VALUE;
    /**
     * Left of the first child relative to the left padding; goes negative as the row scrolls and
     * grows by each width dropped at the left.
     */
    private int displayOffset = 0;
    private final Scroller scroller;
    private final GestureDetector gesture;
    /**
     * Views dropped during layout, passed to getView as convertView for items coming into view.
     */
    private final LinkedList<View> removedViews = new LinkedList<>();
    private boolean dataChanged = false;
    private ViewPager viewPager;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * The refresh layout's enabled state before a drag disabled it, restored when the drag ends.
     */
    private boolean swipeWasEnabled = true;
    /**
     * Whether parents are currently told not to intercept; holdParents acts only when this
     * changes.
     */
    private boolean holdingParents = false;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Locked because onLayout is synchronized and reads and clears the flag.
            synchronized (HorizontalListView.this) {
                dataChanged = true;
            }
            invalidate();
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            // Unlike onChanged, this drops every child and scrolls back to the start.
            reset();
            invalidate();
            requestLayout();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Touching stops a running fling; returning true makes the down count as handled,
                // so the rest of the gesture reaches this view.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                synchronized (HorizontalListView.this) {
                    // Velocity is negated because a leftward swipe must raise the offset, e.g.
                    // velocityX -2000 flings at +2000; the fling is bounded to 0..maxX.
                    scroller.fling(nextX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
                }
                requestLayout();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Only mainly horizontal drags hold the parents, so vertical drags still reach a
                // scrolling parent or refresh layout.
                if (Math.abs(distanceX) > Math.abs(distanceY)) {
                    holdParents(true);
                }
                synchronized (HorizontalListView.this) {
                    // distanceX is old minus new finger x, so dragging left by 30 px adds 30 and
                    // the content moves left.
                    nextX += (int) distanceX;
                }
                requestLayout();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                Rect rect = new Rect();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    rect.set(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
                    if (rect.contains((int) e.getX(), (int) e.getY())) {
                        // Child index maps to adapter position from leftViewIndex, e.g.
                        // leftViewIndex 4 and i = 2 give position 7.
                        int position = leftViewIndex + 1 + i;
                        performItemClick(child, position, adapter.getItemId(position));
                        return true;
                    }
                }
                // The tap fell on padding or a gap between children.
                return false;
            }
        });
    }

    /** The pager this list sits in; it does not turn pages while the list is dragged. */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    /** The refresh layout around this list; it does not start a refresh while the list is dragged. */
    public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Detaches from the old adapter so its changes no longer trigger layouts here.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // Clears children built from the old adapter and scrolls back to the start.
        reset();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
        // Scroll so that position is the first visible item, as far as the content allows.
        if (adapter == null || getChildCount() == 0 || position < 0) {
            return;
        }
        // The offset is position times the first child's width, e.g. position 3 with 120 px items
        // gives 360, capped at maxX.
        int width = getChildAt(0).getWidth();
        synchronized (this) {
            nextX = Math.min(position * width, maxX);
        }
        requestLayout();
    }

    /**
     * Puts all scroll state back to the start; maxX is unknown again until the last item is laid
     * out.
     */
    private synchronized void reset() {
        leftViewIndex = -1;
        rightViewIndex = 0;
        displayOffset = 0;
        currentX = 0;
        nextX = 0;
        maxX = Integer.MAX_VALUE;
        removeAllViewsInLayout();
        requestLayout();
    }

    /**
     * viewPos -1 appends the child at the right end, 0 puts it before the others at the left.
     */
    private void addAndMeasureChild(View child, int viewPos) {
        LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        }
        addViewInLayout(child, viewPos, params, true);
        int heightSpec;
        int available = getHeight() - getPaddingTop() - getPaddingBottom();
        // MATCH_PARENT takes the height inside the padding, but only once this view has a height.
        if (params.height == LayoutParams.MATCH_PARENT && available > 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(available, MeasureSpec.EXACTLY);
        } else if (params.height > 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY);
        } else {
            // Other heights wrap within the inner height, or are unbounded before the first layout
            // when the height is still 0.
            heightSpec = MeasureSpec.makeMeasureSpec(Math.max(available, 0), available > 0 ? MeasureSpec.AT_MOST : MeasureSpec.UNSPECIFIED);
        }
        // Without an exact width the item takes its natural width.
        int widthSpec = params.width > 0
                ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        child.measure(widthSpec, heightSpec);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Wrap-content height takes the first item's height.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && adapter != null && adapter.getCount() > 0) {
            // Builds item 0 without a convertView only to read its height; the result is that
            // height plus vertical padding, capped by an AT_MOST size.
            View first = adapter.getView(0, null, this);
            LayoutParams lp = first.getLayoutParams();
            int widthSpec = lp != null && lp.width > 0
                    ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            first.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int h = first.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                h = Math.min(h, MeasureSpec.getSize(heightMeasureSpec));
            }
            setMeasuredDimension(getMeasuredWidth(), h);
        }
    }

    @Override
    protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        // Rebuilds every child after a data change but keeps the scroll position: with currentX
        // now 0 and nextX the old offset, this pass re-adds items from position 0 and
        // positionItems shifts them left by the old offset.
        if (dataChanged) {
            int oldCurrentX = currentX;
            reset();
            removeAllViewsInLayout();
            nextX = oldCurrentX;
            dataChanged = false;
        }
        // While a fling runs, the scroller supplies the target offset.
        if (scroller.computeScrollOffset()) {
            nextX = scroller.getCurrX();
        }
        // At either end the offset is clamped and a fling is stopped so it does not keep pushing
        // past the content.
        if (nextX <= 0) {
            nextX = 0;
            scroller.forceFinished(true);
        }
        if (nextX >= maxX) {
            nextX = maxX;
            scroller.forceFinished(true);
        }
        // How far children move: scrolling 50 px further (nextX = currentX + 50) gives dx = -50,
        // shifting children 50 px left.
        int dx = currentX - nextX;

        // Removing first frees views for reuse; filling then measures from the children's edges
        // before the shift, adding dx to them.
        removeNonVisibleItems(dx);
        fillList(dx);
        positionItems(dx);

        currentX = nextX;
        // Each pass advances the fling one step, so another layout is posted until it finishes.
        if (!scroller.isFinished()) {
            post(new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                }
            });
        }
    }

    private void fillList(int dx) {
        int edge = 0;
        // Fills to the right from the last child's right edge, then to the left from the first
        // child's left edge; an empty row starts from 0.
        View child = getChildAt(getChildCount() - 1);
        if (child != null) {
            edge = child.getRight();
        }
        fillListRight(edge, dx);
        edge = 0;
        child = getChildAt(0);
        if (child != null) {
            edge = child.getLeft();
        }
        fillListLeft(edge, dx);
    }

    private void fillListRight(int rightEdge, int dx) {
        int width = getWidth();
        // Adds items while the right edge after the shift is still inside the view width.
        while (rightEdge + dx < width && rightViewIndex < adapter.getCount()) {
            View child = adapter.getView(rightViewIndex, removedViews.poll(), this);
            addAndMeasureChild(child, -1);
            rightEdge += child.getMeasuredWidth();
            if (rightViewIndex == adapter.getCount() - 1) {
                // Offset at which the last item's right edge meets the view's right edge, e.g.
                // currentX 0, rightEdge 1500, width 1080 and no padding give 420.
                maxX = Math.max(0, currentX + rightEdge - width + getPaddingRight());
            }
            rightViewIndex++;
        }
        // For example rightEdge 600 with width 1080 and currentX 0 makes maxX 0.
        if (rightViewIndex >= adapter.getCount() && rightEdge + dx < width) {
            // All items fit: nothing to scroll.
            maxX = Math.max(0, Math.min(maxX, currentX + rightEdge - width));
        }
    }

    private void fillListLeft(int leftEdge, int dx) {
        // Adds earlier items while the left edge after the shift lies right of 0; lowering
        // displayOffset by each width starts the row further left.
        while (leftEdge + dx > 0 && leftViewIndex >= 0) {
            View child = adapter.getView(leftViewIndex, removedViews.poll(), this);
            addAndMeasureChild(child, 0);
            leftEdge -= child.getMeasuredWidth();
            leftViewIndex--;
            displayOffset -= child.getMeasuredWidth();
        }
    }

    private void removeNonVisibleItems(int dx) {
        View child = getChildAt(0);
        // Drops left children whose right edge after the shift is at or left of 0; displayOffset
        // grows by their width so the remaining children keep their places.
        while (child != null && child.getRight() + dx <= 0) {
            displayOffset += child.getMeasuredWidth();
            removedViews.offer(child);
            removeViewInLayout(child);
            leftViewIndex++;
            child = getChildAt(0);
        }
        child = getChildAt(getChildCount() - 1);
        // Drops right children whose left edge after the shift is at or past the width;
        // rightViewIndex steps back so they are added again when they return.
        while (child != null && child.getLeft() + dx >= getWidth()) {
            removedViews.offer(child);
            removeViewInLayout(child);
            rightViewIndex--;
            child = getChildAt(getChildCount() - 1);
        }
    }

    private void positionItems(int dx) {
        if (getChildCount() > 0) {
            // Applies the shift, then places children edge to edge from displayOffset plus left
            // padding, each at its measured size.
            displayOffset += dx;
            int left = displayOffset + getPaddingLeft();
            int top = getPaddingTop();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int childWidth = child.getMeasuredWidth();
                child.layout(left, top, left + childWidth, top + child.getMeasuredHeight());
                left += childWidth;
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                break;
            // Lifting or cancelling releases the parents before the event is dispatched.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                holdParents(false);
                break;
            default:
                break;
        }
        // Children see the event first, and the gesture detector always sees it too, so dragging
        // over a child still scrolls the row.
        boolean handled = super.dispatchTouchEvent(ev);
        handled |= gesture.onTouchEvent(ev);
        return handled;
    }

    private void holdParents(boolean hold) {
        // Without this, repeated onScroll calls would record the already disabled refresh state as
        // swipeWasEnabled.
        if (hold == holdingParents) {
            return;
        }
        holdingParents = hold;
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(hold);
        }
        // The pager is told separately because it need not be the direct parent.
        if (viewPager != null) {
            viewPager.requestDisallowInterceptTouchEvent(hold);
        }
        if (swipeRefreshLayout != null) {
            if (hold) {
                swipeWasEnabled = swipeRefreshLayout.isEnabled();
                swipeRefreshLayout.setEnabled(false);
            } else {
                swipeRefreshLayout.setEnabled(swipeWasEnabled);
            }
        }
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Matches the fallback in addAndMeasureChild: natural width, full height.
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }
}
