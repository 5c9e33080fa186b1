/*
 * Connects the SmallVideo22Adapter.ViewHolder fields to the views of one video grid cell through
 * ButterKnife. bind finds each id in the source view and casts it to the field's declared type,
 * and unbind nulls the same seven fields. Several ids differ from their field names: item_ivphoto
 * feeds ivImage, item_tvtitle feeds tvTitle, item_ivmore feeds ivMore, item_ivpaly feeds ivPlay
 * and item_ivpalying feeds ivPlayIng.
 */
package cn.cyvovan.wmlive.newversion201712.myliveing.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;

public class SmallVideo22Adapter$ViewHolder$$ViewBinder<T extends SmallVideo22Adapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so a layout missing any of these ids fails at bind time with the
    // quoted field named in the error.
    view = finder.findRequiredView(source, R.id.flContent, "field 'flContent'");
    target.flContent = finder.castView(view, R.id.flContent, "field 'flContent'");
    view = finder.findRequiredView(source, R.id.llMessage, "field 'llMessage'");
    target.llMessage = finder.castView(view, R.id.llMessage, "field 'llMessage'");
    view = finder.findRequiredView(source, R.id.item_ivphoto, "field 'ivImage'");
    target.ivImage = finder.castView(view, R.id.item_ivphoto, "field 'ivImage'");
    view = finder.findRequiredView(source, R.id.item_tvtitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.item_tvtitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.item_ivmore, "field 'ivMore'");
    target.ivMore = finder.castView(view, R.id.item_ivmore, "field 'ivMore'");
    view = finder.findRequiredView(source, R.id.item_ivpaly, "field 'ivPlay'");
    target.ivPlay = finder.castView(view, R.id.item_ivpaly, "field 'ivPlay'");
    view = finder.findRequiredView(source, R.id.item_ivpalying, "field 'ivPlayIng'");
    target.ivPlayIng = finder.castView(view, R.id.item_ivpalying, "field 'ivPlayIng'");
  }

  @Override public void unbind(T target) {
    // Clears the same seven fields that bind set, so the holder stops referencing the cell's
    // views.
    target.flContent = null;
    target.llMessage = null;
    target.ivImage = null;
    target.tvTitle = null;
    target.ivMore = null;
    target.ivPlay = null;
    target.ivPlayIng = null;
  }
}
