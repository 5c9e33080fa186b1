package com.vellevik.uikit;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

/**
 * LinearLayoutManager that measures its items when the RecyclerView wraps its content, so a
 * RecyclerView inside a ScrollView or another list gets the full height (or width) of its items.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    /**
     * Every constructor turns on auto-measure, so the manager measures its items whether it is
     * made in code or from XML attributes (the four-argument form).
     */
    public FullyLinearLayoutManager(Context context) {
        super(context);
        setAutoMeasureEnabled(true);
    }

    public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        setAutoMeasureEnabled(true);
    }

    public FullyLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setAutoMeasureEnabled(true);
    }
}
