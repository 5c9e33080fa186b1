/*
 * Binds the ten view fields of a topic row holder to views found by id in a source, and clears
 * them again on unbind. For each field, bind finds the view with findRequiredView and then casts
 * it to the field's declared type with castView. The quoted text names the Java field, so a finder
 * error points at the holder member rather than the layout id. unbind sets the same ten fields
 * back to null, so the holder stops holding references to the row's views.
 */
package cn.cyvovan.wmlive.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;

public class TopicAdapter$ViewHolder$$ViewBinder<T extends TopicAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Fields are filled one after another in this order. If a required id is absent from source, the
   * finder reports it and stops the method, so every field after the failing one stays unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivTopicModelIcon, "field 'ivTopicModelIcon'");
    target.ivTopicModelIcon = finder.castView(view, R.id.ivTopicModelIcon, "field 'ivTopicModelIcon'");
    view = finder.findRequiredView(source, R.id.ivTopicBanner, "field 'ivTopicBanner'");
    target.ivTopicBanner = finder.castView(view, R.id.ivTopicBanner, "field 'ivTopicBanner'");
    view = finder.findRequiredView(source, R.id.tvTopicTypes, "field 'tvTopicTypes'");
    target.tvTopicTypes = finder.castView(view, R.id.tvTopicTypes, "field 'tvTopicTypes'");
    view = finder.findRequiredView(source, R.id.tvTopicLcp, "field 'tvTopicLcp'");
    target.tvTopicLcp = finder.castView(view, R.id.tvTopicLcp, "field 'tvTopicLcp'");
    view = finder.findRequiredView(source, R.id.tvTopicTitle, "field 'tvTopicTitle'");
    target.tvTopicTitle = finder.castView(view, R.id.tvTopicTitle, "field 'tvTopicTitle'");
    view = finder.findRequiredView(source, R.id.tvTopicState, "field 'tvTopicState'");
    target.tvTopicState = finder.castView(view, R.id.tvTopicState, "field 'tvTopicState'");
    view = finder.findRequiredView(source, R.id.tvTopicTime, "field 'tvTopicTime'");
    target.tvTopicTime = finder.castView(view, R.id.tvTopicTime, "field 'tvTopicTime'");
    view = finder.findRequiredView(source, R.id.tvTopicViewcts, "field 'tvTopicViewcts'");
    target.tvTopicViewcts = finder.castView(view, R.id.tvTopicViewcts, "field 'tvTopicViewcts'");
    view = finder.findRequiredView(source, R.id.llGoDetails, "field 'llGoDetails'");
    target.llGoDetails = finder.castView(view, R.id.llGoDetails, "field 'llGoDetails'");
    view = finder.findRequiredView(source, R.id.llOperate, "field 'llOperate'");
    target.llOperate = finder.castView(view, R.id.llOperate, "field 'llOperate'");
  }

  /**
   * Nulls exactly the fields that bind sets. A field added to bind needs a matching line here, or
   * the holder keeps that view after unbinding.
   */
  @Override public void unbind(T target) {
    target.ivTopicModelIcon = null;
    target.ivTopicBanner = null;
    target.tvTopicTypes = null;
    target.tvTopicLcp = null;
    target.tvTopicTitle = null;
    target.tvTopicState = null;
    target.tvTopicTime = null;
    target.tvTopicViewcts = null;
    target.llGoDetails = null;
    target.llOperate = null;
  }
}
