/*
 * ButterKnife view binder for GuideActivity. bind finds the pager and the indicator by id, fails
 * if either view is missing, and casts them into the target's fields; unbind clears both fields.
 */
package cn.cyvovan.wmlive.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;

import me.relex.circleindicator.CircleIndicator;

public class GuideActivity$$ViewBinder<T extends GuideActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.guideViewpager, "field 'guideViewpager'");
    target.guideViewpager = (ViewPager) finder.castView(view, R.id.guideViewpager, "field 'guideViewpager'");
    view = finder.findRequiredView(source, R.id.circleIndicator, "field 'indicator'");
    target.indicator = (CircleIndicator) finder.castView(view, R.id.circleIndicator, "field 'indicator'");
  }

  @Override public void unbind(T target) {
    target.guideViewpager = null;
    target.indicator = null;
  }
}
