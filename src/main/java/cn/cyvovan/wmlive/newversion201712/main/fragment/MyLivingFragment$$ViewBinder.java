/*
 * Copies views from the fragment's layout into the thirteen view fields of a MyLivingFragment, and
 * clears those fields again. bind looks up each view by resource id in the given source and casts
 * it to the field's declared type. unbind sets the same thirteen fields back to null, so the
 * fragment holds no view references once its view is gone.
 */
package cn.cyvovan.wmlive.newversion201712.main.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;

import com.vellevik.uikit.xtablayout.XTabLayout;

/**
 * Implements ButterKnife's ViewBinder contract for this target type. ButterKnife.bind and
 * ButterKnife.unbind in MyLivingFragment route to it.
 */
public class MyLivingFragment$$ViewBinder<T extends MyLivingFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view here is required: findRequiredView fails when the id is missing from source, and
   * castView fails when the view has the wrong type. Both errors quote the field text, so a layout
   * change that drops or retypes one of these ids shows up at bind time.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvSwitchoverRoom, "field 'tvSwitchoverRoom'");
    target.tvSwitchoverRoom = finder.castView(view, R.id.tvSwitchoverRoom, "field 'tvSwitchoverRoom'");
    // Resource id and field name differ here: liveing_lcps feeds llChangeRoom. The search and
    // setting icons below differ the same way, and the quoted text names the field, not the id.
    view = finder.findRequiredView(source, R.id.liveing_lcps, "field 'llChangeRoom'");
    target.llChangeRoom = finder.castView(view, R.id.liveing_lcps, "field 'llChangeRoom'");
    view = finder.findRequiredView(source, R.id.ivLiveRoomBg, "field 'ivLiveRoomBg'");
    target.ivLiveRoomBg = finder.castView(view, R.id.ivLiveRoomBg, "field 'ivLiveRoomBg'");
    view = finder.findRequiredView(source, R.id.llHeadBoard, "field 'llHeadBoard'");
    target.llHeadBoard = finder.castView(view, R.id.llHeadBoard, "field 'llHeadBoard'");
    view = finder.findRequiredView(source, R.id.ivLiveRoomLogo, "field 'ivLiveRoomLogo'");
    target.ivLiveRoomLogo = finder.castView(view, R.id.ivLiveRoomLogo, "field 'ivLiveRoomLogo'");
    view = finder.findRequiredView(source, R.id.tvLiveRoomName, "field 'tvLiveRoomName'");
    target.tvLiveRoomName = finder.castView(view, R.id.tvLiveRoomName, "field 'tvLiveRoomName'");
    view = finder.findRequiredView(source, R.id.tvLiveRoomFollowUsers, "field 'tvLiveRoomFollowUsers'");
    target.tvLiveRoomFollowUsers = finder.castView(view, R.id.tvLiveRoomFollowUsers, "field 'tvLiveRoomFollowUsers'");
    view = finder.findRequiredView(source, R.id.myliveing_ivsearch, "field 'ivSearchView'");
    target.ivSearchView = finder.castView(view, R.id.myliveing_ivsearch, "field 'ivSearchView'");
    view = finder.findRequiredView(source, R.id.myliveing_ivSetting, "field 'ivSettingRoom'");
    target.ivSettingRoom = finder.castView(view, R.id.myliveing_ivSetting, "field 'ivSettingRoom'");
    view = finder.findRequiredView(source, R.id.llCreateTopic, "field 'llCreateTopic'");
    target.llCreateTopic = finder.castView(view, R.id.llCreateTopic, "field 'llCreateTopic'");
    view = finder.findRequiredView(source, R.id.llCreateChannel, "field 'llCreateChannel'");
    target.llCreateChannel = finder.castView(view, R.id.llCreateChannel, "field 'llCreateChannel'");
    view = finder.findRequiredView(source, R.id.tlLivingLiveRoomMenuX, "field 'tlLivingLiveRoomMenuX'");
    target.tlLivingLiveRoomMenuX = finder.castView(view, R.id.tlLivingLiveRoomMenuX, "field 'tlLivingLiveRoomMenuX'");
    view = finder.findRequiredView(source, R.id.vpLivingPager, "field 'vpLivingPager'");
    target.vpLivingPager = finder.castView(view, R.id.vpLivingPager, "field 'vpLivingPager'");
  }

  /**
   * Runs from MyLivingFragment.onDestroyView. The nulls it leaves behind are what fillData's null
   * check detects when a network reply arrives after the view is gone.
   */
  @Override public void unbind(T target) {
    target.tvSwitchoverRoom = null;
    target.llChangeRoom = null;
    target.ivLiveRoomBg = null;
    target.llHeadBoard = null;
    target.ivLiveRoomLogo = null;
    target.tvLiveRoomName = null;
    target.tvLiveRoomFollowUsers = null;
    target.ivSearchView = null;
    target.ivSettingRoom = null;
    target.llCreateTopic = null;
    target.llCreateChannel = null;
    target.tlLivingLiveRoomMenuX = null;
    target.vpLivingPager = null;
  }
}
