/*
 * Footer row for a scrolling list that inflates its layout once, then switches a hint text and a
 * progress indicator on and off to show loading states. Only the content container inside the
 * inflated layout has its layout params changed: its bottom margin can be set and read, and its
 * height is toggled between zero and wrap-content to hide or show the footer. setState sets both
 * visibility and hint text from the STATE_ constants. normal, loading and finish only flip
 * visibility and leave the text as it was.
 */
package cn.cyvovan.wmlive.newversion.view.SmoothListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;

public class SmoothListViewFooter extends LinearLayout {
    private Context mContext;

    /**
     * Its layout params are cast to LinearLayout.LayoutParams, so its parent in the inflated
     * layout must be a LinearLayout.
     */
    private View mContentView;
    private View mProgressBar;
    private TextView mHintView;

    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_LOADING = 2;
    public static final int STATE_FINISH = 3;

    public SmoothListViewFooter(Context context) {
        super(context);
        initView(context);
    }

    public SmoothListViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Negative values are ignored, so setBottomMargin(-10) keeps the old margin. setLayoutParams
     * is called again so that the change triggers a new layout pass.
     */
    public void setBottomMargin(int height) {
        if (height < 0)
            return;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mContentView.getLayoutParams();
        lp.bottomMargin = height;
        mContentView.setLayoutParams(lp);
    }

    public int getBottomMargin() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)
                mContentView.getLayoutParams();
        return lp.bottomMargin;
    }

    /**
     * normal status
     */
    public void normal() {
        mHintView.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
    }


    /**
     * loading status
     */
    public void loading() {
        mHintView.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * hide footer
     */
    public void hide() {
        // Collapsing the content to height 0 keeps the footer attached to its parent; show
        // restores wrap-content.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mContentView.getLayoutParams();
        lp.height = 0;
        mContentView.setLayoutParams(lp);
    }

    /**
     * show footer
     */
    public void show() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mContentView.getLayoutParams();
        lp.height = LayoutParams.WRAP_CONTENT;
        mContentView.setLayoutParams(lp);
    }

    public void setState(int state) {
        // Both children start invisible rather than gone, so their space is kept while one is
        // switched back on. Any value other than READY, LOADING or FINISH, such as 7, falls
        // through to the normal hint.
        mHintView.setVisibility(View.INVISIBLE);
        mProgressBar.setVisibility(View.INVISIBLE);
        mHintView.setVisibility(View.INVISIBLE);
        if (state == STATE_READY) {
            mHintView.setVisibility(View.VISIBLE);
            mHintView.setText(R.string.smoothlistview_footer_hint_ready);
        } else if (state == STATE_LOADING) {
            mProgressBar.setVisibility(View.VISIBLE);
        } else if (state == STATE_FINISH) {
            mHintView.setVisibility(View.VISIBLE);
            mHintView.setText(R.string.smoothlistview_footer_hint_finish);
        } else {
            mHintView.setVisibility(View.VISIBLE);
            mHintView.setText(R.string.smoothlistview_footer_hint_normal);
        }
    }

    /**
     * finish status
     */
    public void finish() {
        mHintView.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
    }

    private void initView(Context context) {
        mContext = context;
        // Inflated with a null root, so the root's XML layout params are dropped; explicit
        // match-parent by wrap-content params are set after adding it.
        LinearLayout moreView = (LinearLayout)
                LayoutInflater.from(mContext).inflate(R.layout.smoothlistview_footer, null);
        addView(moreView);
        moreView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        mContentView = moreView.findViewById(R.id.smoothlistview_footer_content);
        mProgressBar = moreView.findViewById(
                R.id.smoothlistview_footer_progressbar);
        mHintView = (TextView) moreView.findViewById(
                R.id.smoothlistview_footer_hint_textview);
    }


}
