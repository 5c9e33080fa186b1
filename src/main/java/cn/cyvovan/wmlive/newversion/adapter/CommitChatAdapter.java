/*
 * Chooses a row holder for each chat message by its message type. Type 1 gets an image-and-text
 * message holder, and any other type gets a holder for unknown messages. A click on an image-text
 * item's more action is forwarded to the ChatItemClick listener set through setClick.
 */
package cn.cyvovan.wmlive.newversion.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.cyvovan.wmlive.adapter.viewholder.MessageBottomImageTextHolder;
import cn.cyvovan.wmlive.adapter.viewholder.MessageUnKnowTypeViewHolder;
import cn.cyvovan.wmlive.entity.ChatItemBean;
import cn.cyvovan.wmlive.entity.TopicEntity;

import com.vellevik.uikit.refrechrecyclerview.adapter.BaseViewHolder;
import com.vellevik.uikit.refrechrecyclerview.adapter.RecyclerAdapter;

public class CommitChatAdapter extends RecyclerAdapter<ChatItemBean> {

    private String userId;

    public CommitChatAdapter(Context context) {
        super(context);
    }

    /**
     * The listener is read at click time, so setClick may be called after holders exist; while it
     * is null, clicks are ignored.
     */
    ChatItemClick itemClick;

    public void setClick(ChatItemClick click) {
        itemClick = click;
    }

    public void setChatUserId(String content) {
        userId = content;
    }

    long currentTime = 0;

    @Override
    public BaseViewHolder<ChatItemBean> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder<ChatItemBean> holder = null;
        switch (viewType) {
            // 图文留言
            case 1: {
                // The topic entity must be set through the two-argument constructor before a
                // type-1 row is created. A non-zero role id is passed as true.
                MessageBottomImageTextHolder holder2 = new MessageBottomImageTextHolder(parent, topicEntity.getRoleId() == 0 ? false : true);
                holder2.setClick(new MessageBottomImageTextHolder.ItemClick() {
                    @Override
                    public void onClickMore(ChatItemBean beans) {
                        if (itemClick != null)
                            itemClick.onClick(beans);
                    }
                });
                holder = holder2;
                break;
            }
            default: {
                holder = new MessageUnKnowTypeViewHolder(parent);
                return holder;
            }
        }
        return holder;

    }

    @Override
    public void addDataFilter(ChatItemBean datas) {

    }

    private TopicEntity topicEntity;

    public CommitChatAdapter(Context context, TopicEntity item) {
        super(context);
        this.topicEntity = item;
        currentTime = 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The message type of the row's data is used as the view type; a position with no data
        // falls back to the base adapter's type.
        ChatItemBean bean = getPositionData(position);
        if (bean != null) {
            return bean.getMsgType();
        }
        return super.getItemViewType(position);
    }

    public interface ChatItemClick {
        void onClick(ChatItemBean bean);
    }
}
