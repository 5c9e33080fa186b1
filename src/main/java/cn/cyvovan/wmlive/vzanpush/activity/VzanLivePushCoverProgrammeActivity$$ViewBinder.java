/*
 * Binds the activity's view fields to views from its layout and later clears them. bind looks up
 * each id as a required view and casts it to the field's declared type. unbind sets the same
 * seventeen fields back to null. Both methods list the same field set, so a field added to one
 * must also be added to the other.
 */
package cn.cyvovan.wmlive.vzanpush.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.vzanpush.widget.EditCoverMenuNavigationLayout;
import cn.cyvovan.wmlive.weight.SlideView;

/**
 * The bound T lets this class assign the activity's fields directly from the same package, so
 * those fields cannot be private.
 */
public class VzanLivePushCoverProgrammeActivity$$ViewBinder<T extends VzanLivePushCoverProgrammeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup passes source to the finder along with a description naming the target field,
   * which the finder uses when it reports a view it could not find.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvCancel, "field 'tvCancel'");
    target.tvCancel = finder.castView(view, R.id.tvCancel, "field 'tvCancel'");
    view = finder.findRequiredView(source, R.id.tvSure, "field 'tvSure'");
    target.tvSure = finder.castView(view, R.id.tvSure, "field 'tvSure'");
    view = finder.findRequiredView(source, R.id.llCoverBoard, "field 'llCoverBoard'");
    target.llCoverBoard = finder.castView(view, R.id.llCoverBoard, "field 'llCoverBoard'");
    view = finder.findRequiredView(source, R.id.slideViewByTv, "field 'slideViewByTv'");
    target.slideViewByTv = finder.castView(view, R.id.slideViewByTv, "field 'slideViewByTv'");
    view = finder.findRequiredView(source, R.id.menuNavigation, "field 'menuNavigation'");
    target.menuNavigation = finder.castView(view, R.id.menuNavigation, "field 'menuNavigation'");
    view = finder.findRequiredView(source, R.id.llEditProgramme, "field 'llEditProgramme'");
    target.llEditProgramme = finder.castView(view, R.id.llEditProgramme, "field 'llEditProgramme'");
    view = finder.findRequiredView(source, R.id.llSelectProgrammeModle, "field 'llSelectProgrammeModle'");
    target.llSelectProgrammeModle = finder.castView(view, R.id.llSelectProgrammeModle, "field 'llSelectProgrammeModle'");
    view = finder.findRequiredView(source, R.id.gvProgrammeCells, "field 'gvProgrammeCells'");
    target.gvProgrammeCells = finder.castView(view, R.id.gvProgrammeCells, "field 'gvProgrammeCells'");
    // The layout id sb_textsize differs in form from the field sbTextSize, and the description
    // string follows the field name, not the id.
    view = finder.findRequiredView(source, R.id.sb_textsize, "field 'sbTextSize'");
    target.sbTextSize = finder.castView(view, R.id.sb_textsize, "field 'sbTextSize'");
    view = finder.findRequiredView(source, R.id.ivAddBg1, "field 'ivAddBg1'");
    target.ivAddBg1 = finder.castView(view, R.id.ivAddBg1, "field 'ivAddBg1'");
    view = finder.findRequiredView(source, R.id.cbAddBg1, "field 'cbAddBg1'");
    target.cbAddBg1 = finder.castView(view, R.id.cbAddBg1, "field 'cbAddBg1'");
    view = finder.findRequiredView(source, R.id.llAddBg1, "field 'llAddBg1'");
    target.llAddBg1 = finder.castView(view, R.id.llAddBg1, "field 'llAddBg1'");
    view = finder.findRequiredView(source, R.id.ivAddBg2, "field 'ivAddBg2'");
    target.ivAddBg2 = finder.castView(view, R.id.ivAddBg2, "field 'ivAddBg2'");
    view = finder.findRequiredView(source, R.id.cbAddBg2, "field 'cbAddBg2'");
    target.cbAddBg2 = finder.castView(view, R.id.cbAddBg2, "field 'cbAddBg2'");
    view = finder.findRequiredView(source, R.id.llAddBg2, "field 'llAddBg2'");
    target.llAddBg2 = finder.castView(view, R.id.llAddBg2, "field 'llAddBg2'");
    view = finder.findRequiredView(source, R.id.ivAddImg, "field 'ivAddImg'");
    target.ivAddImg = finder.castView(view, R.id.ivAddImg, "field 'ivAddImg'");
    // The id color_sbalpha fills the seekBarAlpha field, which the activity reads as the
    // transparency control.
    view = finder.findRequiredView(source, R.id.color_sbalpha, "field 'seekBarAlpha'");
    target.seekBarAlpha = finder.castView(view, R.id.color_sbalpha, "field 'seekBarAlpha'");
  }

  /**
   * After this runs, any code that reads these fields gets null, so handlers must not touch them
   * once the target is unbound.
   */
  @Override public void unbind(T target) {
    target.tvCancel = null;
    target.tvSure = null;
    target.llCoverBoard = null;
    target.slideViewByTv = null;
    target.menuNavigation = null;
    target.llEditProgramme = null;
    target.llSelectProgrammeModle = null;
    target.gvProgrammeCells = null;
    target.sbTextSize = null;
    target.ivAddBg1 = null;
    target.cbAddBg1 = null;
    target.llAddBg1 = null;
    target.ivAddBg2 = null;
    target.cbAddBg2 = null;
    target.llAddBg2 = null;
    target.ivAddImg = null;
    target.seekBarAlpha = null;
  }
}
