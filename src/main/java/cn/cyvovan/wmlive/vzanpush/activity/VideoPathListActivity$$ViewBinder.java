/*
 * Generated ButterKnife binder for VideoPathListActivity: bind looks up each annotated view in the
 * source by id and casts it into the matching target field, and unbind clears those same five
 * fields. findRequiredView fails at bind time if a view is absent from the layout, so each id must
 * exist there.
 */
package cn.cyvovan.wmlive.vzanpush.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;

public class VideoPathListActivity$$ViewBinder<T extends cn.cyvovan.wmlive.vzanpush.activity.VideoPathListActivity>
    implements ButterKnife.ViewBinder<T> {
  /**
   * Must run after the content layout is set, because every lookup is required rather than
   * optional.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvAddRecoderVideo, "field 'tvAddRecoderVideo'");
    target.tvAddRecoderVideo = finder.castView(view, R.id.tvAddRecoderVideo, "field 'tvAddRecoderVideo'");
    view = finder.findRequiredView(source, R.id.lvVideoPath, "field 'lvVideoPath'");
    target.lvVideoPath = finder.castView(view, R.id.lvVideoPath, "field 'lvVideoPath'");
    view = finder.findRequiredView(source, R.id.llEmpty, "field 'llEmpty'");
    target.llEmpty = finder.castView(view, R.id.llEmpty, "field 'llEmpty'");
  }

  /**
   * Nulls every field set in bind, so the activity no longer holds the views.
   */
  @Override
  public void unbind(T target) {
    target.btnBack = null;
    target.tvTitle = null;
    target.tvAddRecoderVideo = null;
    target.lvVideoPath = null;
    target.llEmpty = null;
  }
}
