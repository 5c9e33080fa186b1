/*
 * Connects each view field of the put-away row holder to its widget in the row and releases those
 * references again. ButterKnife calls bind when the holder binds itself to a row; bind looks up
 * each id under the source view and casts it to the field's type. unbind clears the same nine
 * fields, so the holder no longer points at the row's views.
 */
package cn.cyvovan.wmlive.newversion.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;

public class ReplyManagerPutAwayAdapter$ViewHolder$$ViewBinder<T extends ReplyManagerPutAwayAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description when an id is missing under source,
   * so all nine widgets, the take-down button among them, must exist in the row. castView fails
   * the same way when a widget does not match its field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.replyputaway_item_iv, "field 'ivPhoto'");
    target.ivPhoto = finder.castView(view, R.id.replyputaway_item_iv, "field 'ivPhoto'");
    view = finder.findRequiredView(source, R.id.replyputaway_item_tv_title, "field 'tvTopicTitle'");
    target.tvTopicTitle = finder.castView(view, R.id.replyputaway_item_tv_title, "field 'tvTopicTitle'");
    view = finder.findRequiredView(source, R.id.replyputaway_item_tv_price, "field 'tvRelayPersent'");
    target.tvRelayPersent = finder.castView(view, R.id.replyputaway_item_tv_price, "field 'tvRelayPersent'");
    view = finder.findRequiredView(source, R.id.replyputaway_item_tv_time, "field 'tvStartTime'");
    target.tvStartTime = finder.castView(view, R.id.replyputaway_item_tv_time, "field 'tvStartTime'");
    view = finder.findRequiredView(source, R.id.replyputaway_item_tv_liveroom, "field 'tvLiveRoom'");
    target.tvLiveRoom = finder.castView(view, R.id.replyputaway_item_tv_liveroom, "field 'tvLiveRoom'");
    view = finder.findRequiredView(source, R.id.replyputaway_typemessage, "field 'tvTypeMessage'");
    target.tvTypeMessage = finder.castView(view, R.id.replyputaway_typemessage, "field 'tvTypeMessage'");
    view = finder.findRequiredView(source, R.id.replyputaway_applytime, "field 'tvApplyTime'");
    target.tvApplyTime = finder.castView(view, R.id.replyputaway_applytime, "field 'tvApplyTime'");
    view = finder.findRequiredView(source, R.id.replyputaway_state, "field 'tvState'");
    target.tvState = finder.castView(view, R.id.replyputaway_state, "field 'tvState'");
    view = finder.findRequiredView(source, R.id.replyputaway_item_tv_soldout, "field 'tvSoldOut'");
    target.tvSoldOut = finder.castView(view, R.id.replyputaway_item_tv_soldout, "field 'tvSoldOut'");
  }

  /**
   * Sets every field bound above back to null, so the holder stops holding the row's views.
   */
  @Override public void unbind(T target) {
    target.ivPhoto = null;
    target.tvTopicTitle = null;
    target.tvRelayPersent = null;
    target.tvStartTime = null;
    target.tvLiveRoom = null;
    target.tvTypeMessage = null;
    target.tvApplyTime = null;
    target.tvState = null;
    target.tvSoldOut = null;
  }
}
