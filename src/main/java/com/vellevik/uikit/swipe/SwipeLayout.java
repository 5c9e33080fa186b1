/*
 * Drives the surface with a ViewDragHelper. Touch events go through onInterceptTouchEvent and
 * onTouchEvent, which pick an edge from the drag direction while the row is closed and then pass
 * the event to the helper. DragCallback keeps the surface on one axis, between its rest position
 * at the padding corner and the size of the view registered for currentEdge. Each move of the
 * surface re-places the drag views through layoutBottom, and computeScroll steps animated moves
 * until the helper stops settling. With no view for currentEdge the surface stays at the padding
 * corner.
 */
package com.vellevik.uikit.swipe;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.EnumMap;
import java.util.Map;

/**
 * A row that slides sideways (or up and down) to uncover views behind it, such as action buttons.
 * The surface is the last child; a view given with addDrag(edge, view) is uncovered by dragging
 * the surface away from that edge (for DragEdge.Right, by dragging the surface left). With
 * ShowMode.PullOut the uncovered view moves in with the surface; with LayDown it lies still under
 * it. Letting go past half of the view's size opens the row, otherwise it closes; close() and
 * open() do the same from code.
 */
public class SwipeLayout extends FrameLayout {

    public enum DragEdge {
        Left, Top, Right, Bottom
    }

    public enum ShowMode {
        LayDown, PullOut
    }

    public enum Status {
        Close, Middle, Open
    }

    private final ViewDragHelper dragHelper;
    /**
     * The EnumMap holds at most one view per edge and iterates in Left, Top, Right, Bottom order,
     * which is the order addDrag falls back on.
     */
    private final Map<DragEdge, View> dragViews = new EnumMap<>(DragEdge.class);
    private ShowMode showMode = ShowMode.PullOut;
    /**
     * Edge whose view the surface uncovers; addDrag and chooseEdge change it, and every size and
     * position rule reads it.
     */
    private DragEdge currentEdge = DragEdge.Right;
    private boolean swipeEnabled = true;
    /**
     * Touch-down point, from which both touch paths judge the drag direction.
     */
    private float downX;
    private float downY;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, 1f, new DragCallback());
    }

    public void setShowMode(ShowMode mode) {
        this.showMode = mode;
        requestLayout();
    }

    /** Sets the view uncovered from edge; null removes it. */
    public void addDrag(DragEdge edge, View child) {
        if (child == null) {
            dragViews.remove(edge);
        } else {
            dragViews.put(edge, child);
            // Adding at index 0 puts the drag view below the existing children, so the last child,
            // which getSurfaceView treats as the surface, stays the same.
            if (child.getParent() != this) {
                addView(child, 0);
            }
        }
        // If the edge in use lost its view, the first registered edge in enum order takes over;
        // with no views left currentEdge keeps its value and dragDistance returns null.
        if (!dragViews.containsKey(currentEdge) && !dragViews.isEmpty()) {
            currentEdge = dragViews.keySet().iterator().next();
        }
        requestLayout();
    }

    public void setSwipeEnabled(boolean enabled) {
        this.swipeEnabled = enabled;
    }

    /** The moving top view: the last child. */
    public View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    public View getCurrentBottomView() {
        return dragViews.get(currentEdge);
    }

    public Status getOpenStatus() {
        View surface = getSurfaceView();
        if (surface == null) {
            return Status.Close;
        }
        int left = surface.getLeft();
        int top = surface.getTop();
        if (left == getPaddingLeft() && top == getPaddingTop()) {
            return Status.Close;
        }
        // Open only when the offset on an axis equals the current view's full size: with a
        // 120-pixel Right view, a surface left of paddingLeft - 120 gives Open, and any offset in
        // between gives Middle.
        Integer dist = dragDistance();
        if (dist != null && (Math.abs(left - getPaddingLeft()) == dist || Math.abs(top - getPaddingTop()) == dist)) {
            return Status.Open;
        }
        return Status.Middle;
    }

    public void open() {
        open(true);
    }

    public void open(boolean smooth) {
        moveSurfaceTo(openLeft(), openTop(), smooth);
    }

    public void close() {
        close(true);
    }

    public void close(boolean smooth) {
        moveSurfaceTo(getPaddingLeft(), getPaddingTop(), smooth);
    }

    private void moveSurfaceTo(int left, int top, boolean smooth) {
        View surface = getSurfaceView();
        if (surface == null) {
            return;
        }
        // smoothSlideViewTo starts a settle that computeScroll steps each frame; if it returns
        // false the surface is already there and nothing is posted.
        if (smooth && dragHelper.smoothSlideViewTo(surface, left, top)) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else if (!smooth) {
            // Offsetting the surface directly triggers no drag callback, so the drag views must be
            // re-placed here by hand.
            surface.offsetLeftAndRight(left - surface.getLeft());
            surface.offsetTopAndBottom(top - surface.getTop());
            layoutBottom();
        }
    }

    /**
     * Measured width for side edges, measured height for top and bottom, so it reads 0 before the
     * first measure; null when currentEdge has no view.
     */
    private Integer dragDistance() {
        View bottom = getCurrentBottomView();
        if (bottom == null) {
            return null;
        }
        return (currentEdge == DragEdge.Left || currentEdge == DragEdge.Right)
                ? bottom.getMeasuredWidth() : bottom.getMeasuredHeight();
    }

    /**
     * Open position of the surface's left side, e.g. padding 0 and a 120-wide Right view give
     * -120, sliding the surface left over its own width; for Top and Bottom the left stays at the
     * padding.
     */
    private int openLeft() {
        Integer d = dragDistance();
        if (d == null) {
            return getPaddingLeft();
        }
        switch (currentEdge) {
            case Left:
                return getPaddingLeft() + d;
            case Right:
                return getPaddingLeft() - d;
            default:
                return getPaddingLeft();
        }
    }

    /**
     * Same for the top side: padding 0 and an 80-high Bottom view give -80, while Left and Right
     * keep the top at the padding.
     */
    private int openTop() {
        Integer d = dragDistance();
        if (d == null) {
            return getPaddingTop();
        }
        switch (currentEdge) {
            case Top:
                return getPaddingTop() + d;
            case Bottom:
                return getPaddingTop() - d;
            default:
                return getPaddingTop();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View surface = getSurfaceView();
        if (surface == null) {
            return;
        }
        int sl = surface.getLeft();
        int st = surface.getTop();
        // A width of 0 means the surface has not been laid out before, so its first layout always
        // starts at the padding corner.
        boolean wasLaidOut = surface.getWidth() > 0;
        int l = getPaddingLeft();
        int t = getPaddingTop();
        if (wasLaidOut && (sl != l || st != t)) {
            // Keep an open or half-open row where it is.
            l = sl;
            t = st;
        }
        surface.layout(l, t, l + surface.getMeasuredWidth(), t + surface.getMeasuredHeight());
        layoutBottom();
    }

    /** Places every drag view for the surface's current position. */
    private void layoutBottom() {
        View surface = getSurfaceView();
        if (surface == null) {
            return;
        }
        int pl = getPaddingLeft();
        int pt = getPaddingTop();
        int sw = surface.getMeasuredWidth();
        int sh = surface.getMeasuredHeight();
        // PullOut places each view against the surface side that faces it, so it follows the
        // surface; LayDown pins it to the matching side of the rest area. With a 300-wide surface
        // at left -120, a 120-wide Right view gets l = 180 either way. Side views take the
        // surface's height and top or bottom views its width.
        for (Map.Entry<DragEdge, View> e : dragViews.entrySet()) {
            View v = e.getValue();
            int w = v.getMeasuredWidth();
            int h = v.getMeasuredHeight();
            int l;
            int t;
            boolean pullOut = showMode == ShowMode.PullOut;
            switch (e.getKey()) {
                case Left:
                    l = pullOut ? surface.getLeft() - w : pl;
                    t = pt;
                    h = sh;
                    break;
                case Right:
                    l = pullOut ? surface.getRight() : pl + sw - w;
                    t = pt;
                    h = sh;
                    break;
                case Top:
                    l = pl;
                    t = pullOut ? surface.getTop() - h : pt;
                    w = sw;
                    break;
                case Bottom:
                default:
                    l = pl;
                    t = pullOut ? surface.getBottom() : pt + sh - h;
                    w = sw;
                    break;
            }
            v.layout(l, t, l + w, t + h);
            // Only the current edge's view is visible, so views of other edges do not show behind
            // the moving surface.
            v.setVisibility(e.getKey() == currentEdge ? VISIBLE : INVISIBLE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnabled || dragViews.isEmpty()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // The helper records the down pointer and point, but the down is not intercepted,
                // so children still receive taps.
                dragHelper.shouldInterceptTouchEvent(ev);
                return false;
            case MotionEvent.ACTION_MOVE: {
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                boolean horizontal = Math.abs(dx) > Math.abs(dy);
                // The edge is chosen before asking the helper, so capture and drag ranges already
                // use this drag's direction.
                chooseEdge(dx, dy, horizontal);
                boolean intercept = dragHelper.shouldInterceptTouchEvent(ev);
                if (intercept && getParent() != null) {
                    // Once the helper takes the drag, the parent (for example a list) must stop
                    // intercepting, or it could scroll in the middle of the swipe.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return intercept;
            }
            default:
                // Up and cancel still reach the helper so it can reset its state.
                return dragHelper.shouldInterceptTouchEvent(ev);
        }
    }

    private void chooseEdge(float dx, float dy, boolean horizontal) {
        // An open or half-open row keeps its edge until it is back at rest.
        if (getOpenStatus() != Status.Close) {
            return;
        }
        DragEdge edge;
        if (horizontal) {
            // Dragging left (dx below 0) moves the surface left and uncovers the Right view;
            // dragging up uncovers the Bottom view. An edge without a view is ignored.
            edge = dx < 0 ? DragEdge.Right : DragEdge.Left;
        } else {
            edge = dy < 0 ? DragEdge.Bottom : DragEdge.Top;
        }
        if (dragViews.containsKey(edge) && edge != currentEdge) {
            currentEdge = edge;
            layoutBottom();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!swipeEnabled || dragViews.isEmpty()) {
            return super.onTouchEvent(event);
        }
        // This path runs when no child took the down, so it repeats the same edge choice as the
        // intercept path; returning true keeps the rest of the gesture coming here.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dx = event.getX() - downX;
            float dy = event.getY() - downY;
            chooseEdge(dx, dy, Math.abs(dx) > Math.abs(dy));
        }
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        // Advances a settle started by smoothSlideViewTo or settleCapturedViewAt, and posts
        // another frame while the surface is still moving.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the surface can be captured, and only when the current edge has a view.
            return child == getSurfaceView() && dragViews.containsKey(currentEdge);
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            Integer d = dragDistance();
            // The range is above zero only on the current edge's axis, and the helper checks touch
            // slop only on such an axis.
            return d == null || currentEdge == DragEdge.Top || currentEdge == DragEdge.Bottom ? 0 : d;
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            Integer d = dragDistance();
            return d == null || currentEdge == DragEdge.Left || currentEdge == DragEdge.Right ? 0 : d;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            int pl = getPaddingLeft();
            Integer d = dragDistance();
            if (d == null) {
                return pl;
            }
            switch (currentEdge) {
                case Right:
                    // Right keeps left between pl - d and pl: with pl 0 and d 120, a drag to -200
                    // stops at -120 and a drag to 30 stops at 0; Left mirrors this between pl and
                    // pl + d.
                    return Math.max(pl - d, Math.min(left, pl));
                case Left:
                    return Math.max(pl, Math.min(left, pl + d));
                default:
                    return pl;
            }
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            int pt = getPaddingTop();
            Integer d = dragDistance();
            if (d == null) {
                return pt;
            }
            switch (currentEdge) {
                case Bottom:
                    // Bottom keeps top between pt - d and pt, and Top keeps it between pt and pt +
                    // d.
                    return Math.max(pt - d, Math.min(top, pt));
                case Top:
                    return Math.max(pt, Math.min(top, pt + d));
                default:
                    return pt;
            }
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // The drag views are re-placed on every step so PullOut views follow the surface.
            layoutBottom();
            invalidate();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            Integer d = dragDistance();
            if (d == null) {
                close();
                return;
            }
            // The clamps keep one axis at the padding, so this sum is the offset on the active
            // axis.
            int moved = Math.abs(releasedChild.getLeft() - getPaddingLeft())
                    + Math.abs(releasedChild.getTop() - getPaddingTop());
            // Velocity is ignored: with d = 121, d / 2 is 60, so 61 pixels opens the row and 60
            // closes it.
            if (moved > d / 2) {
                dragHelper.settleCapturedViewAt(openLeft(), openTop());
            } else {
                dragHelper.settleCapturedViewAt(getPaddingLeft(), getPaddingTop());
            }
            // Posts the first frame, and computeScroll takes the settle from there.
            ViewCompat.postInvalidateOnAnimation(SwipeLayout.this);
        }
    }
}
