/*
 * Fills the seven view fields of the cover GIF screen from its inflated layout, and clears them
 * again. bind looks up each id as a required view and casts it to the field's type. unbind sets
 * the same fields to null, so the target no longer holds the views.
 */
package cn.cyvovan.wmlive.vzanpush.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;

public class VzanLivePushCoverGifActivity$$ViewBinder<T extends cn.cyvovan.wmlive.vzanpush.activity.VzanLivePushCoverGifActivity> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails, naming the quoted field, if the id is absent from source.
		// castView checks the view against the field type, so R.id.tvCancel fills tvCancle.
		view = finder.findRequiredView(source, R.id.tvCancel, "field 'tvCancle'");
		target.tvCancle = finder.castView(view, R.id.tvCancel, "field 'tvCancle'");
		view = finder.findRequiredView(source, R.id.tvSure, "field 'tvSure'");
		target.tvSure = finder.castView(view, R.id.tvSure, "field 'tvSure'");
		view = finder.findRequiredView(source, R.id.llCoverBoard, "field 'llCoverBoard'");
		target.llCoverBoard = finder.castView(view, R.id.llCoverBoard, "field 'llCoverBoard'");
		view = finder.findRequiredView(source, R.id.zoomSlideView, "field 'zoomSlideView'");
		target.zoomSlideView = finder.castView(view, R.id.zoomSlideView, "field 'zoomSlideView'");
		view = finder.findRequiredView(source, R.id.seekBarScale, "field 'seekBarScale'");
		target.seekBarScale = finder.castView(view, R.id.seekBarScale, "field 'seekBarScale'");
		view = finder.findRequiredView(source, R.id.tvAddGif, "field 'tvAddGif'");
		target.tvAddGif = finder.castView(view, R.id.tvAddGif, "field 'tvAddGif'");
		view = finder.findRequiredView(source, R.id.gvGifModleType, "field 'gvGifModleType'");
		target.gvGifModleType = finder.castView(view, R.id.gvGifModleType, "field 'gvGifModleType'");
	}

	/**
	 * Nulls exactly the fields that bind sets, so a field added to bind needs a matching line
	 * here.
	 */
	@Override public void unbind(T target) {
		target.tvCancle = null;
		target.tvSure = null;
		target.llCoverBoard = null;
		target.zoomSlideView = null;
		target.seekBarScale = null;
		target.tvAddGif = null;
		target.gvGifModleType = null;
	}
}
