/*
 * ButterKnife view binder for LcpsCouponsActivity. bind looks up the back button, title, rule
 * button, coupon pager and tab bar by id, fails if any of them is missing, and casts each into the
 * matching field of the target. unbind sets all five fields back to null.
 */
package cn.cyvovan.wmlive.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;

public class LcpsCouponsActivity$$ViewBinder<T extends LcpsCouponsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    target.btnBack = (ImageView) finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.btnUseRule, "field 'btnUseRule'");
    target.btnUseRule = (Button) finder.castView(view, R.id.btnUseRule, "field 'btnUseRule'");
    view = finder.findRequiredView(source, R.id.vpCoupons, "field 'vpCoupons'");
    target.vpCoupons = (ViewPager) finder.castView(view, R.id.vpCoupons, "field 'vpCoupons'");
    // The layout id is tab_menu while the field is tabMenu; the quoted field name is what appears
    // in the error when the view is missing.
    view = finder.findRequiredView(source, R.id.tab_menu, "field 'tabMenu'");
    target.tabMenu = (TabLayout) finder.castView(view, R.id.tab_menu, "field 'tabMenu'");
  }

  @Override public void unbind(T target) {
    target.btnBack = null;
    target.tvTitle = null;
    target.btnUseRule = null;
    target.vpCoupons = null;
    target.tabMenu = null;
  }
}
