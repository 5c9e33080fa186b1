/*
 * Binds the tab strip and the pager of DataCountFragment to the views with ids datacount_xtab and
 * datacount_vp, and sets both fields back to null on unbind.
 */
package cn.cyvovan.wmlive.newversion.fragment.datacount;

import android.view.View;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;

import com.vellevik.uikit.viewpage.NoScrollViewPager;
import com.vellevik.uikit.xtablayout.XTabLayout;

public class DataCountFragment$$ViewBinder<T extends DataCountFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the source layout, and the quoted text
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.datacount_xtab, "field 'xTab'");
    target.xTab = finder.castView(view, R.id.datacount_xtab, "field 'xTab'");
    view = finder.findRequiredView(source, R.id.datacount_vp, "field 'vp'");
    target.vp = finder.castView(view, R.id.datacount_vp, "field 'vp'");
  }

  @Override public void unbind(T target) {
    target.xTab = null;
    target.vp = null;
  }
}
