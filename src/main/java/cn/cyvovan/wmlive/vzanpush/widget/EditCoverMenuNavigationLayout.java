package cn.cyvovan.wmlive.vzanpush.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The two tabs above a cover editor's panels, e.g. "选择模版" / "编辑比分". The chosen tab is
 * drawn white with a blue line under it, the other grey; choosing a tab, by a tap or by
 * selectIndex, tells the listener its index (0 or 1) so the editor shows the matching panel.
 */
public class EditCoverMenuNavigationLayout extends LinearLayout {

    public interface CoverMenuNavigationListener {
        void navigationIndex(int index);
    }

    private static final int COLOR_SELECTED = Color.WHITE;
    private static final int COLOR_NORMAL = Color.parseColor("#999999");
    private static final int COLOR_LINE = Color.parseColor("#0DB8F6");

    private final TextView[] tabs = new TextView[2];
    private final View[] lines = new View[2];
    private CoverMenuNavigationListener mListener;
    private int currentIndex = -1;

    public EditCoverMenuNavigationLayout(Context context) {
        super(context);
        init(context);
    }

    public EditCoverMenuNavigationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < 2; i++) {
            LinearLayout cell = new LinearLayout(context);
            cell.setOrientation(VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            TextView tab = new TextView(context);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setPadding(0, (int) (10 * density), 0, (int) (8 * density));
            cell.addView(tab, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            View line = new View(context);
            line.setBackgroundColor(COLOR_LINE);
            cell.addView(line, new LayoutParams((int) (40 * density), (int) (2 * density)));
            final int index = i;
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectIndex(index);
                }
            });
            addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            tabs[i] = tab;
            lines[i] = line;
        }
        showSelected(0);
    }

    /**
     * Names the two tabs and sets the listener, then opens the first tab (telling the
     * listener), so the panel shown always matches the tab drawn as chosen.
     */
    public void setCoverMenuNavigationListener(String tab0, String tab1, CoverMenuNavigationListener listener) {
        tabs[0].setText(tab0);
        tabs[1].setText(tab1);
        mListener = listener;
        selectIndex(0);
    }

    /**
     * Opens tab 0 or 1 and tells the listener; other values are ignored.
     */
    public void selectIndex(int index) {
        if (index < 0 || index >= tabs.length) {
            return;
        }
        showSelected(index);
        if (mListener != null) {
            mListener.navigationIndex(index);
        }
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    private void showSelected(int index) {
        currentIndex = index;
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(i == index ? COLOR_SELECTED : COLOR_NORMAL);
            lines[i].setVisibility(i == index ? VISIBLE : INVISIBLE);
        }
    }
}
