/*
 * Copies the activity's twelve view references out of the inflated layout in bind and clears them
 * again in unbind. Both methods handle the same fields in the same order.
 */
package cn.cyvovan.wmlive.newversion201712.myliveing.activity;

import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.newversion201712.main.widgit.ChannelToolbar;

import com.vellevik.uikit.xtablayout.XTabLayout;

public class ChannelPageActivity$$ViewBinder<T extends ChannelPageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    // One local is reused for every lookup. Each pair of calls finds the view by id and then casts
    // it to the field's declared type. The quoted field name goes into the error message if the
    // view is missing or has the wrong type.
    View view;
    view = finder.findRequiredView(source, R.id.channelToolbar, "field 'channelToolbar'");
    target.channelToolbar = finder.castView(view, R.id.channelToolbar, "field 'channelToolbar'");
    view = finder.findRequiredView(source, R.id.channelXTabLayout, "field 'channelXTabLayout'");
    target.channelXTabLayout = finder.castView(view, R.id.channelXTabLayout, "field 'channelXTabLayout'");
    view = finder.findRequiredView(source, R.id.channelViewPager, "field 'channelViewPager'");
    target.channelViewPager = finder.castView(view, R.id.channelViewPager, "field 'channelViewPager'");
    view = finder.findRequiredView(source, R.id.channelLlNew, "field 'channelLlNew'");
    target.channelLlNew = finder.castView(view, R.id.channelLlNew, "field 'channelLlNew'");
    view = finder.findRequiredView(source, R.id.channelNewLive, "field 'channelNewLive'");
    target.channelNewLive = finder.castView(view, R.id.channelNewLive, "field 'channelNewLive'");
    view = finder.findRequiredView(source, R.id.channelInviteManager, "field 'channelInviteManager'");
    target.channelInviteManager = finder.castView(view, R.id.channelInviteManager, "field 'channelInviteManager'");
    view = finder.findRequiredView(source, R.id.channelEdit, "field 'channelEdit'");
    target.channelEdit = finder.castView(view, R.id.channelEdit, "field 'channelEdit'");
    view = finder.findRequiredView(source, R.id.channelBuy, "field 'channelBuy'");
    target.channelBuy = finder.castView(view, R.id.channelBuy, "field 'channelBuy'");
    view = finder.findRequiredView(source, R.id.channelPwdLL, "field 'channelPwdLL'");
    target.channelPwdLL = finder.castView(view, R.id.channelPwdLL, "field 'channelPwdLL'");
    view = finder.findRequiredView(source, R.id.channelEtInput, "field 'channelEtInput'");
    target.channelEtInput = finder.castView(view, R.id.channelEtInput, "field 'channelEtInput'");
    view = finder.findRequiredView(source, R.id.channelSure, "field 'channelSure'");
    target.channelSure = finder.castView(view, R.id.channelSure, "field 'channelSure'");
    view = finder.findRequiredView(source, R.id.channelBottom, "field 'channelBottom'");
    target.channelBottom = finder.castView(view, R.id.channelBottom, "field 'channelBottom'");
  }

  /**
   * Nulls every field that bind set, so the activity no longer holds views from the old layout
   * after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.channelToolbar = null;
    target.channelXTabLayout = null;
    target.channelViewPager = null;
    target.channelLlNew = null;
    target.channelNewLive = null;
    target.channelInviteManager = null;
    target.channelEdit = null;
    target.channelBuy = null;
    target.channelPwdLL = null;
    target.channelEtInput = null;
    target.channelSure = null;
    target.channelBottom = null;
  }
}
