/*
 * Links the ad header's layout to its fields. When ButterKnife.bind is called on a
 * TypeOneHeaderAdViewView, bind finds the pager and the dot container by id and casts them into
 * the target, and unbind clears both.
 */
package cn.cyvovan.wmlive.newversion.fragment.homepage.headerview;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;

public class TypeOneHeaderAdViewView$$ViewBinder<T extends TypeOneHeaderAdViewView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, quoting the field name, if the id is missing from the inflated
    // header.
    view = finder.findRequiredView(source, R.id.typeone_vp_ad, "field 'vp_ad'");
    target.vp_ad = (ViewPager) finder.castView(view, R.id.typeone_vp_ad, "field 'vp_ad'");
    view = finder.findRequiredView(source, R.id.typeone_ll_index_container, "field 'llContainer'");
    target.llContainer = (LinearLayout) finder.castView(view, R.id.typeone_ll_index_container, "field 'llContainer'");
  }

  @Override public void unbind(T target) {
    target.vp_ad = null;
    target.llContainer = null;
  }
}
