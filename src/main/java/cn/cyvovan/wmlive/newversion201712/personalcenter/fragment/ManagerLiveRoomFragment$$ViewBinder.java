/*
 * Binds the live-room management screen's thirteen views: for each, it finds the view in the
 * source by resource id, casts it to the field's declared type and assigns it to the target
 * fragment. unbind sets the same thirteen fields to null, which is what the fragment's null checks
 * on its views detect. Each quoted string names the field in the error raised if that view is
 * missing.
 */
package cn.cyvovan.wmlive.newversion201712.personalcenter.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;

public class ManagerLiveRoomFragment$$ViewBinder<T extends cn.cyvovan.wmlive.newversion201712.personalcenter.fragment.ManagerLiveRoomFragment> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.llHeadBoard, "field 'llHeadBoard'");
		target.llHeadBoard = finder.castView(view, R.id.llHeadBoard, "field 'llHeadBoard'");
		// From here on, four ids differ from their field names: studioDirector fills
		// llstudioDirector, and manager_ivSetting, manager_btn_back and manager_ivsearch fill
		// ivSetting, ivBtnBack and ivSearchView.
		view = finder.findRequiredView(source, R.id.studioDirector, "field 'llstudioDirector'");
		target.llstudioDirector = finder.castView(view, R.id.studioDirector, "field 'llstudioDirector'");
		view = finder.findRequiredView(source, R.id.ivLiveRoomBg, "field 'ivLiveRoomBg'");
		target.ivLiveRoomBg = finder.castView(view, R.id.ivLiveRoomBg, "field 'ivLiveRoomBg'");
		view = finder.findRequiredView(source, R.id.ivLiveRoomLogo, "field 'ivLiveRoomLogo'");
		target.ivLiveRoomLogo = finder.castView(view, R.id.ivLiveRoomLogo, "field 'ivLiveRoomLogo'");
		view = finder.findRequiredView(source, R.id.tvLiveRoomName, "field 'tvLiveRoomName'");
		target.tvLiveRoomName = finder.castView(view, R.id.tvLiveRoomName, "field 'tvLiveRoomName'");
		view = finder.findRequiredView(source, R.id.tvLiveRoomFollowUsers, "field 'tvLiveRoomFollowUsers'");
		target.tvLiveRoomFollowUsers = finder.castView(view, R.id.tvLiveRoomFollowUsers, "field 'tvLiveRoomFollowUsers'");
		view = finder.findRequiredView(source, R.id.manager_ivSetting, "field 'ivSetting'");
		target.ivSetting = finder.castView(view, R.id.manager_ivSetting, "field 'ivSetting'");
		view = finder.findRequiredView(source, R.id.manager_btn_back, "field 'ivBtnBack'");
		target.ivBtnBack = finder.castView(view, R.id.manager_btn_back, "field 'ivBtnBack'");
		view = finder.findRequiredView(source, R.id.manager_ivsearch, "field 'ivSearchView'");
		target.ivSearchView = finder.castView(view, R.id.manager_ivsearch, "field 'ivSearchView'");
		view = finder.findRequiredView(source, R.id.llCreateTopic, "field 'llCreateTopic'");
		target.llCreateTopic = finder.castView(view, R.id.llCreateTopic, "field 'llCreateTopic'");
		view = finder.findRequiredView(source, R.id.llCreateChannel, "field 'llCreateChannel'");
		target.llCreateChannel = finder.castView(view, R.id.llCreateChannel, "field 'llCreateChannel'");
		// The tab strip and the pager are bound last; the fragment later links them with
		// setupWithViewPager.
		view = finder.findRequiredView(source, R.id.tlLivingLiveRoomMenuX, "field 'tlLivingLiveRoomMenuX'");
		target.tlLivingLiveRoomMenuX = finder.castView(view, R.id.tlLivingLiveRoomMenuX, "field 'tlLivingLiveRoomMenuX'");
		view = finder.findRequiredView(source, R.id.vpLivingPager, "field 'vpLivingPager'");
		target.vpLivingPager = finder.castView(view, R.id.vpLivingPager, "field 'vpLivingPager'");
	}

	@Override
	public void unbind(T target) {
		// Clearing every field lets null checks such as the one in the fragment's fillData detect
		// that its view has been destroyed.
		target.llHeadBoard = null;
		target.llstudioDirector = null;
		target.ivLiveRoomBg = null;
		target.ivLiveRoomLogo = null;
		target.tvLiveRoomName = null;
		target.tvLiveRoomFollowUsers = null;
		target.ivSetting = null;
		target.ivBtnBack = null;
		target.ivSearchView = null;
		target.llCreateTopic = null;
		target.llCreateChannel = null;
		target.tlLivingLiveRoomMenuX = null;
		target.vpLivingPager = null;
	}
}
