/*
 * Adds an integer row type to the message base. The type is set once at construction, and
 * subclasses switch on it to choose name colours and styling.
 */
package cn.cyvovan.wmlive.adapter.viewholder;

import android.view.View;
import android.view.ViewGroup;

/**
 * 消息ViewHolder公共基类
 */

public abstract class MessageViewHolderChatBase<T> extends MessageViewHolderBase<T> {

    /**
     * Stays 0 when a holder is built with the View-only constructor, so such holders render as
     * type 0.
     */
    protected int type;

    public MessageViewHolderChatBase(View itemView) {
        super(itemView);
    }

    public MessageViewHolderChatBase(ViewGroup parent, int layoutId, int type) {
        super(parent, layoutId);
        this.type = type;
    }
}
