package com.vellevik.uikit;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView that takes part in nested scrolling, so inside a CoordinatorLayout or under a
 * SwipeRefreshLayout its scrolls reach the parent. It keeps its own scrolling and scroll
 * callbacks, which paged grids use to load more.
 */
public class NestedGridView extends GridView {

    public NestedGridView(Context context) {
        super(context);
        init();
    }

    public NestedGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NestedGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Every constructor calls this, so nested scrolling is on whether the grid is built in
        // code or inflated from a layout.
        ViewCompat.setNestedScrollingEnabled(this, true);
    }
}
