/*
 * Wires the activity's layout into its fields and click handlers for ButterKnife. bind looks up
 * each required view by id in the source, casts it into the matching field on the target, and
 * gives five of those views a debouncing listener that forwards the click to target.onBClick.
 * unbind nulls the same nine fields so the activity stops holding the views once it is torn down.
 * bind must run before any of these fields are read.
 */
package cn.cyvovan.wmlive.newversion.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cyvovan.wmlive.R;

/**
 * T is bounded to the activity so this class can assign the activity's package-private fields
 * directly.
 */
public class EnterpriseuUpdatingActivity$$ViewBinder<T extends cn.cyvovan.wmlive.newversion.activity.EnterpriseuUpdatingActivity> implements butterknife.ButterKnife.ViewBinder<T> {


  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the source, and the quoted text names the
    // field and method in that error, so a layout missing any of these ids fails at bind time
    // rather than later with a null field.
    view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onBClick'");
    target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
    // The debouncing listener ignores clicks that arrive in quick succession, so a double tap does
    // not run onBClick twice and open two dialogs.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onBClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ivTop, "field 'ivTop' and method 'onBClick'");
    target.ivTop = finder.castView(view, R.id.ivTop, "field 'ivTop'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onBClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvAtOneUpdating, "field 'tvAtOneUpdating' and method 'onBClick'");
    target.tvAtOneUpdating = finder.castView(view, R.id.tvAtOneUpdating, "field 'tvAtOneUpdating'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onBClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvOnlineConsult, "field 'tvOnlineConsult' and method 'onBClick'");
    target.tvOnlineConsult = finder.castView(view, R.id.tvOnlineConsult, "field 'tvOnlineConsult'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onBClick(p0);
        }
      });
    // llMessage gets no listener; it is a container that loadingView fills with text rows.
    view = finder.findRequiredView(source, R.id.llMessage, "field 'llMessage'");
    target.llMessage = finder.castView(view, R.id.llMessage, "field 'llMessage'");
    view = finder.findRequiredView(source, R.id.tvPromptlyUpgrade, "field 'tvPromptlyUpgrade' and method 'onBClick'");
    target.tvPromptlyUpgrade = finder.castView(view, R.id.tvPromptlyUpgrade, "field 'tvPromptlyUpgrade'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onBClick(p0);
        }
      });
    // These three views are display-only; loadingTag sets their text once the upgrade info
    // arrives.
    view = finder.findRequiredView(source, R.id.tvAtOneName, "field 'tvAtOneName'");
    target.tvAtOneName = finder.castView(view, R.id.tvAtOneName, "field 'tvAtOneName'");
    view = finder.findRequiredView(source, R.id.tvOnlineName, "field 'tvOnlineName'");
    target.tvOnlineName = finder.castView(view, R.id.tvOnlineName, "field 'tvOnlineName'");
    view = finder.findRequiredView(source, R.id.tvBottomText, "field 'tvBottomText'");
    target.tvBottomText = finder.castView(view, R.id.tvBottomText, "field 'tvBottomText'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields bind assigned; a field added to bind must also be nulled here.
    target.ivBack = null;
    target.ivTop = null;
    target.tvAtOneUpdating = null;
    target.tvOnlineConsult = null;
    target.llMessage = null;
    target.tvPromptlyUpgrade = null;
    target.tvAtOneName = null;
    target.tvOnlineName = null;
    target.tvBottomText = null;
  }
}
