/*
 * Binds the eight views of the multi-platform push-address screen to the activity's fields, and
 * releases them again. bind looks up each id in the source through the Finder, which fails with
 * the quoted field description if the id is missing, and casts the result to the field's declared
 * type. unbind sets the same eight fields to null so the activity stops holding the view
 * hierarchy.
 */
package cn.cyvovan.wmlive.newversion201712.myliveing.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.weight.ListViewInScrollView;

import com.vellevik.uikit.togglebutton.ToggleButtonView;

public class AddMultiplePlatformRtmpsActivity$$ViewBinder<T extends cn.cyvovan.wmlive.newversion201712.myliveing.activity.AddMultiplePlatformRtmpsActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup passes the id and the field description twice: once to find the view and
        // once to the cast, so an error names the field in either step.
        target.btnBack = (ImageView) finder.castView((View) finder.findRequiredView(
                source, R.id.btn_back, "field 'btnBack'"), R.id.btn_back, "field 'btnBack'");
        target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(
                source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.tv_sure = (TextView) finder.castView((View) finder.findRequiredView(
                source, R.id.tv_sure, "field 'tv_sure'"), R.id.tv_sure, "field 'tv_sure'");
        // The toggle is a library view type, so a layout that puts a different view under this id
        // fails in castView rather than later in the activity.
        target.tbBtnOpenMultiple = (ToggleButtonView) finder.castView((View) finder.findRequiredView(
                source, R.id.tbBtnOpenMultiple, "field 'tbBtnOpenMultiple'"), R.id.tbBtnOpenMultiple,
                "field 'tbBtnOpenMultiple'");
        target.tvMultipleTips = (TextView) finder.castView((View) finder.findRequiredView(
                source, R.id.tvMultipleTips, "field 'tvMultipleTips'"), R.id.tvMultipleTips,
                "field 'tvMultipleTips'");
        target.llMultipleEditBoard = (LinearLayout) finder.castView((View) finder.findRequiredView(
                source, R.id.llMultipleEditBoard, "field 'llMultipleEditBoard'"),
                R.id.llMultipleEditBoard, "field 'llMultipleEditBoard'");
        target.lvEditMultipleRtmp = (ListViewInScrollView) finder.castView((View) finder.findRequiredView(
                source, R.id.lvEditMultipleRtmp, "field 'lvEditMultipleRtmp'"),
                R.id.lvEditMultipleRtmp, "field 'lvEditMultipleRtmp'");
        target.llAddRtmp = (LinearLayout) finder.castView((View) finder.findRequiredView(
                source, R.id.llAddRtmp, "field 'llAddRtmp'"),
                R.id.llAddRtmp, "field 'llAddRtmp'");
    }

    /**
     * Nulls exactly the fields set in bind. A field added to bind must also be cleared here.
     */
    @Override
    public void unbind(T target) {
        target.btnBack = null;
        target.tvTitle = null;
        target.tv_sure = null;
        target.tbBtnOpenMultiple = null;
        target.tvMultipleTips = null;
        target.llMultipleEditBoard = null;
        target.lvEditMultipleRtmp = null;
        target.llAddRtmp = null;
    }
}
