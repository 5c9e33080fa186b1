package com.vellevik.uikit;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView that takes part in nested scrolling, so inside a CoordinatorLayout or under a
 * SwipeRefreshLayout its scrolls reach the parent (collapsing headers, pull to refresh). It keeps
 * its own scrolling and scroll callbacks, which paged lists use to load more.
 */
public class NestedListView extends ListView {

    public NestedListView(Context context) {
        super(context);
        init();
    }

    public NestedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NestedListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Every constructor calls this, so nested scrolling is on whether the list is built in
        // code or inflated from a layout.
        ViewCompat.setNestedScrollingEnabled(this, true);
    }
}
