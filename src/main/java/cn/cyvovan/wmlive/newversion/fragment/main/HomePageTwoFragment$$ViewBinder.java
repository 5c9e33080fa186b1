/*
 * Connects the home page fragment's fields to the views in its inflated layout and routes taps on
 * the search and menu icons to the fragment's onClick. bind looks up each of the seven views by
 * resource id, casts it to its field's type and stores it. unbind sets the same seven fields back
 * to null, so the fragment no longer holds the views.
 */
package cn.cyvovan.wmlive.newversion.fragment.main;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cyvovan.wmlive.R;

import com.vellevik.uikit.xtablayout.XTabLayout;

public class HomePageTwoFragment$$ViewBinder<T extends HomePageTwoFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is absent from source, and castView throws when the view is
   * of another type; the quoted text names the field in that error.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.homepagetwo_toolbar, "field 'toolBar'");
    target.toolBar = finder.castView(view, R.id.homepagetwo_toolbar, "field 'toolBar'");
    view = finder.findRequiredView(source, R.id.homepagetwo_ivsearch, "field 'ivSearch' and method 'onClick'");
    target.ivSearch = finder.castView(view, R.id.homepagetwo_ivsearch, "field 'ivSearch'");
    // Both listeners hand the tapped view to the same onClick, which tells the two icons apart by
    // view id; the debouncing base drops a second tap that arrives before the first has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.homepagetwo_xtablayout, "field 'xTabLayout'");
    target.xTabLayout = finder.castView(view, R.id.homepagetwo_xtablayout, "field 'xTabLayout'");
    view = finder.findRequiredView(source, R.id.homepagetwo_ivmenu, "field 'ivMenu' and method 'onClick'");
    target.ivMenu = finder.castView(view, R.id.homepagetwo_ivmenu, "field 'ivMenu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.homepagetwo_llcontent, "field 'llContent'");
    target.llContent = finder.castView(view, R.id.homepagetwo_llcontent, "field 'llContent'");
    view = finder.findRequiredView(source, R.id.homepagetwo_contentviewpager, "field 'vpContent'");
    target.vpContent = finder.castView(view, R.id.homepagetwo_contentviewpager, "field 'vpContent'");
    view = finder.findRequiredView(source, R.id.homepagetwo_stateview, "field 'flStateView'");
    target.flStateView = finder.castView(view, R.id.homepagetwo_stateview, "field 'flStateView'");
  }

  @Override public void unbind(T target) {
    target.toolBar = null;
    target.ivSearch = null;
    target.xTabLayout = null;
    target.ivMenu = null;
    target.llContent = null;
    target.vpContent = null;
    target.flStateView = null;
  }
}
