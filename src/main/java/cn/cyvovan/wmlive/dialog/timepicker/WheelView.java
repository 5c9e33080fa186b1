/*
 * Draws a vertical, scrollable picker wheel whose state is currentItem plus scrollingOffset, the
 * pixel shift of the items from their rest place. A drag reaches doScroll through the
 * GestureDetector. A fling runs a Scroller that scrollRunnable steps frame by frame into doScroll.
 * doScroll turns each whole item height of offset into a change of currentItem through
 * setCurrentItem, and justify snaps to the nearest item when movement ends. onDraw and onMeasure
 * size every row at twice TEXT_SIZE, and only the offset's remainder within an item shifts the
 * drawing.
 */
package cn.cyvovan.wmlive.dialog.timepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * The wheel of the date and time pickers: the items of a WheelAdapter drawn one under another,
 * the current one in the middle (in text_pink, the others grey and fading). It is dragged or
 * flung and then settles on the nearest item; a cyclic wheel runs on past either end. Changing
 * listeners are told as it turns.
 */
public class WheelView extends View {

    /**
     * Text size of the items in pixels; the dialogs set it from the screen height.
     */
    public int TEXT_SIZE = 40;

    /**
     * Colour of the current item.
     */
    public int text_pink = Color.parseColor("#ff4081");

    private static final int ITEMS_TEXT_COLOR = Color.parseColor("#999999");
    private static final int LINE_COLOR = Color.parseColor("#dddddd");

    private WheelAdapter adapter;
    private int currentItem;
    /**
     * Rows shown; it sets the measured height, and onDraw draws visibleItems / 2 + 1 rows on each
     * side of the centre.
     */
    private int visibleItems = 5;
    private boolean isCyclic;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final GestureDetector gestureDetector;
    private final Scroller scroller;
    /**
     * Scroller position seen at the previous frame; scrollRunnable turns the change since then
     * into a doScroll delta.
     */
    private int lastScrollY;
    /**
     * How far, in pixels, the items are drawn off their rest place (positive moves them down).
     */
    private int scrollingOffset;
    /**
     * Set by startScrolling and cleared by finishScrolling; onDown uses it to tell whether a fling
     * is still running.
     */
    private boolean isScrollingPerformed;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(LINE_COLOR);
        linePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A touch during a fling stops the scroller and its frame runnable so the finger
                // takes over from where the wheel is.
                if (isScrollingPerformed) {
                    scroller.forceFinished(true);
                    removeCallbacks(scrollRunnable);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                startScrolling();
                // distanceY is the old position minus the new one, so the negation makes a
                // downward drag a positive offset that moves the items down.
                doScroll((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Wheel position in pixels; with TEXT_SIZE 40 the item height is 80, so item 3
                // with offset 10 gives 250.
                lastScrollY = currentItem * getItemHeight() + scrollingOffset;
                // A non-cyclic fling is bounded to the items' total height; a cyclic one runs
                // between plus and minus Integer.MAX_VALUE, so in practice it is not bounded.
                int maxY = isCyclic ? 0x7FFFFFFF : adapter.getItemsCount() * getItemHeight();
                int minY = isCyclic ? -maxY : 0;
                // Velocity is negated to match the drag direction and halved to slow the fling.
                scroller.fling(0, lastScrollY, 0, (int) -velocityY / 2, 0, 0, minY, maxY);
                startScrolling();
                post(scrollRunnable);
                return true;
            }
        });
    }

    private final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            scroller.computeScrollOffset();
            int currY = scroller.getCurrY();
            // Previous minus current, the same sign as onScroll's delta: a falling scroller Y
            // moves the items down.
            int delta = lastScrollY - currY;
            lastScrollY = currY;
            if (delta != 0) {
                doScroll(delta);
            }
            // Within a pixel of the end, the fling is finished at once rather than waiting for the
            // scroller's last frames.
            if (Math.abs(currY - scroller.getFinalY()) < 1) {
                scroller.forceFinished(true);
            }
            if (!scroller.isFinished()) {
                post(this);
            } else {
                // Once the fling is over, the wheel snaps to whole items.
                justify();
            }
        }
    };

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // A shorter adapter pulls currentItem to its last index, for example 30 to 27 when 31
        // items become 28; it becomes 0 for an empty one, and the changing listeners are not told.
        if (adapter != null && currentItem >= adapter.getItemsCount()) {
            currentItem = Math.max(0, adapter.getItemsCount() - 1);
        }
        scrollingOffset = 0;
        requestLayout();
        invalidate();
    }

    public void setVisibleItems(int count) {
        // At least one row, so the measured height never drops to the padding alone.
        visibleItems = Math.max(1, count);
        requestLayout();
        invalidate();
    }

    public boolean isCyclic() {
        return isCyclic;
    }

    public void setCyclic(boolean cyclic) {
        isCyclic = cyclic;
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Makes index the current item (wrapped round on a cyclic wheel, ignored when out of range
     * otherwise) and tells the changing listeners.
     */
    public void setCurrentItem(int index) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        int count = adapter.getItemsCount();
        if (index < 0 || index >= count) {
            if (!isCyclic) {
                return;
            }
            // Wraps into range: with 12 items, -1 gives 11 and 13 gives 1.
            index = ((index % count) + count) % count;
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            // doScroll saves the offset before calling here and sets the remainder afterwards, so
            // this reset only stands for calls from outside.
            scrollingOffset = 0;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
            invalidate();
        }
    }

    private int getItemHeight() {
        // Twice the text size, at least 1 so the divisions in doScroll cannot divide by zero;
        // TEXT_SIZE 40 gives 80.
        return Math.max(1, (int) (TEXT_SIZE * 2f));
    }

    private void startScrolling() {
        if (!isScrollingPerformed) {
            isScrollingPerformed = true;
        }
    }

    private void finishScrolling() {
        if (isScrollingPerformed) {
            isScrollingPerformed = false;
        }
        invalidate();
    }

    /**
     * Moves the items by delta pixels, changing the current item each whole item height.
     */
    private void doScroll(int delta) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        scrollingOffset += delta;
        int itemHeight = getItemHeight();
        // Whole items moved, truncated toward zero: with height 80, offset 170 gives 2 and -170
        // gives -2.
        int count = scrollingOffset / itemHeight;
        int pos = currentItem - count;
        int itemsCount = adapter.getItemsCount();
        if (isCyclic) {
            pos = ((pos % itemsCount) + itemsCount) % itemsCount;
        } else if (pos < 0) {
            count = currentItem;
            pos = 0;
        } else if (pos >= itemsCount) {
            count = currentItem - itemsCount + 1;
            pos = itemsCount - 1;
        }
        int offset = scrollingOffset;
        if (pos != currentItem) {
            setCurrentItem(pos);
        }
        // The remainder stays as the offset: current item 5, offset 0 and delta 170 end on item 3
        // with offset 10.
        scrollingOffset = offset - count * itemHeight;
        if (!isCyclic) {
            // no room past the ends
            if (currentItem == 0 && scrollingOffset > 0) {
                // At the first or last item the wheel can be pulled at most half an item past the
                // end; for example, an offset of 90 becomes 40 at height 80.
                scrollingOffset = Math.min(scrollingOffset, itemHeight / 2);
            } else if (currentItem == itemsCount - 1 && scrollingOffset < 0) {
                scrollingOffset = Math.max(scrollingOffset, -itemHeight / 2);
            }
        }
        invalidate();
    }

    /**
     * Settles on the nearest item.
     */
    private void justify() {
        int itemHeight = getItemHeight();
        if (Math.abs(scrollingOffset) > itemHeight / 2) {
            // Past half an item, the rest of the way is scrolled so doScroll moves one item:
            // offset 50 at height 80 adds 30 and lands on the previous item, and -50 adds -30 and
            // lands on the next; anything within half an item falls back to the current one.
            doScroll(scrollingOffset > 0 ? itemHeight - scrollingOffset : -itemHeight - scrollingOffset);
        }
        scrollingOffset = 0;
        finishScrolling();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            // Without a width limit the wheel is as wide as its longest item: length 4 at
            // TEXT_SIZE 40 is 128 pixels plus padding.
            int maxLength = adapter == null ? 4 : Math.max(1, adapter.getMaximumLength());
            width = (int) (maxLength * TEXT_SIZE * 0.8f) + getPaddingLeft() + getPaddingRight();
        }
        // Five rows of 80 give 400 plus padding, unless the parent sets the height exactly or caps
        // it.
        int height = getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(width, height);
    }

    /**
     * Text of the item at index, wrapped round on a cyclic wheel; null outside the items.
     */
    private String itemText(int index) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return null;
        }
        int count = adapter.getItemsCount();
        if (index < 0 || index >= count) {
            if (!isCyclic) {
                return null;
            }
            index = ((index % count) + count) % count;
        }
        return adapter.getItem(index);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int itemHeight = getItemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        textPaint.setTextSize(TEXT_SIZE);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Moves the baseline so the text is centred vertically on y rather than standing on it.
        float baselineShift = -(fm.ascent + fm.descent) / 2f;
        // One extra row on each side is drawn so rows scrolling in are visible before they reach a
        // full slot.
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            String text = itemText(currentItem + i);
            if (text == null) {
                continue;
            }
            float y = centerY + i * itemHeight + scrollingOffset;
            // Distance from the centre as a fraction of the drawn half-height; the fading alpha
            // never goes below 15 percent.
            float distance = Math.abs(y - centerY) / (itemHeight * (half + 0.5f));
            // The centre row is pink only while it is within half an item of the middle; past that
            // it is drawn as an ordinary row.
            if (i == 0 && Math.abs(scrollingOffset) < itemHeight / 2) {
                textPaint.setColor(text_pink);
                textPaint.setAlpha(255);
            } else {
                textPaint.setColor(ITEMS_TEXT_COLOR);
                textPaint.setAlpha((int) (255 * Math.max(0.15f, 1f - distance)));
            }
            canvas.drawText(text, centerX, y + baselineShift, textPaint);
        }
        // The two lines bound the one item-high selection band around the centre.
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no adapter, touches are consumed and nothing moves.
        if (adapter == null) {
            return true;
        }
        // A release the detector does not handle as a fling snaps to the nearest item at once; a
        // fling leaves the snap to scrollRunnable.
        if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
            if (scroller.isFinished()) {
                justify();
            }
        }
        return true;
    }
}
