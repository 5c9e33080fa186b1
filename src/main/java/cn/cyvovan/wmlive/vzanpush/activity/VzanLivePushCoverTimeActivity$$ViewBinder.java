/*
 * Generated ButterKnife binder that connects the cover-time editor activity's fields to views in
 * its layout. The bind method looks up each view by resource id from the source and casts it to
 * the field's type. The unbind method clears the same thirteen fields afterwards. Both methods
 * must stay in step with the activity's @Bind fields, so adding, renaming or retyping a field
 * means changing both here.
 */
package cn.cyvovan.wmlive.vzanpush.activity;

import android.view.View;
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
import cn.cyvovan.wmlive.weight.WheelView;

public class VzanLivePushCoverTimeActivity$$ViewBinder<T extends VzanLivePushCoverTimeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Each findRequiredView fails with the quoted "field '...'" text when the id is missing
        // from the layout, and castView fails the same way when the view's class does not match,
        // so a layout change surfaces at bind time rather than as a later null. The id tvCancel
        // goes into the field tvCancle as spelled.
        target.tvCancle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvCancel, "field 'tvCancle'"), R.id.tvCancel, "field 'tvCancle'");
        target.tvSure = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvSure, "field 'tvSure'"), R.id.tvSure, "field 'tvSure'");
        target.llCoverBoard = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.llCoverBoard, "field 'llCoverBoard'"), R.id.llCoverBoard, "field 'llCoverBoard'");
        target.scaleCoverImage = (ZoomImageView) finder.castView((View) finder.findRequiredView(source, R.id.scaleCoverImage, "field 'scaleCoverImage'"), R.id.scaleCoverImage, "field 'scaleCoverImage'");
        target.menuNavigation = (EditCoverMenuNavigationLayout) finder.castView((View) finder.findRequiredView(source, R.id.menuNavigation, "field 'menuNavigation'"), R.id.menuNavigation, "field 'menuNavigation'");
        target.llSize = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.time_size_layout, "field 'llSize'"), R.id.time_size_layout, "field 'llSize'");
        target.sbProgress = (SeekBar) finder.castView((View) finder.findRequiredView(source, R.id.sb_progress, "field 'sbProgress'"), R.id.sb_progress, "field 'sbProgress'");
        target.wvSize = (WheelView) finder.castView((View) finder.findRequiredView(source, R.id.time_size_wv, "field 'wvSize'"), R.id.time_size_wv, "field 'wvSize'");
        target.llColor = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.time_color_layout, "field 'llColor'"), R.id.time_color_layout, "field 'llColor'");
        target.colorPicker = (ColorPicker) finder.castView((View) finder.findRequiredView(source, R.id.colorpicker, "field 'colorPicker'"), R.id.colorpicker, "field 'colorPicker'");
        target.seekBarLight = (SeekBar) finder.castView((View) finder.findRequiredView(source, R.id.color_sblight, "field 'seekBarLight'"), R.id.color_sblight, "field 'seekBarLight'");
        target.seekBarAlpha = (SeekBar) finder.castView((View) finder.findRequiredView(source, R.id.color_sbalpha, "field 'seekBarAlpha'"), R.id.color_sbalpha, "field 'seekBarAlpha'");
        target.ivDeleteCover = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ivDeleteCover, "field 'ivDeleteCover'"), R.id.ivDeleteCover, "field 'ivDeleteCover'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every bound field drops the activity's references to its views; any field code
        // reads after unbind will be null.
        target.tvCancle = null;
        target.tvSure = null;
        target.llCoverBoard = null;
        target.scaleCoverImage = null;
        target.menuNavigation = null;
        target.llSize = null;
        target.sbProgress = null;
        target.wvSize = null;
        target.llColor = null;
        target.colorPicker = null;
        target.seekBarLight = null;
        target.seekBarAlpha = null;
        target.ivDeleteCover = null;
    }
}
