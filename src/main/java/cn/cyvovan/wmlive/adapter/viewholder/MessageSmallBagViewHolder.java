/*
 * Renders a small bag chat row. The row shows the message text in white at size 10, followed by
 * getMessageHb in black at size 10 when that value is non-empty. Both parts are appended to one
 * TextView, so they appear as a single run of styled text.
 */
package cn.cyvovan.wmlive.adapter.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.ChatItemBean;
import cn.cyvovan.wmlive.util.InputHelper;

public class MessageSmallBagViewHolder extends MessageViewHolderChatBase<ChatItemBean> {

    private RelativeLayout rlSmallBag;
    private TextView tvBag;

    public MessageSmallBagViewHolder(View itemView) {
        super(itemView);
    }

    public MessageSmallBagViewHolder(ViewGroup parent, int type) {
        super(parent, R.layout.view_chat_item_smallbag,type);
    }

    @Override
    public void onInitializeView() {
        // Lets the parent class run its own view setup before this class looks up its own views.
        super.onInitializeView();
        rlSmallBag = (RelativeLayout) findViewById(R.id.item_smallbao_rl);
        tvBag = (TextView) findViewById(R.id.item_smallbao_tv);
    }

    @Override
    public void setData(ChatItemBean data,int position) {
        super.setData(data,position);
        // Cleared first because setData appends, and a recycled row would otherwise keep the
        // previous message.
        tvBag.setText("");
        tvBag.append(InputHelper.changeTextSizeAndColor(itemView.getResources(),10,R.color.white,data.getMessage()));
        // TextUtils.isEmpty is true for both null and "", so in either case only the white segment
        // is shown.
        if(!TextUtils.isEmpty(data.getMessageHb())){
            tvBag.append(InputHelper.changeTextSizeAndColor(itemView.getResources(),10,R.color.black,data.getMessageHb()));
        }
    }
}
