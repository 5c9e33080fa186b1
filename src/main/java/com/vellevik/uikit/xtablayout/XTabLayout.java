package com.vellevik.uikit.xtablayout;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

/**
 * Tab strip over a ViewPager, built on the design library's TabLayout: setupWithViewPager makes
 * one tab per page titled with the adapter's page title, keeps the selected tab and the page in
 * step both ways, and rebuilds the tabs when the adapter's data changes. Layouts choose fixed or
 * scrolling tabs with the usual app:tabMode attribute.
 */
public class XTabLayout extends TabLayout {

    public XTabLayout(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this two-argument constructor; the others mirror TabLayout's.
     */
    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
