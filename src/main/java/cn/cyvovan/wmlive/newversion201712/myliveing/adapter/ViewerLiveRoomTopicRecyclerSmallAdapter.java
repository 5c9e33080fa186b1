/*
 * Adapter for TopicEntity rows that creates each row as a LiveRoomTopicSmallViewHolder, passing it
 * the current isView flag and the ItemClickHolder callback.
 */
package cn.cyvovan.wmlive.newversion201712.myliveing.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.newversion201712.myliveing.adapter.viewholder.ItemClickHolder;
import cn.cyvovan.wmlive.newversion201712.myliveing.adapter.viewholder.LiveRoomTopicSmallViewHolder;

import com.vellevik.geetionlib.adapter.RecyclerBaseAdapter;
import com.vellevik.uikit.refrechrecyclerview.adapter.BaseViewHolder;

public class ViewerLiveRoomTopicRecyclerSmallAdapter extends RecyclerBaseAdapter<TopicEntity> {
    private boolean isView = false;
    /**
     * The same callback instance is shared by every holder this adapter creates.
     */
    private ItemClickHolder holder;


    public ViewerLiveRoomTopicRecyclerSmallAdapter(Context context, boolean isView, ItemClickHolder holder) {
        super(context, true);
        this.isView = isView;
        this.holder = holder;
    }

    /**
     * The new flag reaches only holders created after this call. notifyDataSetChanged requests the
     * refresh.
     */
    public void setIsView(boolean isView) {
        this.isView = isView;
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder<TopicEntity> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new LiveRoomTopicSmallViewHolder(parent, isView, holder);
    }
}
