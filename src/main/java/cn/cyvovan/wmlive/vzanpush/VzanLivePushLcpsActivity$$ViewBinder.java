/*
 * Connects the view fields of VzanLivePushLcpsActivity to its layout through ButterKnife. bind
 * finds each view by resource id in source, casts it to the field's declared type and assigns it
 * to target. unbind sets the same fields back to null. bind must run once the layout exists and
 * before the fields are used, and unbind runs once they are no longer needed, so the activity does
 * not keep its views after that.
 */
package cn.cyvovan.wmlive.vzanpush;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.vzanpush.layout.FoucsAnimationLayout;
import cn.cyvovan.wmlive.vzanpush.layout.LcpsBottonMenuLayout;
import cn.cyvovan.wmlive.vzanpush.layout.LcpsLeftMenuCoverLayout;
import cn.cyvovan.wmlive.vzanpush.layout.LcpsLeftMenuSoundEffectLayout;
import cn.cyvovan.wmlive.vzanpush.layout.LcpsLeftMenuSourceLayout;
import cn.cyvovan.wmlive.vzanpush.layout.LcpsTopMenuLayout;
import cn.cyvovan.wmlive.vzanpush.layout.StartStreamLoadingLayout;
import cn.cyvovan.wmlive.vzanpush.widget.VZanPushGuideLcpsLayout;
import cn.cyvovan.wmlive.vzanpush.widget.VZanPushRecordingCountLayout;
import cn.cyvovan.wmlive.vzanpush.widget.VZanPushUnlockLayout;

/**
 * Silences all warnings for this class of repeated casts; the type bound lets the same binder fill
 * any subclass of the activity.
 */
@SuppressWarnings("ALL")
public class VzanLivePushLcpsActivity$$ViewBinder<T extends VzanLivePushLcpsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Every lookup is required: a missing id makes findRequiredView throw, and a view of
        // another type makes castView throw, both naming the field through the "field '...'" text,
        // so one wrong id stops the binding of all later fields.
        target.push_video_rl = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.push_video_rl, "field 'push_video_rl'"), R.id.push_video_rl, "field 'push_video_rl'");
        // The id rl_content differs from the field name rlMContent, and the layout must declare a
        // FoucsAnimationLayout there for the cast to pass.
        target.rlMContent = (FoucsAnimationLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_content, "field 'rlMContent'"), R.id.rl_content, "field 'rlMContent'");
        target.rlTop = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_top, "field 'rlTop'"), R.id.rl_top, "field 'rlTop'");
        target.btnBack = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btnBack, "field 'btnBack'"), R.id.btnBack, "field 'btnBack'");
        target.llBatteryAndPushState = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.llBatteryAndPushState, "field 'llBatteryAndPushState'"), R.id.llBatteryAndPushState, "field 'llBatteryAndPushState'");
        target.tvBattery = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvBattery, "field 'tvBattery'"), R.id.tvBattery, "field 'tvBattery'");
        target.llPushState = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.llPushState, "field 'llPushState'"), R.id.llPushState, "field 'llPushState'");
        target.tvPushState = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvPushState, "field 'tvPushState'"), R.id.tvPushState, "field 'tvPushState'");
        target.tvPushBytes = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvPushBytes, "field 'tvPushBytes'"), R.id.tvPushBytes, "field 'tvPushBytes'");
        target.llVpolyPushBytes = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.llVpolyPushBytes, "field 'llVpolyPushBytes'"), R.id.llVpolyPushBytes, "field 'llVpolyPushBytes'");
        // llPushRecordCount, and the fields from llLockBoard to llBottonMenu, are typed as the
        // project's own layout classes, so the layout must declare those classes or subclasses of
        // them.
        target.llPushRecordCount = (VZanPushRecordingCountLayout) finder.castView((View) finder.findRequiredView(source, R.id.llPushRecordCount, "field 'llPushRecordCount'"), R.id.llPushRecordCount, "field 'llPushRecordCount'");
        target.tvPushDelay = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvPushDelay, "field 'tvPushDelay'"), R.id.tvPushDelay, "field 'tvPushDelay'");
        target.llVideoPreviewBoard = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.llVideoPreviewBoard, "field 'llVideoPreviewBoard'"), R.id.llVideoPreviewBoard, "field 'llVideoPreviewBoard'");
        // Bound as a plain FrameLayout, so any FrameLayout subclass in the layout also passes the
        // cast.
        target.frameVideoPreview = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.frameVideoPreview, "field 'frameVideoPreview'"), R.id.frameVideoPreview, "field 'frameVideoPreview'");
        target.llLockBoard = (VZanPushUnlockLayout) finder.castView((View) finder.findRequiredView(source, R.id.llLockBoard, "field 'llLockBoard'"), R.id.llLockBoard, "field 'llLockBoard'");
        target.llStartLoading = (StartStreamLoadingLayout) finder.castView((View) finder.findRequiredView(source, R.id.llStartLoading, "field 'llStartLoading'"), R.id.llStartLoading, "field 'llStartLoading'");
        target.llGuideBoard = (VZanPushGuideLcpsLayout) finder.castView((View) finder.findRequiredView(source, R.id.llGuideBoard, "field 'llGuideBoard'"), R.id.llGuideBoard, "field 'llGuideBoard'");
        // The id llLeftBtn is bound to the field llLeftMenuLayout, another place where the id and
        // the field name differ.
        target.llLeftMenuLayout = (LcpsLeftMenuSourceLayout) finder.castView((View) finder.findRequiredView(source, R.id.llLeftBtn, "field 'llLeftMenuLayout'"), R.id.llLeftBtn, "field 'llLeftMenuLayout'");
        target.llTopMenus = (LcpsTopMenuLayout) finder.castView((View) finder.findRequiredView(source, R.id.llTopMenus, "field 'llTopMenus'"), R.id.llTopMenus, "field 'llTopMenus'");
        target.llLeftMenuSoundEffect = (LcpsLeftMenuSoundEffectLayout) finder.castView((View) finder.findRequiredView(source, R.id.llLeftMenuSoundEffect, "field 'llLeftMenuSoundEffect'"), R.id.llLeftMenuSoundEffect, "field 'llLeftMenuSoundEffect'");
        target.llLeftMenuCover = (LcpsLeftMenuCoverLayout) finder.castView((View) finder.findRequiredView(source, R.id.llLeftMenuCover, "field 'llLeftMenuCover'"), R.id.llLeftMenuCover, "field 'llLeftMenuCover'");
        target.llBottonMenu = (LcpsBottonMenuLayout) finder.castView((View) finder.findRequiredView(source, R.id.llBottonMenu, "field 'llBottonMenu'"), R.id.llBottonMenu, "field 'llBottonMenu'");
        target.ivLcpsLock = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ivLcpsLock, "field 'ivLcpsLock'"), R.id.ivLcpsLock, "field 'ivLcpsLock'");
        // Last of the 24 bound fields; a field added to the activity needs a line here and a
        // matching null in unbind.
        target.llTime = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.llTime, "field 'llTime'"), R.id.llTime, "field 'llTime'");
    }

    /**
     * Clears exactly the fields set in bind, in the same order, so the activity drops its
     * references to them; it only reassigns fields and does not touch the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.push_video_rl = null;
        target.rlMContent = null;
        target.rlTop = null;
        target.btnBack = null;
        target.llBatteryAndPushState = null;
        target.tvBattery = null;
        target.llPushState = null;
        target.tvPushState = null;
        target.tvPushBytes = null;
        target.llVpolyPushBytes = null;
        target.llPushRecordCount = null;
        target.tvPushDelay = null;
        target.llVideoPreviewBoard = null;
        target.frameVideoPreview = null;
        target.llLockBoard = null;
        target.llStartLoading = null;
        target.llGuideBoard = null;
        target.llLeftMenuLayout = null;
        target.llTopMenus = null;
        target.llLeftMenuSoundEffect = null;
        target.llLeftMenuCover = null;
        target.llBottonMenu = null;
        target.ivLcpsLock = null;
        target.llTime = null;
    }
}
