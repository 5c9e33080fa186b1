/*
 * Stand-in for the Android-PullToRefresh widget library, which no registry serves: a ListView in a
 * pull-to-refresh holder. The list carries one header and one footer row that show a busy spinner
 * while refreshing from that end, so adapter positions seen by item listeners start at 1.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {
    private ProgressBar mHeaderSpinner;
    private ProgressBar mFooterSpinner;

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView list = new ListView(context);
        // Plain spinners stand in for the library's loading rows, which also show a pull label and
        // an arrow.
        mHeaderSpinner = new ProgressBar(context);
        mFooterSpinner = new ProgressBar(context);
        list.addHeaderView(spinnerRow(context, mHeaderSpinner), null, false);
        list.addFooterView(spinnerRow(context, mFooterSpinner), null, false);
        return list;
    }

    private static View spinnerRow(Context context, ProgressBar spinner) {
        FrameLayout row = new FrameLayout(context);
        row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        spinner.setVisibility(View.GONE);
        row.addView(spinner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return row;
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView list = getRefreshableView();
        if (list.getChildCount() == 0) {
            return true;
        }
        return list.getFirstVisiblePosition() == 0
                && list.getChildAt(0).getTop() >= list.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView list = getRefreshableView();
        int count = list.getCount();
        if (list.getChildCount() == 0) {
            return true;
        }
        View last = list.getChildAt(list.getChildCount() - 1);
        return list.getLastVisiblePosition() >= count - 1
                && last.getBottom() <= list.getHeight() - list.getPaddingBottom();
    }

    @Override
    protected void showRefreshing(boolean fromStart, boolean show) {
        ProgressBar spinner = fromStart ? mHeaderSpinner : mFooterSpinner;
        spinner.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show && !fromStart) {
            getRefreshableView().setSelection(getRefreshableView().getCount() - 1);
        }
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    /**
     * Hands the view straight to ListView, which only toggles its visibility, so it must already
     * sit in a layout; the library instead places the empty view inside its own wrapper.
     */
    public void setEmptyView(View emptyView) {
        getRefreshableView().setEmptyView(emptyView);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }
}
