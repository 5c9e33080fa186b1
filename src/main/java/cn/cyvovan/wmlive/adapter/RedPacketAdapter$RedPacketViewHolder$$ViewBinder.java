/*
 * Fills a RedPacketViewHolder's four view fields from a row view and clears them again. bind looks
 * up each id under the source and casts the view to the field's type, and unbind sets all four
 * fields back to null.
 */
package cn.cyvovan.wmlive.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;

@SuppressWarnings("unchecked")
public class RedPacketAdapter$RedPacketViewHolder$$ViewBinder<T extends RedPacketAdapter.RedPacketViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws if an id is absent under the source, quoting the field description,
    // so a layout lacking any of these four ids fails at bind time.
    View view;
    view = finder.findRequiredView(source, R.id.item_headphoto, "field 'ivPhoto'");
    target.ivPhoto = finder.castView(view, R.id.item_headphoto, "field 'ivPhoto'");
    view = finder.findRequiredView(source, R.id.item_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.item_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.item_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.item_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.item_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.item_money, "field 'tvMoney'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields means the holder no longer holds the row's views after unbind.
    target.ivPhoto = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvMoney = null;
  }
}
