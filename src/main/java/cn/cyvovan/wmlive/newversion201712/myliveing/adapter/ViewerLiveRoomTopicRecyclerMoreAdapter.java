/*
 * Adapter for HomeType2Entity items that creates each row as a LiveRoomTopicBigViewHolder, with
 * the viewer flag fixed at construction.
 */
package cn.cyvovan.wmlive.newversion201712.myliveing.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.cyvovan.wmlive.entity.HomeType2Entity;
import cn.cyvovan.wmlive.newversion201712.myliveing.adapter.viewholder.LiveRoomTopicBigViewHolder;

import com.vellevik.geetionlib.adapter.RecyclerBaseAdapter;
import com.vellevik.uikit.refrechrecyclerview.adapter.BaseViewHolder;

public class ViewerLiveRoomTopicRecyclerMoreAdapter extends RecyclerBaseAdapter<HomeType2Entity> {

    /**
     * Unlike the topic adapters, this class has no setter, so the flag cannot change after the
     * adapter is built.
     */
    private boolean isViewer = false;

    public ViewerLiveRoomTopicRecyclerMoreAdapter(Context context, boolean isViewer) {
        super(context, true);
        this.isViewer = isViewer;
    }

    @Override
    public BaseViewHolder<HomeType2Entity> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new LiveRoomTopicBigViewHolder(parent, isViewer);
    }
}
