/*
 * Renders a chat message as one TextView: the sender name in blue followed by the parsed message
 * text, both at size 14. The row type passed to MessageViewHolderChatBase decides whether the
 * background is changed.
 */
package cn.cyvovan.wmlive.adapter.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.ChatItemBean;
import cn.cyvovan.wmlive.util.InputHelper;

public class MessageEndViewHolder extends MessageViewHolderChatBase<ChatItemBean> {

    private TextView tvMessage;

    public MessageEndViewHolder(View v) {
        super(v);
    }

    public MessageEndViewHolder(ViewGroup parent, int type) {
        super(parent, R.layout.view_chat_item_end, type);
    }

    @Override
    public void onInitializeView() {
        tvMessage = (TextView) findViewById(R.id.item_end_show);
    }

    @Override
    public void setData(ChatItemBean data, int position) {
        super.setData(data, position);
        // Only type 1 changes the view, making the message background transparent; types 0, 2 and
        // 3 keep the layout's background.
        switch (type) {
            case 0:
            case 3:
                break;
            case 1:
                tvMessage.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.transparent));
                break;
            case 2:
                break;
        }
        // Clearing first is required because the two append calls would otherwise add to the text
        // of the previously bound item.
        tvMessage.setText("");
        tvMessage.append(InputHelper.changeTextSizeAndColor(itemView.getResources(), 14, R.color.general_blue_color, data.getName()));

        tvMessage.append(InputHelper.Analytictext(itemView.getContext(), data.getMessage(), 14, R.color.black));
    }
}
