/*
 * Looks up the seven views of a topic row in the reply manager list by resource id, stores them in
 * the holder's fields and clears those fields on unbind.
 */
package cn.cyvovan.wmlive.newversion.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;

public class ReplyManagerManagerAdapter$ViewHolder$$ViewBinder<T extends ReplyManagerManagerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup fails with a message naming the field if the id is missing from the layout. The
   * ids and field names differ in places: the price id goes to tvRelayPersent, the time id to
   * tvStartTime, the typemessage id to tvTypeMessage and the applytime id to tvApplyTime.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.replymanagermanager_item_iv, "field 'ivPhoto'");
    target.ivPhoto = (ImageView) finder.castView(view, R.id.replymanagermanager_item_iv, "field 'ivPhoto'");
    view = finder.findRequiredView(source, R.id.replymanagermanager_item_tv_title, "field 'tvTopicTitle'");
    target.tvTopicTitle = (TextView) finder.castView(view, R.id.replymanagermanager_item_tv_title, "field 'tvTopicTitle'");
    view = finder.findRequiredView(source, R.id.replymanagermanager_item_tv_price, "field 'tvRelayPersent'");
    target.tvRelayPersent = (TextView) finder.castView(view, R.id.replymanagermanager_item_tv_price, "field 'tvRelayPersent'");
    view = finder.findRequiredView(source, R.id.replymanagermanager_item_tv_time, "field 'tvStartTime'");
    target.tvStartTime = (TextView) finder.castView(view, R.id.replymanagermanager_item_tv_time, "field 'tvStartTime'");
    view = finder.findRequiredView(source, R.id.replymanagermanager_item_tv_liveroom, "field 'tvLiveRoom'");
    target.tvLiveRoom = (TextView) finder.castView(view, R.id.replymanagermanager_item_tv_liveroom, "field 'tvLiveRoom'");
    view = finder.findRequiredView(source, R.id.replymanagermanager_typemessage, "field 'tvTypeMessage'");
    target.tvTypeMessage = (TextView) finder.castView(view, R.id.replymanagermanager_typemessage, "field 'tvTypeMessage'");
    view = finder.findRequiredView(source, R.id.replymanagermanager_applytime, "field 'tvApplyTime'");
    target.tvApplyTime = (TextView) finder.castView(view, R.id.replymanagermanager_applytime, "field 'tvApplyTime'");
  }

  /**
   * Sets all seven references to null so the holder stops pointing at the row's views.
   */
  @Override public void unbind(T target) {
    target.ivPhoto = null;
    target.tvTopicTitle = null;
    target.tvRelayPersent = null;
    target.tvStartTime = null;
    target.tvLiveRoom = null;
    target.tvTypeMessage = null;
    target.tvApplyTime = null;
  }
}
