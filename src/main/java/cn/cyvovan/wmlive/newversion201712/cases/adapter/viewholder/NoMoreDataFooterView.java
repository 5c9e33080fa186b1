/*
 * A load-more footer whose state callbacks each set the spinner, pick the hint string and then
 * call show. The show method records the flag that isShowing returns and toggles only the inflated
 * child, so the outer layout always stays attached to the list.
 */
package cn.cyvovan.wmlive.newversion201712.cases.adapter.viewholder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;

import com.vellevik.uikit.refreshview.callback.IFooterCallBack;

/**
 * Load-more footer of the XRefreshView lists (set with setCustomLoadMoreView): a spinner with
 * "加载中…" while the next page loads, "上拉加载更多" when idle, and "没有更多数据了" once the
 * last page is in.
 */
public class NoMoreDataFooterView extends LinearLayout implements IFooterCallBack {

    private View content;
    private ProgressBar progressBar;
    private TextView tvHint;
    /**
     * Starts true, and the onStateReady call in init sets it to true again.
     */
    private boolean showing = true;

    public NoMoreDataFooterView(Context context) {
        super(context);
        init(context);
    }

    public NoMoreDataFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // The view is inflated with attachToRoot false and then added by hand, so content is a
        // separate child that show can collapse while this layout keeps its place.
        content = LayoutInflater.from(context).inflate(R.layout.no_more_data_footer_view, this, false);
        addView(content);
        progressBar = (ProgressBar) content.findViewById(R.id.noMoreDataFooterProgress);
        tvHint = (TextView) content.findViewById(R.id.noMoreDataFooterText);
        // Every new footer starts in the idle state: visible, with no spinner.
        onStateReady();
    }

    @Override
    public void onStateReady() {
        progressBar.setVisibility(GONE);
        tvHint.setText(R.string.no_more_data_footer_ready);
        show(true);
    }

    @Override
    public void onStateRefreshing() {
        progressBar.setVisibility(VISIBLE);
        tvHint.setText(R.string.no_more_data_footer_loading);
        show(true);
    }

    @Override
    public void onStateFinish(boolean hideFooter) {
        progressBar.setVisibility(GONE);
        tvHint.setText(R.string.no_more_data_footer_ready);
        // Passing hideFooter as true collapses the footer; passing false leaves it visible with
        // the idle hint.
        show(!hideFooter);
    }

    @Override
    public void onStateComplete() {
        progressBar.setVisibility(GONE);
        // Unlike finish, complete always keeps the footer visible, so the last-page text stays on
        // screen.
        tvHint.setText(R.string.no_more_data_footer_complete);
        show(true);
    }

    /**
     * Hiding collapses the content, so the footer row takes no height.
     */
    @Override
    public void show(boolean show) {
        showing = show;
        content.setVisibility(show ? VISIBLE : GONE);
    }

    @Override
    public boolean isShowing() {
        return showing;
    }
}
