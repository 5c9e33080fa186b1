/*
 * Binds each view field of LiveRoomPagerFragment to its layout view by id, and clears those fields
 * again. bind looks up every id in source, casts the view to the field's type and stores it on the
 * target. Eight of the views also get a debounced click listener that forwards to the target's
 * onBClcik, which tells them apart by view id. unbind sets every field back to null, so bind must
 * run before any field is read, and unbind only after the views are no longer used.
 */
package cn.cyvovan.wmlive.newversion201712.main.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cyvovan.wmlive.R;

import com.vellevik.uikit.xtablayout.XTabLayout;

public class LiveRoomPagerFragment$$ViewBinder<T extends LiveRoomPagerFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted description when an id is missing from the inflated
   * layout. Every id listed here must therefore exist in the layout in each show type, even for
   * views the fragment later hides.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; it holds a view only long enough for the view to be
    // cast and, where needed, given its click listener.
    View view;
    view = finder.findRequiredView(source, R.id.llTop, "field 'llTop'");
    target.llTop = finder.castView(view, R.id.llTop, "field 'llTop'");
    view = finder.findRequiredView(source, R.id.llBottom, "field 'llBottom'");
    target.llBottom = finder.castView(view, R.id.llBottom, "field 'llBottom'");
    view = finder.findRequiredView(source, R.id.vpPhoto, "field 'vpPhoto'");
    target.vpPhoto = finder.castView(view, R.id.vpPhoto, "field 'vpPhoto'");
    view = finder.findRequiredView(source, R.id.llPoint, "field 'llPoint'");
    target.llPoint = finder.castView(view, R.id.llPoint, "field 'llPoint'");
    view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onBClcik'");
    target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled
    // on the main thread, so a quick double tap runs onBClcik once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBClcik(p0);
      }
    });
    // The search, director, follow, switcher, new-topic, new-channel and size-switch views below
    // follow the same pattern, and all of them route into the single onBClcik.
    view = finder.findRequiredView(source, R.id.tvSearch, "field 'tvSearch' and method 'onBClcik'");
    target.tvSearch = finder.castView(view, R.id.tvSearch, "field 'tvSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBClcik(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvDirector, "field 'tvDirector' and method 'onBClcik'");
    target.tvDirector = finder.castView(view, R.id.tvDirector, "field 'tvDirector'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBClcik(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivPhoto, "field 'ivPhoto'");
    target.ivPhoto = finder.castView(view, R.id.ivPhoto, "field 'ivPhoto'");
    view = finder.findRequiredView(source, R.id.liveingRoomName, "field 'liveingRoomName'");
    target.liveingRoomName = finder.castView(view, R.id.liveingRoomName, "field 'liveingRoomName'");
    view = finder.findRequiredView(source, R.id.tvFanse, "field 'tvFanse'");
    target.tvFanse = finder.castView(view, R.id.tvFanse, "field 'tvFanse'");
    view = finder.findRequiredView(source, R.id.tvAttenition, "field 'tvAttenition' and method 'onBClcik'");
    target.tvAttenition = finder.castView(view, R.id.tvAttenition, "field 'tvAttenition'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBClcik(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvSwitcher, "field 'tvSwitcher' and method 'onBClcik'");
    target.tvSwitcher = finder.castView(view, R.id.tvSwitcher, "field 'tvSwitcher'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBClcik(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llNew, "field 'llNew'");
    target.llNew = finder.castView(view, R.id.llNew, "field 'llNew'");
    view = finder.findRequiredView(source, R.id.tvNewTopic, "field 'tvNewTopic' and method 'onBClcik'");
    target.tvNewTopic = finder.castView(view, R.id.tvNewTopic, "field 'tvNewTopic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBClcik(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvNewChannel, "field 'tvNewChannel' and method 'onBClcik'");
    target.tvNewChannel = finder.castView(view, R.id.tvNewChannel, "field 'tvNewChannel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBClcik(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.visiit12Switch, "field 'visiit12Switch' and method 'onBClcik'");
    target.visiit12Switch = finder.castView(view, R.id.visiit12Switch, "field 'visiit12Switch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBClcik(p0);
      }
    });
    // The tab strip and its pager get no listeners here; the fragment links them itself when it
    // builds the tabs.
    view = finder.findRequiredView(source, R.id.visit12TabLayout, "field 'visit12TabLayout'");
    target.visit12TabLayout = finder.castView(view, R.id.visit12TabLayout, "field 'visit12TabLayout'");
    view = finder.findRequiredView(source, R.id.visit12viewPager, "field 'visit12viewPager'");
    target.visit12viewPager = finder.castView(view, R.id.visit12viewPager, "field 'visit12viewPager'");
  }

  @Override
  public void unbind(T target) {
    target.llTop = null;
    target.llBottom = null;
    target.vpPhoto = null;
    target.llPoint = null;
    target.ivBack = null;
    target.tvSearch = null;
    target.tvDirector = null;
    target.ivPhoto = null;
    target.liveingRoomName = null;
    target.tvFanse = null;
    target.tvAttenition = null;
    target.tvSwitcher = null;
    target.llNew = null;
    target.tvNewTopic = null;
    target.tvNewChannel = null;
    target.visiit12Switch = null;
    target.visit12TabLayout = null;
    target.visit12viewPager = null;
  }
}
