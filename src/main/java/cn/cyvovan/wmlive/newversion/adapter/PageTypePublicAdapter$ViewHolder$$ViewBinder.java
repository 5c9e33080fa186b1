/*
 * Binds five view fields of a PageTypePublicAdapter.ViewHolder: two images and three text views.
 * bind looks up each resource id in the source view and casts it into the matching field. unbind
 * nulls them all.
 */
package cn.cyvovan.wmlive.newversion.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;

public class PageTypePublicAdapter$ViewHolder$$ViewBinder<T extends PageTypePublicAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Because findRequiredView is used for every id, the row layout must contain all five, including
   * the status image and the view-count text. Otherwise bind fails before the holder is usable.
   * The quoted field names only label that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_ivphoto, "field 'ivPhoto'");
    target.ivPhoto = finder.castView(view, R.id.item_ivphoto, "field 'ivPhoto'");
    view = finder.findRequiredView(source, R.id.item_ivstatus, "field 'ivStatus'");
    target.ivStatus = finder.castView(view, R.id.item_ivstatus, "field 'ivStatus'");
    view = finder.findRequiredView(source, R.id.item_tvsee, "field 'tvSee'");
    target.tvSee = finder.castView(view, R.id.item_tvsee, "field 'tvSee'");
    view = finder.findRequiredView(source, R.id.item_tvtitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.item_tvtitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.item_tvtag, "field 'tvTag'");
    target.tvTag = finder.castView(view, R.id.item_tvtag, "field 'tvTag'");
  }

  @Override public void unbind(T target) {
    target.ivPhoto = null;
    target.ivStatus = null;
    target.tvSee = null;
    target.tvTitle = null;
    target.tvTag = null;
  }
}
