/*
 * Fills the two text view fields of a VideoFileRecordInfoAdapter.ViewHolder for ButterKnife: bind
 * finds each required view by id in source and casts it into its field, and unbind sets both
 * fields back to null.
 */
package cn.cyvovan.wmlive.vzanpush.adapter;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;

public class VideoFileRecordInfoAdapter$ViewHolder$$ViewBinder<T extends VideoFileRecordInfoAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.tvVideoName = finder.castView(finder.findRequiredView(source, R.id.tvVideoName, "field 'tvVideoName'"), R.id.tvVideoName, "field 'tvVideoName'");
    target.tvVideoCreateTime = finder.castView(finder.findRequiredView(source, R.id.tvVideoCreateTime, "field 'tvVideoCreateTime'"), R.id.tvVideoCreateTime, "field 'tvVideoCreateTime'");
  }

  @Override public void unbind(T target) {
    target.tvVideoName = null;
    target.tvVideoCreateTime = null;
  }
}
