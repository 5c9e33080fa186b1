/*
 * Supplies the large-layout channel list for a live room through RecyclerBaseAdapter. Each holder
 * it creates is a LiveRoomChannelBigViewHolder built with the manager flag given to the
 * constructor. The room entity is kept in a public field for code that holds the adapter.
 */
package cn.cyvovan.wmlive.newversion201712.myliveing.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.cyvovan.wmlive.entity.LiveingRoomEntity;
import cn.cyvovan.wmlive.entity.ZbChannelEntity;
import cn.cyvovan.wmlive.newversion201712.myliveing.adapter.viewholder.LiveRoomChannelBigViewHolder;

import com.vellevik.geetionlib.adapter.RecyclerBaseAdapter;
import com.vellevik.uikit.refrechrecyclerview.adapter.BaseViewHolder;

public class LiveRoomChannelRecyclerBigAdapter extends RecyclerBaseAdapter<ZbChannelEntity> {

  //持有直播间的实体
  public LiveingRoomEntity mRoomEntity;

  public LiveRoomChannelRecyclerBigAdapter(Context context, LiveingRoomEntity newLiveingRoomEntity, boolean isManager, boolean hasFooterView) {
    super(context, hasFooterView);
    // Field initializers run before this body, so the true default on isManager is always replaced
    // by the argument.
    this.isManager = isManager;
    mRoomEntity = newLiveingRoomEntity;
  }

  private boolean isManager = true;

  @Override
  public BaseViewHolder<ZbChannelEntity> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
    // Every holder receives the same isManager value that was fixed at construction; viewType is
    // ignored, so all rows use the big holder.
    return new LiveRoomChannelBigViewHolder(parent,isManager);
  }


}
