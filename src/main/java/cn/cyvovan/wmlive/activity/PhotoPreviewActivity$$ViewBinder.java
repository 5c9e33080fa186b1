/*
 * Wires four views of the photo preview screen into a PhotoPreviewActivity. bind finds each view
 * by its resource id in the given source, casts it to the field's type and stores it. The
 * description string passed with each lookup names the field in the error that findRequiredView
 * raises when the id is missing. unbind clears the same four fields to null, so the activity stops
 * holding those views.
 */
package cn.cyvovan.wmlive.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;

public class PhotoPreviewActivity$$ViewBinder<T extends PhotoPreviewActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.viewPager = finder.castView(finder.findRequiredView(source, R.id.photoview_vp, "field 'viewPager'"), R.id.photoview_vp, "field 'viewPager'");
        target.rlTop = finder.castView(finder.findRequiredView(source, R.id.photoview_rl, "field 'rlTop'"), R.id.photoview_rl, "field 'rlTop'");
        target.ivBack = finder.castView(finder.findRequiredView(source, R.id.photoview_iv_back, "field 'ivBack'"), R.id.photoview_iv_back, "field 'ivBack'");
        target.tvCurrent = finder.castView(finder.findRequiredView(source, R.id.photoview_tv_current, "field 'tvCurrent'"), R.id.photoview_tv_current, "field 'tvCurrent'");
    }

    @Override
    public void unbind(T target) {
        target.viewPager = null;
        target.rlTop = null;
        target.ivBack = null;
        target.tvCurrent = null;
    }
}
