package com.vellevik.uikit.materialtabs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of text tabs with a line under the selected one; it scrolls sideways when the tabs do not
 * fit. Tabs are made with newTab(), given text and a listener, then added with addTab. Tapping a
 * tab selects it and tells its listener (onTabSelected, or onTabReselected when it already was);
 * setSelectedNavigationItem selects from code, for example to follow a ViewPager.
 */
public class MaterialTabHost extends HorizontalScrollView {

    private final LinearLayout strip;
    private final List<MaterialTab> tabs = new ArrayList<>();
    private final Paint indicatorPaint = new Paint();
    private final int indicatorHeight;
    private int selected = -1;

    public MaterialTabHost(Context context) {
        this(context, null);
    }

    public MaterialTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        setWillNotDraw(false);
        strip = new LinearLayout(context);
        strip.setOrientation(LinearLayout.HORIZONTAL);
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorHeight = Math.round(2 * getResources().getDisplayMetrics().density);
        indicatorPaint.setColor(Color.parseColor("#FF5A5F"));
    }

    public MaterialTab newTab() {
        return new MaterialTab(getContext());
    }

    public void addTab(MaterialTab tab) {
        tab.attach(this, tabs.size());
        tabs.add(tab);
        strip.addView(tab.getView(), new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        if (selected < 0) {
            selected = 0;
            tab.setSelected(true);
        }
        invalidate();
    }

    public MaterialTab getCurrentTab() {
        return selected >= 0 ? tabs.get(selected) : null;
    }

    /** Selects the tab at position without telling listeners. */
    public void setSelectedNavigationItem(int position) {
        if (position < 0 || position >= tabs.size()) {
            return;
        }
        if (selected >= 0 && selected < tabs.size()) {
            tabs.get(selected).setSelected(false);
        }
        selected = position;
        tabs.get(position).setSelected(true);
        scrollToTab(position);
        invalidate();
    }

    /** Re-lays the tabs after their texts changed. */
    public void notifyDataSetChanged() {
        strip.requestLayout();
        invalidate();
    }

    void onTabClicked(MaterialTab tab) {
        int position = tabs.indexOf(tab);
        if (position < 0) {
            return;
        }
        MaterialTabListener l = tab.getTabListener();
        if (position == selected) {
            if (l != null) {
                l.onTabReselected(tab);
            }
            return;
        }
        MaterialTab old = getCurrentTab();
        setSelectedNavigationItem(position);
        if (old != null && old.getTabListener() != null) {
            old.getTabListener().onTabUnselected(old);
        }
        if (l != null) {
            l.onTabSelected(tab);
        }
    }

    private void scrollToTab(int position) {
        View v = strip.getChildAt(position);
        if (v != null && v.getWidth() > 0) {
            smoothScrollTo(Math.max(0, v.getLeft() - (getWidth() - v.getWidth()) / 2), 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View v = selected >= 0 ? strip.getChildAt(selected) : null;
        if (v != null) {
            canvas.drawRect(v.getLeft(), getHeight() - indicatorHeight, v.getRight(), getHeight(), indicatorPaint);
        }
    }
}
