/*
 * Fills the four view fields of a TopicAdapter row holder from an inflated row, and clears them
 * again. bind looks up each id in the source view, failing with a message that names the field if
 * the layout lacks it. It then casts the found view to the field's declared type. unbind sets
 * every field back to null so the holder drops its view references.
 */
package cn.cyvovan.wmlive.newversion.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;

public class TopicAdapter$ViewHolder$$ViewBinder<T extends cn.cyvovan.wmlive.newversion.adapter.TopicAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivTopicBanner, "field 'ivTopicBanner'");
    target.ivTopicBanner = finder.castView(view, R.id.ivTopicBanner, "field 'ivTopicBanner'");
    view = finder.findRequiredView(source, R.id.tvTopicTitle, "field 'tvTopicTitle'");
    target.tvTopicTitle = finder.castView(view, R.id.tvTopicTitle, "field 'tvTopicTitle'");
    view = finder.findRequiredView(source, R.id.tvTopicDescript, "field 'tvTopicDescript'");
    target.tvTopicDescript = finder.castView(view, R.id.tvTopicDescript, "field 'tvTopicDescript'");
    view = finder.findRequiredView(source, R.id.tvTopicTime, "field 'tvTopicTime'");
    target.tvTopicTime = finder.castView(view, R.id.tvTopicTime, "field 'tvTopicTime'");
  }

  @Override
  public void unbind(T target) {
    target.ivTopicBanner = null;
    target.tvTopicTitle = null;
    target.tvTopicDescript = null;
    target.tvTopicTime = null;
  }
}
