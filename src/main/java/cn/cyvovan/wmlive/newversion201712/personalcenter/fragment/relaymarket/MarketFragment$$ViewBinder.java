/*
 * Connects MarketFragment's five view fields to its inflated layout. bind looks up each required
 * view by id in the source, casts it to the field's type and stores it on the target, and unbind
 * sets the same five fields back to null. The quoted field name goes with each lookup and is used
 * in the error ButterKnife raises when a required view is missing.
 */
package cn.cyvovan.wmlive.newversion201712.personalcenter.fragment.relaymarket;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.newversion.view.TabSortLayout;

public class MarketFragment$$ViewBinder<T extends cn.cyvovan.wmlive.newversion201712.personalcenter.fragment.relaymarket.MarketFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabsort_layout, "field 'tabSortLayout'");
    target.tabSortLayout = finder.castView(view, R.id.tabsort_layout, "field 'tabSortLayout'");
    view = finder.findRequiredView(source, R.id.et_keyword, "field 'etInput'");
    target.etInput = finder.castView(view, R.id.et_keyword, "field 'etInput'");
    view = finder.findRequiredView(source, R.id.tv_Search, "field 'tvSearch'");
    target.tvSearch = finder.castView(view, R.id.tv_Search, "field 'tvSearch'");
    view = finder.findRequiredView(source, R.id.tabsort_viewpager, "field 'tabViewpager'");
    target.tabViewpager = finder.castView(view, R.id.tabsort_viewpager, "field 'tabViewpager'");
    view = finder.findRequiredView(source, R.id.tabsort_listview, "field 'lvSearch'");
    target.lvSearch = finder.castView(view, R.id.tabsort_listview, "field 'lvSearch'");
  }

  @Override
  public void unbind(T target) {
    // After unbind the fragment must not touch these fields until bind runs again, because each
    // one is null.
    target.tabSortLayout = null;
    target.etInput = null;
    target.tvSearch = null;
    target.tabViewpager = null;
    target.lvSearch = null;
  }
}
