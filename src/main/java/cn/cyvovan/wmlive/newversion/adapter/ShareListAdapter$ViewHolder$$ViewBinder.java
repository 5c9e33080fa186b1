/*
 * Copies five views from a share list row into the fields of ShareListAdapter.ViewHolder and
 * clears them again. bind looks up each required id in the row, failing if one is absent, and
 * casts the view to the field's type. unbind nulls the same five fields, so the holder no longer
 * references the row's views.
 */
package cn.cyvovan.wmlive.newversion.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;

public class ShareListAdapter$ViewHolder$$ViewBinder<T extends ShareListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted field names only label the error raised when an id is not found in the row.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivHead, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.ivHead, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.tvMine, "field 'tvMine'");
    target.tvMine = finder.castView(view, R.id.tvMine, "field 'tvMine'");
    view = finder.findRequiredView(source, R.id.tvNickName, "field 'tvNickName'");
    target.tvNickName = finder.castView(view, R.id.tvNickName, "field 'tvNickName'");
    view = finder.findRequiredView(source, R.id.tvRecommendCount, "field 'tvRecommendCount'");
    target.tvRecommendCount = finder.castView(view, R.id.tvRecommendCount, "field 'tvRecommendCount'");
    view = finder.findRequiredView(source, R.id.tvInvite, "field 'tvInvite'");
    target.tvInvite = finder.castView(view, R.id.tvInvite, "field 'tvInvite'");
  }

  @Override public void unbind(T target) {
    target.ivHead = null;
    target.tvMine = null;
    target.tvNickName = null;
    target.tvRecommendCount = null;
    target.tvInvite = null;
  }
}
