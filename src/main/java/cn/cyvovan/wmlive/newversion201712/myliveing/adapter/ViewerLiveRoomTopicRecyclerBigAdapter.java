/*
 * Adapter for a list of TopicEntity that builds every row as a LiveRoomTopicMoreViewHolder. Each
 * holder gets the viewer flag and the ItemClickHolder callback supplied at construction.
 */
package cn.cyvovan.wmlive.newversion201712.myliveing.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.newversion201712.myliveing.adapter.viewholder.ItemClickHolder;
import cn.cyvovan.wmlive.newversion201712.myliveing.adapter.viewholder.LiveRoomTopicMoreViewHolder;

import com.vellevik.geetionlib.adapter.RecyclerBaseAdapter;
import com.vellevik.uikit.refrechrecyclerview.adapter.BaseViewHolder;

public class ViewerLiveRoomTopicRecyclerBigAdapter extends RecyclerBaseAdapter<TopicEntity> {

    private boolean isViewer = false;
    ItemClickHolder holder;

    public ViewerLiveRoomTopicRecyclerBigAdapter(Context context, boolean isViewer,ItemClickHolder holder) {
        super(context, true);
        this.isViewer = isViewer;
        this.holder = holder;
    }

    /**
     * The flag is read only in onCreateBaseViewHolder, so it reaches a holder only when that
     * holder is created. notifyDataSetChanged asks the list to refresh.
     */
    public void setIsView(boolean isView) {
        isViewer = isView;
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder<TopicEntity> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new LiveRoomTopicMoreViewHolder(parent, isViewer,holder);
    }
}
