package cn.cyvovan.wmlive.weight;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical text wheel: offset empty rows above and below the items, the middle row is the
 * selection (drawn dark, the others grey). When a scroll stops the wheel snaps to a row and
 * tells the listener. The index it reports counts the rows of the wheel, so the first item is
 * at index offset.
 */
public class WheelView extends ScrollView {

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }

    private static final int SNAP_CHECK_DELAY = 50;

    private final LinearLayout mViews;
    private final List<String> mItems = new ArrayList<>();
    private int mOffset = 1;
    /**
     * A row index: 1 is the first item under the default offset of 1.
     */
    private int mSelectedIndex = 1;
    private int mItemHeight;
    private int mLastScrollY;
    private OnWheelViewListener mListener;

    /**
     * Polls every 50 ms after the finger lifts. Two equal reads mean the fling has stopped, and
     * only then does the wheel snap.
     */
    private final Runnable mScrollCheck = new Runnable() {
        @Override
        public void run() {
            int y = getScrollY();
            if (y != mLastScrollY) {
                mLastScrollY = y;
                postDelayed(this, SNAP_CHECK_DELAY);
                return;
            }
            snap();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        mViews = new LinearLayout(context);
        mViews.setOrientation(LinearLayout.VERTICAL);
        addView(mViews);
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        mListener = listener;
    }

    /**
     * Number of empty rows above and below the items; the wheel shows offset * 2 + 1 rows.
     */
    public void setOffset(int offset) {
        mOffset = Math.max(0, offset);
        rebuild();
    }

    public int getOffset() {
        return mOffset;
    }

    public void setItems(List<String> items) {
        mItems.clear();
        if (items != null) {
            // Each item goes through String.valueOf, so a null entry shows as "null".
            for (Object item : items) {
                mItems.add(String.valueOf(item));
            }
        }
        // New items always reset the selection to the first item.
        mSelectedIndex = mOffset;
        rebuild();
    }

    /**
     * Selects the item at position (0 is the first item) and scrolls to it; no listener call.
     * A position outside the items selects the nearest one.
     */
    public void setSeletion(int position) {
        if (mItems.isEmpty()) {
            return;
        }
        final int p = Math.max(0, Math.min(mItems.size() - 1, position));
        mSelectedIndex = p + mOffset;
        refreshColors();
        // Posted so the scroll runs after layout. Scroll y = p * row height puts item p in the
        // middle row. Example: offset 1 and rows of 40 px put item 2 at y 80, where the visible
        // rows are 2, 3 and 4, and row 3 is item 2.
        post(new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(0, p * mItemHeight);
            }
        });
    }

    /**
     * Row index of the selection (the first item is at offset).
     */
    public int getSeletedIndex() {
        return mSelectedIndex;
    }

    public String getSeletedItem() {
        int p = mSelectedIndex - mOffset;
        return p >= 0 && p < mItems.size() ? mItems.get(p) : null;
    }

    private void rebuild() {
        mViews.removeAllViews();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < mOffset; i++) {
            rows.add("");
        }
        rows.addAll(mItems);
        for (int i = 0; i < mOffset; i++) {
            rows.add("");
        }
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        for (String row : rows) {
            TextView tv = new TextView(getContext());
            tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            tv.setSingleLine(true);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            tv.setText(row);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(pad, pad / 2, pad, pad / 2);
            mViews.addView(tv);
            // Measured once, from the first row built, and kept across rebuilds. Every row is
            // taken to have this height.
            if (mItemHeight == 0) {
                tv.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                mItemHeight = tv.getMeasuredHeight();
            }
        }
        ViewGroup.LayoutParams lp = mViews.getLayoutParams();
        if (lp != null) {
            lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        }
        setLayoutParamsHeight();
        refreshColors();
    }

    private void setLayoutParamsHeight() {
        if (getLayoutParams() != null && mItemHeight > 0) {
            // Example: offset 2 and rows of 40 px give a height of 200.
            getLayoutParams().height = mItemHeight * (mOffset * 2 + 1);
            requestLayout();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Layout params can still be null when rebuild runs before attachment, so the height is
        // set again here.
        setLayoutParamsHeight();
    }

    private void refreshColors() {
        for (int i = 0; i < mViews.getChildCount(); i++) {
            View child = mViews.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(i == mSelectedIndex ? Color.parseColor("#0288ce") : Color.parseColor("#bbbbbb"));
            }
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mItemHeight <= 0) {
            return;
        }
        // Nearest row to the scroll position. Example: rows of 40 px and t = 50 give offset + 1.
        int index = Math.round((float) t / mItemHeight) + mOffset;
        // Empty padding rows never become the selection.
        if (index != mSelectedIndex && index >= mOffset && index < mOffset + mItems.size()) {
            mSelectedIndex = index;
            refreshColors();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            mLastScrollY = getScrollY();
            // Only one check is ever pending, even when touches end quickly one after another.
            removeCallbacks(mScrollCheck);
            postDelayed(mScrollCheck, SNAP_CHECK_DELAY);
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void fling(int velocityY) {
        // a third of the speed, so one flick moves a few rows, not the whole list
        super.fling(velocityY / 3);
    }

    /**
     * Snaps to the nearest row and reports it.
     */
    private void snap() {
        if (mItemHeight <= 0 || mItems.isEmpty()) {
            return;
        }
        int position = Math.round((float) getScrollY() / mItemHeight);
        // Kept on the items, so the wheel never stops with an empty row in the middle.
        position = Math.max(0, Math.min(mItems.size() - 1, position));
        mSelectedIndex = position + mOffset;
        refreshColors();
        smoothScrollTo(0, position * mItemHeight);
        if (mListener != null) {
            // Reports the row index, which is the item position plus offset, together with the
            // item text.
            mListener.onSelected(mSelectedIndex, mItems.get(position));
        }
    }
}
