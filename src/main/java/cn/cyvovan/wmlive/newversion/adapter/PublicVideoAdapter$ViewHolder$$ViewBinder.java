/*
 * Binds six view fields of a PublicVideoAdapter.ViewHolder to a video row: the clickable
 * container, the banner and status images, and the view-count, title and tag text views. bind
 * finds each publicvideo_item id in the source view and casts it into its field. unbind sets the
 * same six fields to null.
 */
package cn.cyvovan.wmlive.newversion.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;

public class PublicVideoAdapter$ViewHolder$$ViewBinder<T extends PublicVideoAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * All six lookups use findRequiredView, so the row layout must provide every id, including
   * publicvideo_item_ll_public, which the adapter uses as the click target. A missing or wrongly
   * typed view makes ButterKnife fail here. The quoted field name only describes that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.publicvideo_item_ll_public, "field 'llPublic'");
    target.llPublic = finder.castView(view, R.id.publicvideo_item_ll_public, "field 'llPublic'");
    view = finder.findRequiredView(source, R.id.publicvideo_item_ivphoto, "field 'ivPhoto'");
    target.ivPhoto = finder.castView(view, R.id.publicvideo_item_ivphoto, "field 'ivPhoto'");
    view = finder.findRequiredView(source, R.id.publicvideo_item_ivstatus, "field 'ivStatus'");
    target.ivStatus = finder.castView(view, R.id.publicvideo_item_ivstatus, "field 'ivStatus'");
    view = finder.findRequiredView(source, R.id.publicvideo_item_tvsee, "field 'tvSee'");
    target.tvSee = finder.castView(view, R.id.publicvideo_item_tvsee, "field 'tvSee'");
    view = finder.findRequiredView(source, R.id.publicvideo_item_tvtitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.publicvideo_item_tvtitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.publicvideo_item_tvtag, "field 'tvTag'");
    target.tvTag = finder.castView(view, R.id.publicvideo_item_tvtag, "field 'tvTag'");
  }

  @Override public void unbind(T target) {
    target.llPublic = null;
    target.ivPhoto = null;
    target.ivStatus = null;
    target.tvSee = null;
    target.tvTitle = null;
    target.tvTag = null;
  }
}
