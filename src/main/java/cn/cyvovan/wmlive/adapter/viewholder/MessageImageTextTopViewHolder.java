/*
 * Shows a pinned item whose content view is built elsewhere. setData looks up a ChatItemTopBean
 * from the InteractionChatAdapter by the item's ids and places the bean's top content view in the
 * board. It also relays the bean's operate callbacks to the OperateListener set on this holder.
 */
package cn.cyvovan.wmlive.adapter.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.ChatItemBean;
import cn.cyvovan.wmlive.entity.ChatItemTopBean;
import cn.cyvovan.wmlive.newversion.adapter.InteractionChatAdapter;

/**
 * 用于图文主题，导播，主持人置顶操作布局显示和数据处理
 */

public class MessageImageTextTopViewHolder extends MessageViewHolderChatBase<ChatItemBean> {


    LinearLayout llChatTopBoard;

    private InteractionChatAdapter chat222Adapter;

    private ChatItemTopBean topBean;

    public MessageImageTextTopViewHolder(View v) {
        super(v);
    }

    public MessageImageTextTopViewHolder(ViewGroup parent, int type, InteractionChatAdapter itemBottomImgTextAdapter) {
        super(parent, R.layout.wz_view_chat_item_top, type);
        this.chat222Adapter = itemBottomImgTextAdapter;
    }

    private OperateListener mOperateListener;

    public void setOperateListener(OperateListener listener) {
        this.mOperateListener = listener;
    }

    @Override
    public void onInitializeView() {
        super.onInitializeView();
        llChatTopBoard = (LinearLayout) findViewById(R.id.llChatTopBoard);
    }

    @Override
    public void setData(final ChatItemBean data, int position) {
        super.setData(data, position);

        llChatTopBoard.removeAllViews();
        // The cast requires the adapter to return a ChatItemTopBean for these ids; any other type
        // throws ClassCastException.
        topBean = (ChatItemTopBean) chat222Adapter.getVoiceBeanByIds(data.getIds());
        // The bean's listener is replaced on every bind, so the bean reports to whichever holder
        // bound it last.
        topBean.setOperateListener(new ChatItemTopBean.OperateListener() {
            @Override
            public void operateActivon(int type) {
                if (mOperateListener != null) {
                    mOperateListener.operateActivon(type);
                }
            }
        });
        // addView throws if this content view still has a parent, for example another holder's
        // board.
        llChatTopBoard.addView(topBean.getTopContentView());

    }

    public interface OperateListener {
        void operateActivon(int type);
    }

}
