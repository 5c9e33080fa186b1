/*
 * Binds and releases the eleven views of the audio push screen on a VzanLivePushHWAudioActivity.
 * bind looks up each view id in source through the finder, casts it and stores it in the matching
 * target field; unbind sets those same fields back to null. Both methods touch the same eleven
 * fields, so a field added to one has to be added to the other.
 */
package cn.cyvovan.wmlive.vzanpush;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;

/**
 * The bound on T lets this binder fill fields on VzanLivePushHWAudioActivity or any subclass,
 * since it writes the fields directly on target.
 */
public class VzanLivePushHWAudioActivity$$ViewBinder<T extends VzanLivePushHWAudioActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the given field description when the layout lacks an id, so a
   * missing view stops binding here instead of leaving the field null; the local view is reused
   * for every lookup.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.btnRight, "field 'btnRight'");
    target.btnRight = finder.castView(view, R.id.btnRight, "field 'btnRight'");
    view = finder.findRequiredView(source, R.id.ll_audioBg, "field 'llAudioBg'");
    target.llAudioBg = finder.castView(view, R.id.ll_audioBg, "field 'llAudioBg'");
    view = finder.findRequiredView(source, R.id.tvAudioState, "field 'tvAudioState'");
    target.tvAudioState = finder.castView(view, R.id.tvAudioState, "field 'tvAudioState'");
    view = finder.findRequiredView(source, R.id.button_audio, "field 'buttonAudio'");
    target.buttonAudio = finder.castView(view, R.id.button_audio, "field 'buttonAudio'");
    view = finder.findRequiredView(source, R.id.tvRecoderState, "field 'tvRecoderState'");
    target.tvRecoderState = finder.castView(view, R.id.tvRecoderState, "field 'tvRecoderState'");
    view = finder.findRequiredView(source, R.id.ivAddBgMuisc, "field 'ivAddBgMuisc'");
    target.ivAddBgMuisc = finder.castView(view, R.id.ivAddBgMuisc, "field 'ivAddBgMuisc'");
    view = finder.findRequiredView(source, R.id.tvPushBytes, "field 'tvPushBytes'");
    target.tvPushBytes = finder.castView(view, R.id.tvPushBytes, "field 'tvPushBytes'");
    view = finder.findRequiredView(source, R.id.tvPushDelay, "field 'tvPushDelay'");
    target.tvPushDelay = finder.castView(view, R.id.tvPushDelay, "field 'tvPushDelay'");
    view = finder.findRequiredView(source, R.id.frameVideoPreview, "field 'frameVideoPreview'");
    target.frameVideoPreview = finder.castView(view, R.id.frameVideoPreview, "field 'frameVideoPreview'");
  }

  /**
   * Clears every field that bind set, in the same order, so the activity stops holding these
   * views.
   */
  @Override
  public void unbind(T target) {
    target.btnBack = null;
    target.tvTitle = null;
    target.btnRight = null;
    target.llAudioBg = null;
    target.tvAudioState = null;
    target.buttonAudio = null;
    target.tvRecoderState = null;
    target.ivAddBgMuisc = null;
    target.tvPushBytes = null;
    target.tvPushDelay = null;
    target.frameVideoPreview = null;
  }
}
