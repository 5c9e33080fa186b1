/*
 * Binds the fragment's two views from its layout. bind looks each one up by resource id and casts
 * it into a field of the target, and unbind sets both fields back to null.
 */
package cn.cyvovan.wmlive.newversion201712.cases.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;

import com.vellevik.uikit.refreshview.XRefreshView;

public class CaseTabItemFragment$$ViewBinder<T extends cn.cyvovan.wmlive.newversion201712.cases.fragment.CaseTabItemFragment>
    implements ButterKnife.ViewBinder<T> {

  /**
   * findRequiredView throws if source has no view with the id, and castView throws if the view is
   * not the declared type, so binding needs a layout that has both ids with matching types.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.caseXRefreshView = (XRefreshView) finder.castView(
        (View) finder.findRequiredView(source, R.id.caseXRefreshView, "field 'caseXRefreshView'"),
        R.id.caseXRefreshView, "field 'caseXRefreshView'");
    target.caseRv = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.caseRv,
        "field 'caseRv'"), R.id.caseRv, "field 'caseRv'");
  }

  @Override public void unbind(T target) {
    target.caseXRefreshView = null;
    target.caseRv = null;
  }
}
