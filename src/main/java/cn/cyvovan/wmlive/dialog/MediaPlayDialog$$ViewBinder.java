/*
 * Binds the MediaPlayDialog fields named below to views found by id in the source view. It also
 * attaches click listeners that forward mediaPlay and ivClose taps to onBClick. findRequiredView
 * throws when an id is absent, so the layout must contain all twelve views. unbind clears every
 * bound field.
 */
package cn.cyvovan.wmlive.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cyvovan.wmlive.R;

public class MediaPlayDialog$$ViewBinder<T extends MediaPlayDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for each lookup, and each lookup is stored in it before the cast.
    View view;
    view = finder.findRequiredView(source, R.id.mediaplaySv, "field 'mediaplaySv'");
    target.mediaplaySv = finder.castView(view, R.id.mediaplaySv, "field 'mediaplaySv'");
    view = finder.findRequiredView(source, R.id.playBg, "field 'playBg'");
    target.playBg = finder.castView(view, R.id.playBg, "field 'playBg'");
    view = finder.findRequiredView(source, R.id.playLoading, "field 'playLoading'");
    target.playLoading = finder.castView(view, R.id.playLoading, "field 'playLoading'");
    view = finder.findRequiredView(source, R.id.mediaPlay, "field 'mediaPlay' and method 'onBClick'");
    target.mediaPlay = finder.castView(view, R.id.mediaPlay, "field 'mediaPlay'");
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, so a quick
    // double tap does not toggle play twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'onBClick'");
    target.ivClose = finder.castView(view, R.id.ivClose, "field 'ivClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.playStatrTime, "field 'playStatrTime'");
    target.playStatrTime = finder.castView(view, R.id.playStatrTime, "field 'playStatrTime'");
    view = finder.findRequiredView(source, R.id.playEndTime, "field 'playEndTime'");
    target.playEndTime = finder.castView(view, R.id.playEndTime, "field 'playEndTime'");
    view = finder.findRequiredView(source, R.id.playSeeBar, "field 'playSeeBar'");
    target.playSeeBar = finder.castView(view, R.id.playSeeBar, "field 'playSeeBar'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.llBottom, "field 'llBottom'");
    target.llBottom = finder.castView(view, R.id.llBottom, "field 'llBottom'");
    view = finder.findRequiredView(source, R.id.tvNoFlow, "field 'tvNoFlow'");
    target.tvNoFlow = finder.castView(view, R.id.tvNoFlow, "field 'tvNoFlow'");
    view = finder.findRequiredView(source, R.id.flPlay, "field 'flPlay'");
    target.flPlay = finder.castView(view, R.id.flPlay, "field 'flPlay'");
  }

  /**
   * Only the fields are cleared; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.mediaplaySv = null;
    target.playBg = null;
    target.playLoading = null;
    target.mediaPlay = null;
    target.ivClose = null;
    target.playStatrTime = null;
    target.playEndTime = null;
    target.playSeeBar = null;
    target.tvName = null;
    target.llBottom = null;
    target.tvNoFlow = null;
    target.flPlay = null;
  }
}
