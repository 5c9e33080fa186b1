package com.vellevik.uikit.materialtabs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * The tab strip above the pager of BaseViewPagerTabHostFragment. No page of the app adds tabs
 * to it, so it holds none.
 */
public class MaterialTabHost extends HorizontalScrollView {

    /**
     * Inflation from a layout uses the constructor that takes attrs.
     */
    public MaterialTabHost(Context context) {
        super(context);
    }

    public MaterialTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
