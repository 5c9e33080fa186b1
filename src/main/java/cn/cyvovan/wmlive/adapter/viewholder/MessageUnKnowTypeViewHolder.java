/*
 * Fallback row for messages without a known layout. It inflates a fixed layout and blanks its one
 * text view on every bind.
 */
package cn.cyvovan.wmlive.adapter.viewholder;

import android.view.ViewGroup;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.ChatItemBean;

/**
 * Extends the plain base rather than the chat base, so it holds no row type.
 */
public class MessageUnKnowTypeViewHolder extends MessageViewHolderBase<ChatItemBean>{

    private TextView tv_item_system_unknow_type;
    public MessageUnKnowTypeViewHolder(ViewGroup parent) {
        super(parent, R.layout.view_chat_item_unknow_type);
    }

    /**
     * The type argument is accepted but ignored, which lets this holder be created the same way as
     * the typed holders.
     */
    public MessageUnKnowTypeViewHolder(ViewGroup parent,int type) {
        super(parent, R.layout.view_chat_item_unknow_type);
    }

    @Override
    public void onInitializeView() {
        tv_item_system_unknow_type = (TextView) findViewById(R.id.tv_item_system_unknow_type);
    }

    @Override
    public void setData(ChatItemBean data, int position) {
        super.setData(data, position);
        // Cleared on each bind so that a recycled view cannot show stale text.
        tv_item_system_unknow_type.setText("");

    }


}
