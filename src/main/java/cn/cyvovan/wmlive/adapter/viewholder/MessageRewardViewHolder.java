/*
 * Binds a reward chat item into one styled line. The sender name and a fixed phrase come first in
 * white, size 10. When the bean carries a red-packet amount, that amount follows in red, converted
 * by StringUtil.changeYuanString and followed by a currency suffix.
 */
package cn.cyvovan.wmlive.adapter.viewholder;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.ChatItemBean;
import cn.cyvovan.wmlive.util.InputHelper;
import cn.cyvovan.wmlive.util.StringUtil;

public class MessageRewardViewHolder extends MessageViewHolderChatBase<ChatItemBean> {

    private RelativeLayout rlReward;
    private TextView tvBag;


    public MessageRewardViewHolder(ViewGroup parent, int type) {
        super(parent, R.layout.view_chat_item_reward,type);
    }

    @Override
    public void onInitializeView() {
        super.onInitializeView();
        rlReward = (RelativeLayout) findViewById(R.id.item_reward_rl);
        tvBag = (TextView) findViewById(R.id.item_reward_tv);
    }

    @Override
    public void setData(ChatItemBean bean, int position) {
        super.setData(bean,position);
        // Cleared first because the rest appends, and a recycled holder would otherwise keep the
        // previous row's text.
        tvBag.setText("");
        tvBag.append(InputHelper.changeTextSizeAndColor(itemView.getResources(),10,R.color.white,bean.getName() + "赞赏了一个"));
        // TextUtils.isEmpty treats null and empty alike, and either case leaves only the white
        // part.
        if(!TextUtils.isEmpty(bean.getMessageHb())){
            tvBag.append(InputHelper.changeTextSizeAndColor(itemView.getResources(),10,R.color.red, StringUtil.changeYuanString(bean.getMessageHb()) + "元红包"));
        }

    }

}
