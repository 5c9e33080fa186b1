/*
 * Binds the layout's state-view container to the fragment's flStateView field when bind runs, and
 * clears that field again in unbind so the fragment no longer holds the view.
 */
package cn.cyvovan.wmlive.newversion.fragment.homepage;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;

public class HomepageRecommandFragment$$ViewBinder<T extends HomepageRecommandFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recommand_stateview, "field 'flStateView'");
    target.flStateView = (FrameLayout) finder.castView(view, R.id.recommand_stateview, "field 'flStateView'");
  }

  @Override
  public void unbind(T target) {
    target.flStateView = null;
  }
}
