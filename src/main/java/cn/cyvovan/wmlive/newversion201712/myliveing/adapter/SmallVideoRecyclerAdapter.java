/*
 * Feeds small videos to a RecyclerView through RecyclerBaseAdapter, creating
 * SmallVideoRvViewHolder cells that share one MenuClick callback. updatePlayState sets the
 * isPlaying flag on the items and then refreshes every cell, so the holders rebind with the new
 * flags.
 */
package cn.cyvovan.wmlive.newversion201712.myliveing.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.cyvovan.wmlive.entity.SmallVideoEntity;
import cn.cyvovan.wmlive.newversion201712.myliveing.adapter.viewholder.SmallVideoRvViewHolder;

import com.vellevik.geetionlib.adapter.RecyclerBaseAdapter;
import com.vellevik.uikit.refrechrecyclerview.adapter.BaseViewHolder;

public class SmallVideoRecyclerAdapter extends RecyclerBaseAdapter<SmallVideoEntity> {


  public static final int RVVIEWHOLDER_EDIT = 1;
  public static final int RVVIEWHOLDER_PLAY = 2;
  SmallVideoRvViewHolder.MenuClick click;
  public int type = -1;

  public SmallVideoRecyclerAdapter(Context context, SmallVideoRvViewHolder.MenuClick click, int type) {
    // false fills the base-constructor slot that the live-room channel adapters fill from their
    // hasFooterView argument.
    super(context, false);
    this.click = click;
    this.type = type;
  }

  public void limitPlay(String recorderServiceOnoff) {

  }


  /**
   * 更新播放的状态
   */
  public void updatePlayState(int pageNum) {
    // The same rule as the grid adapter applies: the entity whose id equals pageNum gets 1, all
    // others get 0, and no match leaves none playing.
    for (SmallVideoEntity entity : mData) {
      if (entity.getId() == pageNum) {
        entity.setIsPlaying(1);
      } else {
        entity.setIsPlaying(0);
      }
    }
    notifyDataSetChanged();
  }

  @Override
  public BaseViewHolder<SmallVideoEntity> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
    // Every holder is built with RVVIEWHOLDER_PLAY; the type field set in the constructor is not
    // read here.
    return new SmallVideoRvViewHolder(parent, RVVIEWHOLDER_PLAY, click);
  }


}
