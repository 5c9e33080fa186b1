package com.vellevik.geetionlib.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vellevik.geetionlib.bean.Entity;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a list of entities, with an optional footer row that tells the paging state.
 * The list fragments set the state after each page:
 * <ul>
 * <li>{@link #STATE_EMPTY_ITEM}: nothing to show, the footer says there is no data;</li>
 * <li>{@link #STATE_LOAD_MORE}: more pages exist, the footer shows a loading row and reaching it
 * asks for the next page ({@link #setFooterViewLoading()});</li>
 * <li>{@link #STATE_NO_MORE}: the last page was loaded, the footer says so;</li>
 * <li>{@link #STATE_NO_DATA}: the footer alone, with the no-data text, whatever the rows;</li>
 * <li>{@link #STATE_LESS_ONE_PAGE}: rows only, no footer (the state a new adapter starts in, so
 * an adapter used outside a paging list shows no footer);</li>
 * <li>{@link #STATE_NETWORK_ERROR}: a page failed, the footer says so and the next scroll to it
 * retries.</li>
 * </ul>
 * The footer takes the last position: with it shown, getCount() is the data size plus one, so
 * an empty list with a footer counts 1. Subclasses build rows in {@link #getRealView}, or
 * override getView themselves; {@link #getItem(int)} gives null for a position past the data
 * (the footer).
 */
public class ListBaseAdapter<T extends Entity> extends BaseAdapter {

    public static final int STATE_EMPTY_ITEM = 0;
    public static final int STATE_LOAD_MORE = 1;
    public static final int STATE_NO_MORE = 2;
    public static final int STATE_NO_DATA = 3;
    public static final int STATE_LESS_ONE_PAGE = 4;
    public static final int STATE_NETWORK_ERROR = 5;
    public static final int STATE_OTHER = 6;

    /** 加载中 */
    private static final String TEXT_LOADING = "加载中...";
    /** 已加载全部 */
    private static final String TEXT_LOAD_FINISH = "已加载全部";
    /** 暂无数据 */
    private static final String TEXT_NO_DATA = "暂无数据";
    /** 加载失败 */
    private static final String TEXT_NETWORK_ERROR = "加载失败，上拉重试";

    /**
     * A new adapter starts without a footer. Paging fragments switch the state after each page.
     */
    protected int state = STATE_LESS_ONE_PAGE;

    /**
     * Zero means unset, and the footer falls back to the built-in text; see text().
     */
    protected int _loadFinishText;
    protected int _noDateText;

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected ArrayList<T> mDatas = new ArrayList<T>();

    private LinearLayout mFooterView;
    private ProgressBar mFooterProgress;
    private TextView mFooterText;

    public ListBaseAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return this.state;
    }

    public void setLoadFinishText(int resId) {
        _loadFinishText = resId;
    }

    public void setNoDataText(int resId) {
        _noDateText = resId;
    }

    /**
     * Whether the footer row is used at all; when false getCount() is the data size in every
     * state.
     */
    protected boolean hasFooterView() {
        return true;
    }

    /**
     * Whether the current state shows the footer row.
     */
    protected boolean isFooterShown() {
        return hasFooterView() && state != STATE_LESS_ONE_PAGE;
    }

    @Override
    public int getCount() {
        // STATE_NO_DATA hides any rows still in mDatas. The count is the footer alone, or 0
        // without a footer.
        if (state == STATE_NO_DATA) {
            return hasFooterView() ? 1 : 0;
        }
        return getDataSize() + (isFooterShown() ? 1 : 0);
    }

    public int getDataSize() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        // This must agree with getCount: in STATE_NO_DATA position 0 is the footer, so no row is
        // returned.
        if (state == STATE_NO_DATA && hasFooterView()) {
            return null;
        }
        if (position >= 0 && position < mDatas.size()) {
            return mDatas.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public ArrayList<T> getData() {
        return mDatas;
    }

    /**
     * Replaces the rows with the given list (kept by reference) and redraws.
     */
    public void setData(ArrayList<T> data) {
        // The caller's list is kept by reference. Changes made to it later show only after the
        // next notifyDataSetChanged.
        mDatas = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public void addData(List<T> data) {
        if (data != null && !data.isEmpty()) {
            mDatas.addAll(data);
        }
        // The list is redrawn even for empty input, so a state set just before this call still
        // reaches the footer.
        notifyDataSetChanged();
    }

    public void addItem(T obj) {
        if (obj != null) {
            mDatas.add(obj);
        }
        notifyDataSetChanged();
    }

    public void addItem(int pos, T obj) {
        if (obj != null) {
            // pos must lie in 0..size, or ArrayList throws IndexOutOfBoundsException.
            mDatas.add(pos, obj);
        }
        notifyDataSetChanged();
    }

    /**
     * Puts obj at index, e.g. after an edit of that row; an index outside the data is ignored.
     */
    public void replaceItem(int index, T obj) {
        // Nothing is redrawn when nothing was replaced.
        if (index >= 0 && index < mDatas.size() && obj != null) {
            mDatas.set(index, obj);
            notifyDataSetChanged();
        }
    }

    public void removeItem(Object obj) {
        // Removes the first element that is equals() to obj. An absent obj changes nothing, but
        // the list is still redrawn.
        mDatas.remove(obj);
        notifyDataSetChanged();
    }

    /**
     * Drops the row at index; an index outside the data is ignored.
     */
    public void removePosition(int index) {
        if (index >= 0 && index < mDatas.size()) {
            mDatas.remove(index);
            notifyDataSetChanged();
        }
    }

    public void clear() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        // Type 0 is a data row and type 1 is the footer, so the list keeps footer and rows in
        // separate recycle pools.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return isFooterPosition(position) ? 1 : 0;
    }

    /**
     * The footer sits in the last position while it is shown.
     */
    protected boolean isFooterPosition(int position) {
        // In STATE_NO_DATA getCount is at most 1, so every position is the footer.
        if (state == STATE_NO_DATA) {
            return hasFooterView();
        }
        // The footer is always last, so it is getCount() - 1 while shown.
        return isFooterShown() && position == getCount() - 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (isFooterPosition(position)) {
            // The footer is built once and the same instance is returned on every later call.
            View footer = getFooterView(parent);
            // The footer is rebound on each draw, so its text follows state changes made since the
            // last draw.
            bindFooter();
            return footer;
        }
        // A recycled footer is never handed to the row builder.
        if (convertView != null && convertView == mFooterView) {
            convertView = null;
        }
        return getRealView(position, convertView, parent);
    }

    /**
     * Builds the row for a data position; subclasses that do not override getView override this.
     */
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    /**
     * The footer row; null until the list first asked for it.
     */
    public View getFooterView() {
        return mFooterView;
    }

    private View getFooterView(ViewGroup parent) {
        if (mFooterView == null) {
            // The parent's context carries the list's theme. mContext is used only when there is
            // no parent.
            Context context = parent != null ? parent.getContext() : mContext;
            // 12dp in pixels, for example 36 px at density 3.0.
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                    context.getResources().getDisplayMetrics());
            mFooterView = new LinearLayout(context);
            mFooterView.setOrientation(LinearLayout.HORIZONTAL);
            mFooterView.setGravity(Gravity.CENTER);
            mFooterView.setPadding(pad, pad, pad, pad);
            mFooterView.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            mFooterProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            mFooterView.addView(mFooterProgress);
            mFooterText = new TextView(context);
            mFooterText.setPadding(pad / 2, 0, 0, 0);
            mFooterView.addView(mFooterText);
        }
        return mFooterView;
    }

    private void bindFooter() {
        // Nothing can be bound before the list has first asked for the footer.
        if (mFooterView == null) {
            return;
        }
        switch (state) {
            case STATE_LOAD_MORE:
                showFooter(true, TEXT_LOADING);
                break;
            case STATE_NO_MORE:
                showFooter(false, text(_loadFinishText, TEXT_LOAD_FINISH));
                break;
            case STATE_EMPTY_ITEM:
            case STATE_NO_DATA:
                showFooter(false, text(_noDateText, TEXT_NO_DATA));
                break;
            case STATE_NETWORK_ERROR:
                showFooter(false, TEXT_NETWORK_ERROR);
                break;
            default:
                // STATE_OTHER comes here and shows a footer row with empty text.
                // STATE_LESS_ONE_PAGE never reaches this point because it shows no footer.
                showFooter(false, "");
                break;
        }
    }

    private String text(int resId, String fallback) {
        if (resId != 0) {
            // getString throws Resources.NotFoundException if resId is not a string resource.
            String s = mContext.getString(resId);
            if (!TextUtils.isEmpty(s)) {
                return s;
            }
        }
        return fallback;
    }

    private void showFooter(boolean loading, String text) {
        // GONE rather than INVISIBLE, so the text centres without leaving a gap for the spinner.
        mFooterProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
        mFooterText.setText(text);
        mFooterView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the loading row while the next page is fetched.
     */
    public void setFooterViewLoading() {
        setFooterViewLoading("");
    }

    public void setFooterViewLoading(String loadMsg) {
        // A call made before the footer exists is dropped. The footer then shows whatever the
        // state gives on its first bind.
        if (mFooterView == null) {
            return;
        }
        // Only the view changes, not the state, so the next getView rebinds the footer from the
        // state.
        showFooter(true, TextUtils.isEmpty(loadMsg) ? TEXT_LOADING : loadMsg);
    }
}
