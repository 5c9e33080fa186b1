/*
 * Looks up the views of the camera-switching screen by resource id and stores them in the
 * activity's fields, then clears those fields again. bind runs findRequiredView on the given
 * source for each id, casts the result with castView and assigns it to the target; unbind sets the
 * same thirty-three fields back to null. The quoted field names are descriptions passed to the
 * Finder, which it uses in the exception message when a view is missing or has the wrong type.
 */
package cn.cyvovan.wmlive.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;

public class LcpSwtichVzanLivePlayerActivity$$ViewBinder<T extends cn.cyvovan.wmlive.activity.LcpSwtichVzanLivePlayerActivity>
		implements ButterKnife.ViewBinder<T> {
	/**
	 * Runs the lookups in a fixed order: the title bar, the main surface and its loading bar, the
	 * translate button, the board container, and the comment input and send button. It then binds
	 * four identical groups of views for inputs 1 to 4, and finally the settings list.
	 * findRequiredView throws when an id is absent from source, so a layout missing any of these
	 * ids fails here rather than later with a null field.
	 */
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// One local is reused for every lookup; each value goes through castView before the next
		// findRequiredView overwrites it.
		View view;
		// Each id appears twice, once for the lookup and once for the cast, and the description
		// string must name the field actually being assigned.
		view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
		target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
		view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
		target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
		// The field name playerSurfaceView differs from the id surfaceview, so a rename has to
		// touch both the id arguments and the assignment.
		view = finder.findRequiredView(source, R.id.surfaceview, "field 'playerSurfaceView'");
		target.playerSurfaceView = finder.castView(view, R.id.surfaceview, "field 'playerSurfaceView'");
		view = finder.findRequiredView(source, R.id.pbLoadingTotal, "field 'pbLoadingTotal'");
		target.pbLoadingTotal = finder.castView(view, R.id.pbLoadingTotal, "field 'pbLoadingTotal'");
		view = finder.findRequiredView(source, R.id.btnSwitchTranslate, "field 'btnSwitchTranslate'");
		target.btnSwitchTranslate = finder.castView(view, R.id.btnSwitchTranslate, "field 'btnSwitchTranslate'");
		view = finder.findRequiredView(source, R.id.llViewBoard, "field 'llViewBoard'");
		target.llViewBoard = finder.castView(view, R.id.llViewBoard, "field 'llViewBoard'");
		view = finder.findRequiredView(source, R.id.btnSend, "field 'btnSend'");
		target.btnSend = finder.castView(view, R.id.btnSend, "field 'btnSend'");
		view = finder.findRequiredView(source, R.id.etBarrage, "field 'etBarrage'");
		target.etBarrage = finder.castView(view, R.id.etBarrage, "field 'etBarrage'");
		// From sv_lcps1 to pbLoading4 the same six lookups repeat for each input. A wrong id in
		// one group would bind another input's view, or throw in castView if the types differ.
		view = finder.findRequiredView(source, R.id.sv_lcps1, "field 'svLcps1'");
		target.svLcps1 = finder.castView(view, R.id.sv_lcps1, "field 'svLcps1'");
		view = finder.findRequiredView(source, R.id.btnSwtichVoice1, "field 'btnSwtichVoice1'");
		target.btnSwtichVoice1 = finder.castView(view, R.id.btnSwtichVoice1, "field 'btnSwtichVoice1'");
		view = finder.findRequiredView(source, R.id.btnSwitchPinP1, "field 'btnSwitchPinP1'");
		target.btnSwitchPinP1 = finder.castView(view, R.id.btnSwitchPinP1, "field 'btnSwitchPinP1'");
		view = finder.findRequiredView(source, R.id.btnSwitchLcps1, "field 'btnSwitchLcps1'");
		target.btnSwitchLcps1 = finder.castView(view, R.id.btnSwitchLcps1, "field 'btnSwitchLcps1'");
		view = finder.findRequiredView(source, R.id.lcp1PushState, "field 'lcp1PushState'");
		target.lcp1PushState = finder.castView(view, R.id.lcp1PushState, "field 'lcp1PushState'");
		view = finder.findRequiredView(source, R.id.pbLoading1, "field 'pbLoading1'");
		target.pbLoading1 = finder.castView(view, R.id.pbLoading1, "field 'pbLoading1'");
		view = finder.findRequiredView(source, R.id.sv_lcps2, "field 'svLcps2'");
		target.svLcps2 = finder.castView(view, R.id.sv_lcps2, "field 'svLcps2'");
		view = finder.findRequiredView(source, R.id.btnSwtichVoice2, "field 'btnSwtichVoice2'");
		target.btnSwtichVoice2 = finder.castView(view, R.id.btnSwtichVoice2, "field 'btnSwtichVoice2'");
		view = finder.findRequiredView(source, R.id.btnSwitchPinP2, "field 'btnSwitchPinP2'");
		target.btnSwitchPinP2 = finder.castView(view, R.id.btnSwitchPinP2, "field 'btnSwitchPinP2'");
		view = finder.findRequiredView(source, R.id.btnSwitchLcps2, "field 'btnSwitchLcps2'");
		target.btnSwitchLcps2 = finder.castView(view, R.id.btnSwitchLcps2, "field 'btnSwitchLcps2'");
		view = finder.findRequiredView(source, R.id.lcp2PushState, "field 'lcp2PushState'");
		target.lcp2PushState = finder.castView(view, R.id.lcp2PushState, "field 'lcp2PushState'");
		view = finder.findRequiredView(source, R.id.pbLoading2, "field 'pbLoading2'");
		target.pbLoading2 = finder.castView(view, R.id.pbLoading2, "field 'pbLoading2'");
		view = finder.findRequiredView(source, R.id.sv_lcps3, "field 'svLcps3'");
		target.svLcps3 = finder.castView(view, R.id.sv_lcps3, "field 'svLcps3'");
		view = finder.findRequiredView(source, R.id.btnSwtichVoice3, "field 'btnSwtichVoice3'");
		target.btnSwtichVoice3 = finder.castView(view, R.id.btnSwtichVoice3, "field 'btnSwtichVoice3'");
		view = finder.findRequiredView(source, R.id.btnSwitchPinP3, "field 'btnSwitchPinP3'");
		target.btnSwitchPinP3 = finder.castView(view, R.id.btnSwitchPinP3, "field 'btnSwitchPinP3'");
		view = finder.findRequiredView(source, R.id.btnSwitchLcps3, "field 'btnSwitchLcps3'");
		target.btnSwitchLcps3 = finder.castView(view, R.id.btnSwitchLcps3, "field 'btnSwitchLcps3'");
		view = finder.findRequiredView(source, R.id.lcp3PushState, "field 'lcp3PushState'");
		target.lcp3PushState = finder.castView(view, R.id.lcp3PushState, "field 'lcp3PushState'");
		view = finder.findRequiredView(source, R.id.pbLoading3, "field 'pbLoading3'");
		target.pbLoading3 = finder.castView(view, R.id.pbLoading3, "field 'pbLoading3'");
		view = finder.findRequiredView(source, R.id.sv_lcps4, "field 'svLcps4'");
		target.svLcps4 = finder.castView(view, R.id.sv_lcps4, "field 'svLcps4'");
		view = finder.findRequiredView(source, R.id.btnSwtichVoice4, "field 'btnSwtichVoice4'");
		target.btnSwtichVoice4 = finder.castView(view, R.id.btnSwtichVoice4, "field 'btnSwtichVoice4'");
		view = finder.findRequiredView(source, R.id.btnSwitchPinP4, "field 'btnSwitchPinP4'");
		target.btnSwitchPinP4 = finder.castView(view, R.id.btnSwitchPinP4, "field 'btnSwitchPinP4'");
		view = finder.findRequiredView(source, R.id.btnSwitchLcps4, "field 'btnSwitchLcps4'");
		target.btnSwitchLcps4 = finder.castView(view, R.id.btnSwitchLcps4, "field 'btnSwitchLcps4'");
		view = finder.findRequiredView(source, R.id.lcp4PushState, "field 'lcp4PushState'");
		target.lcp4PushState = finder.castView(view, R.id.lcp4PushState, "field 'lcp4PushState'");
		view = finder.findRequiredView(source, R.id.pbLoading4, "field 'pbLoading4'");
		target.pbLoading4 = finder.castView(view, R.id.pbLoading4, "field 'pbLoading4'");
		view = finder.findRequiredView(source, R.id.listview_setting, "field 'listviewSetting'");
		target.listviewSetting = finder.castView(view, R.id.listview_setting, "field 'listviewSetting'");
	}

	/**
	 * Nulls exactly the fields that bind assigned, so the activity stops referring to those views
	 * after unbinding.
	 */
	@Override
	public void unbind(T target) {
		target.btnBack = null;
		target.tvTitle = null;
		target.playerSurfaceView = null;
		target.pbLoadingTotal = null;
		target.btnSwitchTranslate = null;
		target.llViewBoard = null;
		target.btnSend = null;
		target.etBarrage = null;
		target.svLcps1 = null;
		target.btnSwtichVoice1 = null;
		target.btnSwitchPinP1 = null;
		target.btnSwitchLcps1 = null;
		target.lcp1PushState = null;
		target.pbLoading1 = null;
		target.svLcps2 = null;
		target.btnSwtichVoice2 = null;
		target.btnSwitchPinP2 = null;
		target.btnSwitchLcps2 = null;
		target.lcp2PushState = null;
		target.pbLoading2 = null;
		target.svLcps3 = null;
		target.btnSwtichVoice3 = null;
		target.btnSwitchPinP3 = null;
		target.btnSwitchLcps3 = null;
		target.lcp3PushState = null;
		target.pbLoading3 = null;
		target.svLcps4 = null;
		target.btnSwtichVoice4 = null;
		target.btnSwitchPinP4 = null;
		target.btnSwitchLcps4 = null;
		target.lcp4PushState = null;
		target.pbLoading4 = null;
		target.listviewSetting = null;
	}
}
