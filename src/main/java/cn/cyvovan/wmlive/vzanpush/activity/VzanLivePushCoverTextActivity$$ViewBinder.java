/*
 * Binds the cover-text screen's views to its fields by resource id and releases them again. bind
 * looks up every view in the given source, casts it to the field's declared type and assigns it to
 * the target; unbind clears the same fields. Both methods must list the same fields, so a view
 * added to one belongs in the other.
 */
package cn.cyvovan.wmlive.vzanpush.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.vzanpush.widget.EditCoverMenuNavigationLayout;
import cn.cyvovan.wmlive.vzanpush.widget.ZoomImageView;
import cn.cyvovan.wmlive.weight.ColorPicker;

import com.vellevik.uikit.togglebutton.ToggleButtonView;

public class VzanLivePushCoverTextActivity$$ViewBinder<T extends VzanLivePushCoverTextActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the layout lacks the id, so a
    // missing view stops binding at once and never leaves a null field. castView then casts the
    // view to the field's own type.
    view = finder.findRequiredView(source, R.id.tvCancel, "field 'tvCancel'");
    target.tvCancel = finder.castView(view, R.id.tvCancel, "field 'tvCancel'");
    view = finder.findRequiredView(source, R.id.tvSure, "field 'tvSure'");
    target.tvSure = finder.castView(view, R.id.tvSure, "field 'tvSure'");
    view = finder.findRequiredView(source, R.id.llCoverBoard, "field 'llCoverBoard'");
    target.llCoverBoard = finder.castView(view, R.id.llCoverBoard, "field 'llCoverBoard'");
    // Here the id and the field name differ (scaleCoverImage goes to zoomImageView). Renaming
    // either side means changing this pair and the matching @Bind on the activity field.
    view = finder.findRequiredView(source, R.id.scaleCoverImage, "field 'zoomImageView'");
    target.zoomImageView = finder.castView(view, R.id.scaleCoverImage, "field 'zoomImageView'");
    view = finder.findRequiredView(source, R.id.menuNavigation, "field 'menuNavigation'");
    target.menuNavigation = finder.castView(view, R.id.menuNavigation, "field 'menuNavigation'");
    // More id/field mismatches follow: text_size_layout to llSize, text_color_layout to rlColor,
    // time_et_input to etInput and ivclose to ivDelete.
    view = finder.findRequiredView(source, R.id.text_size_layout, "field 'llSize'");
    target.llSize = finder.castView(view, R.id.text_size_layout, "field 'llSize'");
    view = finder.findRequiredView(source, R.id.text_color_layout, "field 'rlColor'");
    target.rlColor = finder.castView(view, R.id.text_color_layout, "field 'rlColor'");
    view = finder.findRequiredView(source, R.id.time_et_input, "field 'etInput'");
    target.etInput = finder.castView(view, R.id.time_et_input, "field 'etInput'");
    view = finder.findRequiredView(source, R.id.ivclose, "field 'ivDelete'");
    target.ivDelete = finder.castView(view, R.id.ivclose, "field 'ivDelete'");
    view = finder.findRequiredView(source, R.id.tbBtnOrientation, "field 'tbBtnOrientation'");
    target.tbBtnOrientation = finder.castView(view, R.id.tbBtnOrientation, "field 'tbBtnOrientation'");
    view = finder.findRequiredView(source, R.id.colorpicker, "field 'colorPicker'");
    target.colorPicker = finder.castView(view, R.id.colorpicker, "field 'colorPicker'");
    view = finder.findRequiredView(source, R.id.color_sblight, "field 'seekBarLight'");
    target.seekBarLight = finder.castView(view, R.id.color_sblight, "field 'seekBarLight'");
    view = finder.findRequiredView(source, R.id.color_sbalpha, "field 'seekBarAlpha'");
    target.seekBarAlpha = finder.castView(view, R.id.color_sbalpha, "field 'seekBarAlpha'");
    view = finder.findRequiredView(source, R.id.ivDeleteCover, "field 'ivDeleteCover'");
    target.ivDeleteCover = finder.castView(view, R.id.ivDeleteCover, "field 'ivDeleteCover'");
  }

  @Override
  public void unbind(T target) {
    // All fourteen references set in bind are nulled here, so the target keeps no views after
    // unbinding.
    target.tvCancel = null;
    target.tvSure = null;
    target.llCoverBoard = null;
    target.zoomImageView = null;
    target.menuNavigation = null;
    target.llSize = null;
    target.rlColor = null;
    target.etInput = null;
    target.ivDelete = null;
    target.tbBtnOrientation = null;
    target.colorPicker = null;
    target.seekBarLight = null;
    target.seekBarAlpha = null;
    target.ivDeleteCover = null;
  }
}
