/*
 * Renders system chat messages. The message is passed through InputHelper.Analytictext at size 14
 * in black, and the result is appended to a single TextView. Every row type produces the same
 * text. Only type 2 additionally paints the text view's background white.
 */
package cn.cyvovan.wmlive.adapter.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.ChatItemBean;
import cn.cyvovan.wmlive.util.InputHelper;

public class MessageSystemViewHolder extends MessageViewHolderChatBase<ChatItemBean> {

    private TextView tvMessage;

    public MessageSystemViewHolder(View itemView) {
        super(itemView);
    }

    public MessageSystemViewHolder(ViewGroup parent,int type) {
        super(parent, R.layout.view_chat_item_system,type);
    }

    @Override
    public void onInitializeView() {
        tvMessage = (TextView) findViewById(R.id.item_system_show);
    }

    @Override
    public void setData(ChatItemBean data,int position) {
        super.setData(data,position);

        // type comes from the constructor and never changes. A holder built as type 2 therefore
        // always carries the white background, and the other types never set one. Types outside
        // 0–3 leave the text untouched.
        switch (type){
            case 0://0:普通用户
                tvMessage.setText("");
                tvMessage.append(InputHelper.Analytictext(this.itemView.getContext(),
                        data.getMessage(),14,R.color.black));

                break;
            case  1:     //主播
                tvMessage.setText("");
                tvMessage.append(InputHelper.Analytictext(this.itemView.getContext(),
                        data.getMessage(),14,R.color.black));

                break;
            case  2:    //公告
                tvMessage.setText("");
                tvMessage.append(InputHelper.Analytictext(this.itemView.getContext(),
                        data.getMessage(),14,R.color.black));
                // This is the only case that touches the background; the other cases leave it as
                // the layout defines it.
                tvMessage.setBackgroundColor( this.itemView.getContext().getResources().getColor(R.color.white));
                break;
            case 3://3:客服
                tvMessage.setText("");
                tvMessage.append(InputHelper.Analytictext(this.itemView.getContext(),
                        data.getMessage(),14,R.color.black));
                break ;

        }
    }

}
