/*
 * Copies each view the fragment needs from its inflated layout into the fragment's fields, and
 * clears those same fields again on unbind. bind looks up every id with findRequiredView and casts
 * it to the field's type, so the layout must contain all ten ids. unbind sets the ten fields back
 * to null, which is why the fragment's network callbacks check btnAttention for null before
 * writing to it.
 */
package cn.cyvovan.wmlive.newversion.fragment.homepage;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;

import com.vellevik.uikit.xtablayout.XTabLayout;

public class VisitLiveRoomFragment$$ViewBinder<T extends VisitLiveRoomFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The message string passed with each lookup names the target field, so a missing id or a wrong
   * view type reports which field failed. In some pairs the id and field names differ, e.g.
   * visit_btn_back goes to ivBtnBack.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.visit_btn_back, "field 'ivBtnBack'");
    target.ivBtnBack = finder.castView(view, R.id.visit_btn_back, "field 'ivBtnBack'");
    view = finder.findRequiredView(source, R.id.visit_ivsearch, "field 'ivSearchView'");
    target.ivSearchView = finder.castView(view, R.id.visit_ivsearch, "field 'ivSearchView'");
    view = finder.findRequiredView(source, R.id.llHeadBoard, "field 'llHeadBoard'");
    target.llHeadBoard = finder.castView(view, R.id.llHeadBoard, "field 'llHeadBoard'");
    view = finder.findRequiredView(source, R.id.ivLiveRoomBg, "field 'ivLiveRoomBg'");
    target.ivLiveRoomBg = finder.castView(view, R.id.ivLiveRoomBg, "field 'ivLiveRoomBg'");
    view = finder.findRequiredView(source, R.id.ivLiveRoomLogo, "field 'ivLiveRoomLogo'");
    target.ivLiveRoomLogo = finder.castView(view, R.id.ivLiveRoomLogo, "field 'ivLiveRoomLogo'");
    view = finder.findRequiredView(source, R.id.tvLiveRoomName, "field 'tvLiveRoomName'");
    target.tvLiveRoomName = finder.castView(view, R.id.tvLiveRoomName, "field 'tvLiveRoomName'");
    view = finder.findRequiredView(source, R.id.tvLiveRoomFollowUsers, "field 'tvLiveRoomFollowUsers'");
    target.tvLiveRoomFollowUsers = finder.castView(view, R.id.tvLiveRoomFollowUsers, "field 'tvLiveRoomFollowUsers'");
    view = finder.findRequiredView(source, R.id.ivLiveRoomBtnAttenition, "field 'btnAttention'");
    target.btnAttention = finder.castView(view, R.id.ivLiveRoomBtnAttenition, "field 'btnAttention'");
    view = finder.findRequiredView(source, R.id.tlLivingLiveRoomMenuX, "field 'tlLivingLiveRoomMenux'");
    target.tlLivingLiveRoomMenux = finder.castView(view, R.id.tlLivingLiveRoomMenuX, "field 'tlLivingLiveRoomMenux'");
    view = finder.findRequiredView(source, R.id.vpLivingPager, "field 'vpLivingPager'");
    target.vpLivingPager = finder.castView(view, R.id.vpLivingPager, "field 'vpLivingPager'");
  }

  /**
   * Must clear exactly the fields bind set; a binding added in bind without a matching null here
   * keeps the old view referenced after the view is gone.
   */
  @Override public void unbind(T target) {
    target.ivBtnBack = null;
    target.ivSearchView = null;
    target.llHeadBoard = null;
    target.ivLiveRoomBg = null;
    target.ivLiveRoomLogo = null;
    target.tvLiveRoomName = null;
    target.tvLiveRoomFollowUsers = null;
    target.btnAttention = null;
    target.tlLivingLiveRoomMenux = null;
    target.vpLivingPager = null;
  }
}
