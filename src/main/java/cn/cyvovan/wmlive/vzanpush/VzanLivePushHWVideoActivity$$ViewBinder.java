/*
 * Generated view binder. Given a finder and a source, it looks up fourteen layout views by
 * resource id, casts each to its field's declared type and stores it on the target push activity.
 * unbind clears the same fourteen fields to null. bind has to run before the activity reads any of
 * these fields, and both methods cover the same fields, so unbind leaves no view reference behind.
 */
package cn.cyvovan.wmlive.vzanpush;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.vzanpush.layout.FoucsAnimationLayout;
import cn.cyvovan.wmlive.vzanpush.layout.VZanLivePushBottonMenuLayout;

/**
 * T is bounded by the activity, so the generated code can assign its package-private fields
 * directly; a subclass of the activity can reuse this binder.
 */
public class VzanLivePushHWVideoActivity$$ViewBinder<T extends VzanLivePushHWVideoActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each pair of calls first requires the view to exist, failing with the quoted field
     * description if it is absent, and then casts it to the field type. A layout that lacks an id,
     * or holds a different widget type under it, therefore fails at bind time rather than later.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.push_video_rl, "field 'push_video_rl'");
        target.push_video_rl = (RelativeLayout) finder.castView(view, R.id.push_video_rl, "field 'push_video_rl'");
        view = finder.findRequiredView(source, R.id.rl_content, "field 'rlMContent'");
        target.rlMContent = (FoucsAnimationLayout) finder.castView(view, R.id.rl_content, "field 'rlMContent'");
        view = finder.findRequiredView(source, R.id.rl_top, "field 'rlTop'");
        target.rlTop = (RelativeLayout) finder.castView(view, R.id.rl_top, "field 'rlTop'");
        view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack'");
        target.btnBack = (Button) finder.castView(view, R.id.btnBack, "field 'btnBack'");
        view = finder.findRequiredView(source, R.id.llBatteryAndPushState, "field 'llBatteryAndPushState'");
        target.llBatteryAndPushState = (LinearLayout) finder.castView(view, R.id.llBatteryAndPushState, "field 'llBatteryAndPushState'");
        view = finder.findRequiredView(source, R.id.tvBattery, "field 'tvBattery'");
        target.tvBattery = (TextView) finder.castView(view, R.id.tvBattery, "field 'tvBattery'");
        view = finder.findRequiredView(source, R.id.llPushState, "field 'llPushState'");
        target.llPushState = (LinearLayout) finder.castView(view, R.id.llPushState, "field 'llPushState'");
        view = finder.findRequiredView(source, R.id.tvPushState, "field 'tvPushState'");
        target.tvPushState = (TextView) finder.castView(view, R.id.tvPushState, "field 'tvPushState'");
        view = finder.findRequiredView(source, R.id.tvPushBytes, "field 'tvPushBytes'");
        target.tvPushBytes = (TextView) finder.castView(view, R.id.tvPushBytes, "field 'tvPushBytes'");
        view = finder.findRequiredView(source, R.id.tvPushDelay, "field 'tvPushDelay'");
        target.tvPushDelay = (TextView) finder.castView(view, R.id.tvPushDelay, "field 'tvPushDelay'");
        view = finder.findRequiredView(source, R.id.llVideoPreviewBoard, "field 'llVideoPreviewBoard'");
        target.llVideoPreviewBoard = (LinearLayout) finder.castView(view, R.id.llVideoPreviewBoard, "field 'llVideoPreviewBoard'");
        view = finder.findRequiredView(source, R.id.frameVideoPreview, "field 'frameVideoPreview'");
        target.frameVideoPreview = (FrameLayout) finder.castView(view, R.id.frameVideoPreview, "field 'frameVideoPreview'");
        view = finder.findRequiredView(source, R.id.llVpolyPushBytes, "field 'llVpolyPushBytes'");
        target.llVpolyPushBytes = (LinearLayout) finder.castView(view, R.id.llVpolyPushBytes, "field 'llVpolyPushBytes'");
        // The bottom menu is cast to the app's own menu layout class, so the layout must declare
        // that custom view under this id.
        view = finder.findRequiredView(source, R.id.llBottonBtns, "field 'llBottonBtns'");
        target.llBottonBtns = (VZanLivePushBottonMenuLayout) finder.castView(view, R.id.llBottonBtns, "field 'llBottonBtns'");
    }

    /**
     * Sets every field assigned in bind back to null, in the same order. After this the activity
     * must not use them; its delayed tasks test llBottonBtns for null before touching views.
     */
    @Override public void unbind(T target) {
        target.push_video_rl = null;
        target.rlMContent = null;
        target.rlTop = null;
        target.btnBack = null;
        target.llBatteryAndPushState = null;
        target.tvBattery = null;
        target.llPushState = null;
        target.tvPushState = null;
        target.tvPushBytes = null;
        target.tvPushDelay = null;
        target.llVideoPreviewBoard = null;
        target.frameVideoPreview = null;
        target.llVpolyPushBytes = null;
        target.llBottonBtns = null;
    }
}
