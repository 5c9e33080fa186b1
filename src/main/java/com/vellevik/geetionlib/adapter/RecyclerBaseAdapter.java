/*
 * Keeps data rows at positions 0 to size-1 and, when the constructor enables it, one footer row at
 * position size. Item count, view type and footer refresh all test that single index. Subclasses
 * supply only the data-row holders and their view types; the footer view is built here in code and
 * needs no layout.
 */
package com.vellevik.geetionlib.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vellevik.geetionlib.bean.Entity;
import com.vellevik.uikit.refrechrecyclerview.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of entities for the paging recycler fragments. Rows come from
 * {@link #onCreateBaseViewHolder}; each bind hands the row's entity to the holder's
 * setData(entity, position) and a tap on the row to its onItemViewClick(entity). With a footer the
 * last position is a text row that says whether more pages are coming
 * ({@link #setHasMore(boolean)}).
 */
public abstract class RecyclerBaseAdapter<T extends Entity> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Chosen far from ordinary type values. A subclass view type equal to this would be built as a
     * footer row.
     */
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    /** 加载中 */
    private static final String TEXT_LOADING = "加载中...";
    /** 没有更多 */
    private static final String TEXT_NO_MORE = "没有更多了";

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected List<T> mData = new ArrayList<T>();

    /**
     * Whether another page is expected; the footer reads it.
     */
    public boolean isHasMoreData = false;

    /**
     * Fixed at construction. getItemCount, getItemViewType and setHasMore all read it, so the
     * footer count and its position stay consistent.
     */
    private final boolean hasFooterView;

    public RecyclerBaseAdapter(Context context) {
        this(context, false);
    }

    public RecyclerBaseAdapter(Context context, boolean hasFooterView) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.hasFooterView = hasFooterView;
    }

    public abstract BaseViewHolder<T> onCreateBaseViewHolder(ViewGroup parent, int viewType);

    /**
     * View type of a data row; 0 unless a subclass mixes row kinds.
     */
    public int getBaseItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits just past the data: with 3 entities it is position 3, and with none it
        // is position 0.
        if (hasFooterView && position == mData.size()) {
            return TYPE_FOOTER;
        }
        return getBaseItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return mData.size() + (hasFooterView ? 1 : 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            TextView text = new TextView(parent.getContext());
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                    parent.getResources().getDisplayMetrics());
            text.setPadding(pad, pad, pad, pad);
            text.setGravity(Gravity.CENTER);
            text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new FooterHolder(text);
        }
        return onCreateBaseViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterHolder) {
            ((TextView) holder.itemView).setText(isHasMoreData ? TEXT_LOADING : TEXT_NO_MORE);
            return;
        }
        final BaseViewHolder<T> baseHolder = (BaseViewHolder<T>) holder;
        // The position indexes mData directly. This works because the footer is the only non-data
        // row and it comes last.
        final T item = mData.get(position);
        baseHolder.setData(item, position);
        // The listener captures this bind's item, and a recycled holder gets a fresh listener on
        // every bind, so a click never reports a row shown earlier.
        baseHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseHolder.onItemViewClick(item);
            }
        });
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public List<T> getAllData() {
        return mData;
    }

    public void addDatas(List<T> datas) {
        if (datas != null && !datas.isEmpty()) {
            mData.addAll(datas);
        }
        // Notifies even when nothing was added, so all rows and the footer are redrawn.
        notifyDataSetChanged();
    }

    public void addData(T data) {
        if (data != null) {
            mData.add(data);
        }
        notifyDataSetChanged();
    }

    public void clearData() {
        // Sends no notification. The caller must notify, or add data, which does, before the list
        // lays out again.
        mData.clear();
    }

    public void setHasMore(boolean hasMore) {
        this.isHasMoreData = hasMore;
        if (hasFooterView) {
            // The footer's position equals the data size, so only that row is rebound with the new
            // text.
            notifyItemChanged(mData.size());
        }
    }

    static class FooterHolder extends RecyclerView.ViewHolder {
        FooterHolder(View itemView) {
            super(itemView);
        }
    }
}
