package com.vellevik.uikit.refreshview.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.vellevik.uikit.refreshview.callback.IFooterCallBack;

import java.util.List;

/**
 * Adapter for a RecyclerView inside an XRefreshView. Subclasses give the item count and create
 * and bind item holders; a load-more footer set with setCustomLoadMoreView is added as the last
 * row, wrapped by getViewHolder, and bound with isItem false.
 */
public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** View type of the footer row; item types must differ from it. */
    public static final int VIEW_TYPE_FOOTER = -2001;

    /**
     * One footer view instance serves every footer holder, so it is detached from any old parent
     * before it is wrapped again.
     */
    private View customLoadMoreView;
    private boolean footerShown = true;

    /** Wraps a header or footer view in a holder. */
    public abstract VH getViewHolder(View view);

    /** Creates the holder of an item row. */
    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem);

    /** Binds a row; isItem is false for the footer. */
    public abstract void onBindViewHolder(VH holder, int position, boolean isItem);

    /** Number of items, without the footer. */
    public abstract int getAdapterItemCount();

    /** View type of the item at position; 0 unless a subclass says otherwise. */
    public int getAdapterItemViewType(int position) {
        return 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_FOOTER && customLoadMoreView != null) {
            // A view that still has a parent cannot be added to another one, so the footer is
            // first removed from the parent it was last shown in.
            if (customLoadMoreView.getParent() instanceof ViewGroup) {
                ((ViewGroup) customLoadMoreView.getParent()).removeView(customLoadMoreView);
            }
            // Only a footer without layout params gets new ones: full width, with its own height.
            if (customLoadMoreView.getLayoutParams() == null) {
                customLoadMoreView.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return getViewHolder(customLoadMoreView);
        }
        return onCreateViewHolder(parent, viewType, true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer row is bound too, with isItem false. The cast is unchecked, so every holder
        // here must be a VH.
        onBindViewHolder((VH) holder, position, !isFooter(position));
    }

    @Override
    public int getItemViewType(int position) {
        if (isFooter(position)) {
            return VIEW_TYPE_FOOTER;
        }
        return getAdapterItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // The footer adds one row only while it is set and shown. For example, 5 items plus the
        // footer give 6 rows, with the footer at position 5.
        return getAdapterItemCount() + (hasFooter() ? 1 : 0);
    }

    /** Sets the footer shown under the items while loading more. */
    public void setCustomLoadMoreView(View footerView) {
        // Notify when the footer is added, removed or replaced, because the row count or the last
        // row changes. Setting null when there was no footer notifies nothing.
        boolean had = hasFooter();
        customLoadMoreView = footerView;
        if (had || hasFooter()) {
            notifyDataSetChanged();
        }
    }

    public View getCustomLoadMoreView() {
        return customLoadMoreView;
    }

    /** Shows or hides the footer row. */
    public void showFooter(boolean show) {
        // A repeated value changes nothing, so it skips the callback and the full redraw.
        if (footerShown == show) {
            return;
        }
        footerShown = show;
        if (customLoadMoreView instanceof IFooterCallBack) {
            ((IFooterCallBack) customLoadMoreView).show(show);
        }
        notifyDataSetChanged();
    }

    public boolean hasFooter() {
        return customLoadMoreView != null && footerShown;
    }

    public boolean isFooter(int position) {
        // The footer is always the row just after the last item.
        return hasFooter() && position == getAdapterItemCount();
    }

    /** Adds data to list at position and shows it. */
    public <T> void insert(List<T> list, T data, int position) {
        // Out-of-range positions go to the nearest end. For example, position 9 in a list of 3
        // inserts at 3, and -1 inserts at 0. The list positions must match the adapter positions
        // for the notification to be right.
        position = clamp(position, list.size());
        list.add(position, data);
        notifyItemInserted(position);
    }

    /** Adds all of datas to list at position and shows them. */
    public <T> void insert(List<T> list, List<T> datas, int position) {
        // Null or empty input changes nothing and sends no notification.
        if (datas == null || datas.isEmpty()) {
            return;
        }
        position = clamp(position, list.size());
        list.addAll(position, datas);
        notifyItemRangeInserted(position, datas.size());
    }

    /** Removes the item at position of list. */
    public <T> void remove(List<T> list, int position) {
        // A position outside the list is ignored without error.
        if (position < 0 || position >= list.size()) {
            return;
        }
        list.remove(position);
        notifyItemRemoved(position);
    }

    /** Empties list and redraws. */
    public <T> void clear(List<T> list) {
        list.clear();
        notifyDataSetChanged();
    }

    private static int clamp(int position, int size) {
        if (position < 0) {
            return 0;
        }
        return Math.min(position, size);
    }
}
