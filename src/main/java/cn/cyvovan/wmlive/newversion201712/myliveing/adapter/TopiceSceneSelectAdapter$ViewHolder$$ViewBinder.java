/*
 * Connects the TopiceSceneSelectAdapter.ViewHolder fields to one scene row's logo image, title and
 * description through ButterKnife. bind finds and casts each required id, and unbind nulls the
 * three fields again.
 */
package cn.cyvovan.wmlive.newversion201712.myliveing.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;

public class TopiceSceneSelectAdapter$ViewHolder$$ViewBinder<T extends TopiceSceneSelectAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail at bind time, naming the quoted field in the error.
    view = finder.findRequiredView(source, R.id.ivSceneLogo, "field 'ivSceneLogo'");
    target.ivSceneLogo = finder.castView(view, R.id.ivSceneLogo, "field 'ivSceneLogo'");
    view = finder.findRequiredView(source, R.id.tvSceneTitle, "field 'tvSceneTitle'");
    target.tvSceneTitle = finder.castView(view, R.id.tvSceneTitle, "field 'tvSceneTitle'");
    view = finder.findRequiredView(source, R.id.tvSceneDescript, "field 'tvSceneDescript'");
    target.tvSceneDescript = finder.castView(view, R.id.tvSceneDescript, "field 'tvSceneDescript'");
  }

  @Override public void unbind(T target) {
    target.ivSceneLogo = null;
    target.tvSceneTitle = null;
    target.tvSceneDescript = null;
  }
}
