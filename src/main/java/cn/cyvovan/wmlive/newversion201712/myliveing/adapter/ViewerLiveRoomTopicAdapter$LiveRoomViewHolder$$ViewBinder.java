/*
 * Binds the seven view fields of the topic list's row holder to views found by id in the row, and
 * clears them again. bind asks the ButterKnife Finder for each required view under source and
 * casts it to the field's declared type. unbind sets the same seven fields back to null.
 * ButterKnife.bind in the holder's constructor runs bind, so the fields are set before the adapter
 * reads them.
 */
package cn.cyvovan.wmlive.newversion201712.myliveing.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;

public class ViewerLiveRoomTopicAdapter$LiveRoomViewHolder$$ViewBinder<T extends ViewerLiveRoomTopicAdapter.LiveRoomViewHolder>
    implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description when an id is absent from the
   * inflated view, so every id here must exist in the row layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.livetopicIvBg, "field 'livetopicIvBg'");
    target.livetopicIvBg = finder.castView(view, R.id.livetopicIvBg, "field 'livetopicIvBg'");
    view = finder.findRequiredView(source, R.id.livetopicTvType, "field 'livetopicTvType'");
    target.livetopicTvType = finder.castView(view, R.id.livetopicTvType, "field 'livetopicTvType'");
    view = finder.findRequiredView(source, R.id.livetopicTvMoney, "field 'livetopicTvMoney'");
    target.livetopicTvMoney = finder.castView(view, R.id.livetopicTvMoney, "field 'livetopicTvMoney'");
    view = finder.findRequiredView(source, R.id.livetopicTvSee, "field 'livetopicTvSee'");
    target.livetopicTvSee = finder.castView(view, R.id.livetopicTvSee, "field 'livetopicTvSee'");
    view = finder.findRequiredView(source, R.id.livetopicTvName, "field 'livetopicTvName'");
    target.livetopicTvName = finder.castView(view, R.id.livetopicTvName, "field 'livetopicTvName'");
    view = finder.findRequiredView(source, R.id.livetopicivMore, "field 'livetopicivMore'");
    target.livetopicivMore = finder.castView(view, R.id.livetopicivMore, "field 'livetopicivMore'");
    view = finder.findRequiredView(source, R.id.livetopicTvTime, "field 'livetopicTvTime'");
    target.livetopicTvTime = finder.castView(view, R.id.livetopicTvTime, "field 'livetopicTvTime'");
  }

  @Override public void unbind(T target) {
    target.livetopicIvBg = null;
    target.livetopicTvType = null;
    target.livetopicTvMoney = null;
    target.livetopicTvSee = null;
    target.livetopicTvName = null;
    target.livetopicivMore = null;
    target.livetopicTvTime = null;
  }
}
