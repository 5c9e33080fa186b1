/*
 * Thin generic layer over the UI kit's BaseViewHolder. It passes either an existing view, or a
 * parent plus a layout id, through unchanged, and every message holder here derives from it.
 */
package cn.cyvovan.wmlive.adapter.viewholder;

import android.view.View;
import android.view.ViewGroup;

import com.vellevik.uikit.refrechrecyclerview.adapter.BaseViewHolder;

/**
 * 消息ViewHolder基类
 */

public abstract class MessageViewHolderBase<T> extends BaseViewHolder<T> {

    public MessageViewHolderBase(View itemView) {
        super(itemView);
    }

    public MessageViewHolderBase(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
    }
}
