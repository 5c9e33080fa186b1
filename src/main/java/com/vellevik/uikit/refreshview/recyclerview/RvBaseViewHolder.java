package com.vellevik.uikit.refreshview.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holder of a BaseRecyclerAdapter row. onInitializeView runs from the constructor once the row
 * view exists; setData keeps the bound item, and a tap on the row calls onItemViewClick with it.
 * Header and footer rows use it bare, binding nothing.
 */
public class RvBaseViewHolder<T> extends RecyclerView.ViewHolder {

    private T data;

    public RvBaseViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemViewClick(data);
            }
        });
        onInitializeView();
    }

    /** Inflates layoutId with parent's layout params, without attaching it. */
    public RvBaseViewHolder(ViewGroup parent, int layoutId) {
        this(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    /** Called once from the constructor, after itemView is set. */
    public void onInitializeView() {
    }

    /** Binds an item; subclasses call super to keep it for clicks. */
    public void setData(T data, int position) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    /** Called when the row is tapped, with the item last bound (null before any bind). */
    public void onItemViewClick(T data) {
    }

    public <V extends View> V findViewById(int id) {
        @SuppressWarnings("unchecked")
        V v = (V) itemView.findViewById(id);
        return v;
    }
}
