/*
 * Binds the live-room manager menu fragment's view fields to views found in its layout, and clears
 * them again. bind resolves each of the thirteen fields by id through findRequiredView, which
 * fails and names the field when the id is not in the view; castView then converts the view to the
 * field's declared type. unbind nulls the same fields so that no view is kept after the fragment's
 * view is gone. The fragment drives both, through ButterKnife.bind in onCreateView and
 * ButterKnife.unbind in onDestroyView.
 */
package cn.cyvovan.wmlive.newversion201712.personalcenter.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.weight.GridViewInScrollView;

/**
 * LiveRoomManagerMenuFragment 的视图绑定
 * 直播间管理菜单
 */
public class LiveRoomManagerMenuFragment$$ViewBinder<T extends LiveRoomManagerMenuFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * source is the fragment's root view, and every id below must exist in it or binding stops
     * with an error.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The quoted field text is used only in the error message when the view is missing.
        target.iBtnBack = finder.castView((View) finder.findRequiredView(source, R.id.wz_common_btn_back, "field 'iBtnBack'"), R.id.wz_common_btn_back, "field 'iBtnBack'");
        target.tvChangeLiveRoom = finder.castView((View) finder.findRequiredView(source, R.id.tvChangeLiveRoom, "field 'tvChangeLiveRoom'"), R.id.tvChangeLiveRoom, "field 'tvChangeLiveRoom'");
        target.ivLiveRoomLogo = finder.castView((View) finder.findRequiredView(source, R.id.ivLiveRoomLogo, "field 'ivLiveRoomLogo'"), R.id.ivLiveRoomLogo, "field 'ivLiveRoomLogo'");
        target.svMenu = finder.castView((View) finder.findRequiredView(source, R.id.svMenu, "field 'svMenu'"), R.id.svMenu, "field 'svMenu'");
        target.tvLiveRoomName = finder.castView((View) finder.findRequiredView(source, R.id.tvLiveRoomName, "field 'tvLiveRoomName'"), R.id.tvLiveRoomName, "field 'tvLiveRoomName'");
        target.tvLiveRoomDecript = finder.castView((View) finder.findRequiredView(source, R.id.tvLiveRoomDecript, "field 'tvLiveRoomDecript'"), R.id.tvLiveRoomDecript, "field 'tvLiveRoomDecript'");
        target.llFollowUsers = finder.castView((View) finder.findRequiredView(source, R.id.llFollowUsers, "field 'llFollowUsers'"), R.id.llFollowUsers, "field 'llFollowUsers'");
        target.tvLiveRoomFollowUsers = finder.castView((View) finder.findRequiredView(source, R.id.tvLiveRoomFollowUsers, "field 'tvLiveRoomFollowUsers'"), R.id.tvLiveRoomFollowUsers, "field 'tvLiveRoomFollowUsers'");
        target.llIncome = finder.castView((View) finder.findRequiredView(source, R.id.llIncome, "field 'llIncome'"), R.id.llIncome, "field 'llIncome'");
        target.tvLiveRoomIncome = finder.castView((View) finder.findRequiredView(source, R.id.tvLiveRoomIncome, "field 'tvLiveRoomIncome'"), R.id.tvLiveRoomIncome, "field 'tvLiveRoomIncome'");
        // castView casts to the declared type of llCreateChannel, which is TextView, so the view
        // with this id must be a TextView or a subclass of it.
        target.llCreateChannel = finder.castView((View) finder.findRequiredView(source, R.id.llCreateChannel, "field 'llCreateChannel'"), R.id.llCreateChannel, "field 'llCreateChannel'");
        target.llCreateTopic = finder.castView((View) finder.findRequiredView(source, R.id.llCreateTopic, "field 'llCreateTopic'"), R.id.llCreateTopic, "field 'llCreateTopic'");
        target.gridviewMenu = finder.castView((View) finder.findRequiredView(source, R.id.gridviewMenu, "field 'gridviewMenu'"), R.id.gridviewMenu, "field 'gridviewMenu'");

    }

    /**
     * Sets every field bound above to null; a field added to bind must also be cleared here.
     */
    @Override
    public void unbind(T target) {
        target.iBtnBack = null;
        target.tvChangeLiveRoom = null;
        target.ivLiveRoomLogo = null;
        target.svMenu = null;
        target.tvLiveRoomName = null;
        target.tvLiveRoomDecript = null;
        target.llFollowUsers = null;
        target.tvLiveRoomFollowUsers = null;
        target.llIncome = null;
        target.tvLiveRoomIncome = null;
        target.llCreateChannel = null;
        target.llCreateTopic = null;
        target.gridviewMenu = null;

    }
}
