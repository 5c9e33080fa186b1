/*
 * Binds the ten views of the small-video replay edit screen onto the activity's fields and clears
 * them again. bind looks up each view by its layout id in the given source, casts it to the
 * field's type and stores it on the target. unbind sets every one of those fields back to null, so
 * it should only run once the screen's views are no longer used.
 */
package cn.cyvovan.wmlive.newversion.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.newversion.activity.view.LiveingControlCutHalfView;

/**
 * The generic bound lets one binder serve EditReplaySmallVideoActivity or any subclass of it,
 * since it only writes the fields declared there.
 */
public class EditReplaySmallVideoActivity$$ViewBinder<T extends EditReplaySmallVideoActivity> implements ButterKnife.ViewBinder<T> {
    public EditReplaySmallVideoActivity$$ViewBinder() {
    }

    /**
     * Each view is required: findRequiredView fails when the id is missing from source, and the
     * quoted field name is what that failure and any failed cast report.
     */
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.cutHalfView = (LiveingControlCutHalfView)finder.castView((View)finder.findRequiredView(source, R.id.wz_cutvideo_halfview, "field 'cutHalfView'"), R.id.wz_cutvideo_halfview, "field 'cutHalfView'");
        target.flVideo = (FrameLayout)finder.castView((View)finder.findRequiredView(source, R.id.wz_cutvideo_fl, "field 'flVideo'"), R.id.wz_cutvideo_fl, "field 'flVideo'");
        target.ivBackground = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.wz_cutvideo_ivpre, "field 'ivBackground'"), R.id.wz_cutvideo_ivpre, "field 'ivBackground'");
        target.llPrepare = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.wz_cutvideo_ll_progressbar, "field 'llPrepare'"), R.id.wz_cutvideo_ll_progressbar, "field 'llPrepare'");
        target.llEditTimesBoard = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.llEditTimesBoard, "field 'llEditTimesBoard'"), R.id.llEditTimesBoard, "field 'llEditTimesBoard'");
        target.llEditFromTime = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.llEditFromTime, "field 'llEditFromTime'"), R.id.llEditFromTime, "field 'llEditFromTime'");
        target.tvEditFromTime = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tvEditFromTime, "field 'tvEditFromTime'"), R.id.tvEditFromTime, "field 'tvEditFromTime'");
        target.llEditEndTime = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.llEditEndTime, "field 'llEditEndTime'"), R.id.llEditEndTime, "field 'llEditEndTime'");
        target.tvEditEndTime = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tvEditEndTime, "field 'tvEditEndTime'"), R.id.tvEditEndTime, "field 'tvEditEndTime'");
        target.btnCut = (Button)finder.castView((View)finder.findRequiredView(source, R.id.btnCut, "field 'btnCut'"), R.id.btnCut, "field 'btnCut'");
    }

    /**
     * Nulls the same ten fields bind filled, so the target no longer holds references to the
     * released views.
     */
    public void unbind(T target) {
        target.cutHalfView = null;
        target.flVideo = null;
        target.ivBackground = null;
        target.llPrepare = null;
        target.llEditTimesBoard = null;
        target.llEditFromTime = null;
        target.tvEditFromTime = null;
        target.llEditEndTime = null;
        target.tvEditEndTime = null;
        target.btnCut = null;
    }
}
