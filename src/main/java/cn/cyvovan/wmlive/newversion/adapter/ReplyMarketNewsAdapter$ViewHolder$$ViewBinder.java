/*
 * Copies views from an inflated row into the fields of ReplyMarketNewsAdapter.ViewHolder and
 * clears them again. ButterKnife.bind in the holder's constructor reaches bind, which looks up
 * each of the seven ids in the row and casts the view to the field's declared type. unbind sets
 * the same seven fields back to null.
 */
package cn.cyvovan.wmlive.newversion.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;

public class ReplyMarketNewsAdapter$ViewHolder$$ViewBinder<T extends ReplyMarketNewsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is required, so a row layout lacking any of them fails here instead of leaving a null
   * field. The quoted field name only labels that failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rebroadcast_item_iv, "field 'ivPhoto'");
    target.ivPhoto = finder.castView(view, R.id.rebroadcast_item_iv, "field 'ivPhoto'");
    view = finder.findRequiredView(source, R.id.rebroadcast_item_tv_title, "field 'tvTopicTitle'");
    target.tvTopicTitle = finder.castView(view, R.id.rebroadcast_item_tv_title, "field 'tvTopicTitle'");
    view = finder.findRequiredView(source, R.id.rebroadcast_item_tv_price, "field 'tvRelayPersent'");
    target.tvRelayPersent = finder.castView(view, R.id.rebroadcast_item_tv_price, "field 'tvRelayPersent'");
    view = finder.findRequiredView(source, R.id.rebroadcast_item_tv_time, "field 'tvStartTime'");
    target.tvStartTime = finder.castView(view, R.id.rebroadcast_item_tv_time, "field 'tvStartTime'");
    view = finder.findRequiredView(source, R.id.rebroadcast_item_tv_liveroom, "field 'tvLiveRoom'");
    target.tvLiveRoom = finder.castView(view, R.id.rebroadcast_item_tv_liveroom, "field 'tvLiveRoom'");
    view = finder.findRequiredView(source, R.id.rebroadcast_item_tv_pay, "field 'tvRelayFee'");
    target.tvRelayFee = finder.castView(view, R.id.rebroadcast_item_tv_pay, "field 'tvRelayFee'");
    view = finder.findRequiredView(source, R.id.rebroadcast_item_tv_wantto, "field 'tvWantto'");
    target.tvWantto = finder.castView(view, R.id.rebroadcast_item_tv_wantto, "field 'tvWantto'");
  }

  /**
   * Dropping the references stops the holder from pinning the row's views once they are no longer
   * bound.
   */
  @Override public void unbind(T target) {
    target.ivPhoto = null;
    target.tvTopicTitle = null;
    target.tvRelayPersent = null;
    target.tvStartTime = null;
    target.tvLiveRoom = null;
    target.tvRelayFee = null;
    target.tvWantto = null;
  }
}
