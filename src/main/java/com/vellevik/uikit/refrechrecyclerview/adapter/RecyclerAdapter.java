package com.vellevik.uikit.refrechrecyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Adapter of a RefreshRecyclerView: a list of items, an optional pinned top item (addTop) shown
 * above them, and, once openLoadMore is called, a status row at the end that shows while more
 * items load. Each item added passes through addDataFilter first, where a subclass can index it.
 * Subclasses create holders in onCreateBaseViewHolder; binding calls holder.setData(item,
 * position).
 */
public abstract class RecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder<T>> {

    /** View type of the status (load-more) row; item types must differ from it. */
    public static final int STATUS_TYPE = -1000;
    /** View type given to ordinary items when the subclass does not choose one. */
    public static final int ITEM_TYPE = 0;

    public Context mContext;
    protected List<T> mData = new ArrayList<>();
    /** Status row at the end of the list; exists from construction. */
    protected View mStatusView;
    private TextView statusText;
    private ProgressBar statusProgress;
    private T top;
    private boolean loadMoreOpen = false;
    private boolean showNoMore = false;

    public RecyclerAdapter(Context context) {
        this.mContext = context;
        mStatusView = createStatusView(context);
    }

    /** Creates the holder of an item row of the given type. */
    public abstract BaseViewHolder<T> onCreateBaseViewHolder(ViewGroup parent, int viewType);

    /** Sees every item as it is added (add, addAll, insert), before it shows. */
    public abstract void addDataFilter(T data);

    @Override
    public BaseViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == STATUS_TYPE) {
            // A view can have only one parent. Adding the shared status view while it is still
            // attached elsewhere would throw.
            if (mStatusView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mStatusView.getParent()).removeView(mStatusView);
            }
            return new StatusViewHolder<>(mStatusView);
        }
        return onCreateBaseViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<T> holder, int position) {
        // The status row has no item, so it is never bound and setData never receives it.
        if (holder instanceof StatusViewHolder) {
            return;
        }
        holder.setData(getPositionData(position), position);
    }

    @Override
    public int getItemViewType(int position) {
        // The status row is checked first. Every other row is ITEM_TYPE unless a subclass
        // overrides this.
        if (isStatusPosition(position)) {
            return STATUS_TYPE;
        }
        return ITEM_TYPE;
    }

    @Override
    public int getItemCount() {
        // For example, a top item, 10 items and load-more open give 1 + 10 + 1 = 12 rows, with the
        // status row at position 11.
        return topCount() + mData.size() + (loadMoreOpen ? 1 : 0);
    }

    /** The item shown at adapter position, or null for the status row or a position outside. */
    public T getPositionData(int position) {
        // When a top item is pinned it takes position 0 and every item shifts down by one.
        if (top != null && position == 0) {
            return top;
        }
        int index = position - topCount();
        if (index < 0 || index >= mData.size()) {
            return null;
        }
        return mData.get(index);
    }

    /** The items, without the pinned top item. */
    public List<T> getData() {
        return mData;
    }

    public void add(T data) {
        if (data == null) {
            return;
        }
        // Null items are dropped before the filter, so addDataFilter never receives null.
        addDataFilter(data);
        mData.add(data);
        notifyItemInserted(topCount() + mData.size() - 1);
    }

    public void addAll(Collection<? extends T> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // The old size is the first new index. For example, with a top item and 5 items, adding 3
        // notifies positions 6 to 8.
        int start = mData.size();
        // Every item is filtered before any is added to mData.
        for (T t : list) {
            addDataFilter(t);
        }
        mData.addAll(list);
        notifyItemRangeInserted(topCount() + start, list.size());
    }

    /** Inserts list at index of the items (0 = just under the pinned top item). */
    public void addAll(Collection<? extends T> list, int index) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // Out-of-range indexes are pinned to the ends: -3 becomes 0, and 9 with 4 items becomes 4
        // (append).
        index = clampIndex(index);
        for (T t : list) {
            addDataFilter(t);
        }
        mData.addAll(index, list);
        notifyItemRangeInserted(topCount() + index, list.size());
    }

    /** Inserts one item at index of the items (0 = first, under the pinned top item). */
    public void insert(T data, int index) {
        if (data == null) {
            return;
        }
        index = clampIndex(index);
        addDataFilter(data);
        mData.add(index, data);
        notifyItemInserted(topCount() + index);
    }

    public void remove(T data) {
        // Removes the first item equal to data. An item that is not there leaves the list
        // unchanged.
        int index = mData.indexOf(data);
        if (index >= 0) {
            remove(index);
        }
    }

    /** Removes the item at index of the items. */
    public void remove(int index) {
        // An index outside the items is ignored.
        if (index < 0 || index >= mData.size()) {
            return;
        }
        mData.remove(index);
        notifyItemRemoved(topCount() + index);
    }

    /** Removes all items; the pinned top item stays. */
    public void clear() {
        mData.clear();
        // A full redraw, which rebinds the top item and the status row as well.
        notifyDataSetChanged();
    }

    /** Pins item above all others; replaces an earlier top item. */
    public void addTop(T item) {
        if (item == null) {
            return;
        }
        // The first pin inserts row 0 and shifts every row down. Later pins only redraw row 0.
        if (top == null) {
            top = item;
            notifyItemInserted(0);
        } else {
            top = item;
            notifyItemChanged(0);
        }
    }

    /** Replaces the pinned top item and redraws it; pins it if there was none. */
    public void updateTop(T item) {
        addTop(item);
    }

    public T getTop() {
        return top;
    }

    /** Adds the status row at the end, shown while more items load. */
    public void openLoadMore() {
        if (!loadMoreOpen) {
            loadMoreOpen = true;
            showLoading();
            // loadMoreOpen is already true here, so getItemCount() - 1 is the new status row's
            // position.
            notifyItemInserted(getItemCount() - 1);
        }
    }

    public boolean isLoadMoreOpen() {
        return loadMoreOpen;
    }

    /** Status row shows the loading spinner. */
    public void showLoading() {
        // Clears the no-more mark so load-more can fire again. The shared status view is changed
        // directly, with no notify.
        showNoMore = false;
        statusProgress.setVisibility(View.VISIBLE);
        statusText.setText("正在加载…");
    }

    /** Status row says there is nothing more to load. */
    public void showNoMore() {
        showNoMore = true;
        statusProgress.setVisibility(View.GONE);
        statusText.setText("没有更多了");
    }

    public boolean isShowingNoMore() {
        return showNoMore;
    }

    boolean isStatusPosition(int position) {
        // The status row, when open, is always the last position.
        return loadMoreOpen && position == getItemCount() - 1;
    }

    private int topCount() {
        return top != null ? 1 : 0;
    }

    private int clampIndex(int index) {
        if (index < 0) {
            return 0;
        }
        return Math.min(index, mData.size());
    }

    private View createStatusView(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        // The layout params are RecyclerView's own because the view is a direct child of the list.
        // 44 dp is 132 px at density 3.
        layout.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) (44 * density)));
        statusProgress = new ProgressBar(context);
        // The cast truncates: 20 dp at density 2.75 is 55 px.
        int size = (int) (20 * density);
        layout.addView(statusProgress, new LinearLayout.LayoutParams(size, size));
        statusText = new TextView(context);
        statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        statusText.setTextColor(0xff999999);
        LinearLayout.LayoutParams tl = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tl.leftMargin = (int) (8 * density);
        layout.addView(statusText, tl);
        statusText.setText("正在加载…");
        return layout;
    }

    static class StatusViewHolder<T> extends BaseViewHolder<T> {
        StatusViewHolder(View itemView) {
            super(itemView);
            // Removes the listener the base constructor set, so tapping the status row never calls
            // onItemViewClick.
            itemView.setOnClickListener(null);
            itemView.setClickable(false);
        }
    }
}
