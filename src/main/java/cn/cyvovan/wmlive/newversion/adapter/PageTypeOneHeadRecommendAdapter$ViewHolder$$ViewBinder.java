/*
 * Binds the four view fields of a PageTypeOneHeadRecommendAdapter.ViewHolder to its row. bind
 * finds each resource id in the source view and casts it into the matching field, and unbind sets
 * the same fields back to null.
 */
package cn.cyvovan.wmlive.newversion.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;

public class PageTypeOneHeadRecommendAdapter$ViewHolder$$ViewBinder<T extends PageTypeOneHeadRecommendAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView makes every id mandatory, so a layout without one of them fails here. The
   * quoted field name only labels that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_ivphoto, "field 'ivImage'");
    target.ivImage = finder.castView(view, R.id.item_ivphoto, "field 'ivImage'");
    view = finder.findRequiredView(source, R.id.item_tvtitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.item_tvtitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.item_tvtag, "field 'tvTips'");
    target.tvTips = finder.castView(view, R.id.item_tvtag, "field 'tvTips'");
    view = finder.findRequiredView(source, R.id.item_tvsee, "field 'tvSee'");
    target.tvSee = finder.castView(view, R.id.item_tvsee, "field 'tvSee'");
  }

  @Override public void unbind(T target) {
    target.ivImage = null;
    target.tvTitle = null;
    target.tvTips = null;
    target.tvSee = null;
  }
}
