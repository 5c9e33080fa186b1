package com.vellevik.uikit.refrechrecyclerview.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holder for one row of a RecyclerAdapter. onInitializeView runs from the constructor once the
 * row view exists (subclasses find their views there); setData binds a row's item and remembers
 * it, and a tap on the row calls onItemViewClick with that item.
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    private T data;

    public BaseViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is read at tap time, so the tap reports the item bound last, not the
                // one present at construction.
                onItemViewClick(data);
            }
        });
        // This runs inside the superclass constructor, before the subclass's field initializers. A
        // field assigned here that also has an initializer gets overwritten.
        onInitializeView();
    }

    /** Inflates layoutId into parent's layout params, without attaching it. */
    public BaseViewHolder(ViewGroup parent, int layoutId) {
        this(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    /** Called once from the constructor, after itemView is set; finds the row's views. */
    public void onInitializeView() {
    }

    /** Binds the item at position; subclasses call super to keep the item for clicks. */
    public void setData(T data, int position) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    /** Called when the row is tapped, with the item last bound (null before any bind). */
    public void onItemViewClick(T data) {
    }

    /**
     * The cast is unchecked: asking for the wrong view type fails with ClassCastException where
     * the result is assigned.
     */
    public <V extends View> V findViewById(int id) {
        @SuppressWarnings("unchecked")
        V v = (V) itemView.findViewById(id);
        return v;
    }
}
