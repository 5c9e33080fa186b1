/*
 * Connects the cover-title editing activity to its layout through ButterKnife. bind looks up
 * seventeen views by resource id in the given source, casts each one to its declared widget type
 * and stores it in the matching field of the target. unbind sets those same fields back to null.
 * bind has to run before the activity touches any of these fields, and the fields must not be used
 * after unbind.
 */
package cn.cyvovan.wmlive.vzanpush.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.vzanpush.widget.EditCoverMenuNavigationLayout;
import cn.cyvovan.wmlive.weight.SlideView;

/**
 * Generic over subclasses of the activity so one binder can fill the inherited fields. Those
 * fields must stay non-private because they are assigned directly here.
 */
public class VzanLivePushCoverTitleActivity$$ViewBinder<T extends VzanLivePushCoverTitleActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. findRequiredView throws when an id is absent from source, and
   * castView throws when the view is not of the expected class. The quoted field names only feed
   * those error messages. A layout missing any id stops binding partway, which leaves the later
   * fields unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvCancel, "field 'tvCancel'");
    target.tvCancel = (TextView) finder.castView(view, R.id.tvCancel, "field 'tvCancel'");
    view = finder.findRequiredView(source, R.id.tvSure, "field 'tvSure'");
    target.tvSure = (TextView) finder.castView(view, R.id.tvSure, "field 'tvSure'");
    view = finder.findRequiredView(source, R.id.llCoverBoard, "field 'llCoverBoard'");
    target.llCoverBoard = (LinearLayout) finder.castView(view, R.id.llCoverBoard, "field 'llCoverBoard'");
    view = finder.findRequiredView(source, R.id.slideViewByTitle, "field 'slideViewByTitle'");
    target.slideViewByTitle = (SlideView) finder.castView(view, R.id.slideViewByTitle, "field 'slideViewByTitle'");
    // The resource id and the field name differ here: seekBarScale fills sbScale, and seekBarAlpha
    // below fills sbAplha. Renaming either side means keeping this binder and the matching @Bind
    // annotation in step.
    view = finder.findRequiredView(source, R.id.seekBarScale, "field 'sbScale'");
    target.sbScale = (SeekBar) finder.castView(view, R.id.seekBarScale, "field 'sbScale'");
    view = finder.findRequiredView(source, R.id.seekBarAlpha, "field 'sbAplha'");
    target.sbAplha = (SeekBar) finder.castView(view, R.id.seekBarAlpha, "field 'sbAplha'");
    view = finder.findRequiredView(source, R.id.menuNavigation, "field 'menuNavigation'");
    target.menuNavigation = (EditCoverMenuNavigationLayout) finder.castView(view, R.id.menuNavigation, "field 'menuNavigation'");
    view = finder.findRequiredView(source, R.id.llTitleEdit, "field 'llTitleEdit'");
    target.llTitleEdit = (LinearLayout) finder.castView(view, R.id.llTitleEdit, "field 'llTitleEdit'");
    view = finder.findRequiredView(source, R.id.etMainTitle, "field 'etMainTitle'");
    target.etMainTitle = (EditText) finder.castView(view, R.id.etMainTitle, "field 'etMainTitle'");
    view = finder.findRequiredView(source, R.id.etSubTitle, "field 'etSubTitle'");
    target.etSubTitle = (EditText) finder.castView(view, R.id.etSubTitle, "field 'etSubTitle'");
    view = finder.findRequiredView(source, R.id.llTitleModleSelect, "field 'llTitleModleSelect'");
    target.llTitleModleSelect = (LinearLayout) finder.castView(view, R.id.llTitleModleSelect, "field 'llTitleModleSelect'");
    view = finder.findRequiredView(source, R.id.cbTitleModle1, "field 'cbTitleModle1'");
    target.cbTitleModle1 = (CheckBox) finder.castView(view, R.id.cbTitleModle1, "field 'cbTitleModle1'");
    view = finder.findRequiredView(source, R.id.llTitleModel1, "field 'llTitleModel1'");
    target.llTitleModel1 = (LinearLayout) finder.castView(view, R.id.llTitleModel1, "field 'llTitleModel1'");
    view = finder.findRequiredView(source, R.id.cbTitleModle2, "field 'cbTitleModle2'");
    target.cbTitleModle2 = (CheckBox) finder.castView(view, R.id.cbTitleModle2, "field 'cbTitleModle2'");
    view = finder.findRequiredView(source, R.id.llTitleModel2, "field 'llTitleModel2'");
    target.llTitleModel2 = (LinearLayout) finder.castView(view, R.id.llTitleModel2, "field 'llTitleModel2'");
    view = finder.findRequiredView(source, R.id.cbTitleModle3, "field 'cbTitleModle3'");
    target.cbTitleModle3 = (CheckBox) finder.castView(view, R.id.cbTitleModle3, "field 'cbTitleModle3'");
    view = finder.findRequiredView(source, R.id.llTitleModel3, "field 'llTitleModel3'");
    target.llTitleModel3 = (LinearLayout) finder.castView(view, R.id.llTitleModel3, "field 'llTitleModel3'");
  }

  /**
   * Nulls exactly the fields set in bind, which drops the target's references to its views. It
   * does not remove any listener the activity attached to those views.
   */
  @Override public void unbind(T target) {
    target.tvCancel = null;
    target.tvSure = null;
    target.llCoverBoard = null;
    target.slideViewByTitle = null;
    target.sbScale = null;
    target.sbAplha = null;
    target.menuNavigation = null;
    target.llTitleEdit = null;
    target.etMainTitle = null;
    target.etSubTitle = null;
    target.llTitleModleSelect = null;
    target.cbTitleModle1 = null;
    target.llTitleModel1 = null;
    target.cbTitleModle2 = null;
    target.llTitleModel2 = null;
    target.cbTitleModle3 = null;
    target.llTitleModel3 = null;
  }
}
