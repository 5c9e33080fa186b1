/*
 * Copies the nine views of the ManagerChannelDetailsFragment layout into that fragment's fields,
 * and later clears them. bind looks up each view by id in source and casts it to the field's type.
 * unbind sets the same nine fields back to null. ButterKnife.bind runs the first method and
 * ButterKnife.unbind runs the second, so the fields hold views only between those two calls.
 */
package cn.cyvovan.wmlive.newversion201712.myliveing.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;

import com.vellevik.uikit.xtablayout.XTabLayout;

public class ManagerChannelDetailsFragment$$ViewBinder<T extends cn.cyvovan.wmlive.newversion201712.myliveing.fragment.ManagerChannelDetailsFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, so a layout that lacks one of these ids fails here
   * instead of leaving the field null. castView likewise fails when a view has a different type,
   * and the description string names the field in either failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rlChannelLogo, "field 'rlChannelLogo'");
    target.rlChannelLogo = (RelativeLayout) finder.castView(view, R.id.rlChannelLogo, "field 'rlChannelLogo'");
    view = finder.findRequiredView(source, R.id.ivChannelLogo, "field 'ivChannelLogo'");
    target.ivChannelLogo = (ImageView) finder.castView(view, R.id.ivChannelLogo, "field 'ivChannelLogo'");
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack'");
    target.btnBack = (ImageButton) finder.castView(view, R.id.btnBack, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.btnShare, "field 'btnShare'");
    target.btnShare = (ImageButton) finder.castView(view, R.id.btnShare, "field 'btnShare'");
    view = finder.findRequiredView(source, R.id.tvChannelTitle, "field 'tvChannelTitle'");
    target.tvChannelTitle = (TextView) finder.castView(view, R.id.tvChannelTitle, "field 'tvChannelTitle'");
    view = finder.findRequiredView(source, R.id.tvJoinCount, "field 'tvJoinCount'");
    target.tvJoinCount = (TextView) finder.castView(view, R.id.tvJoinCount, "field 'tvJoinCount'");
    view = finder.findRequiredView(source, R.id.llChannelFee, "field 'llChannelFee'");
    target.llChannelFee = (LinearLayout) finder.castView(view, R.id.llChannelFee, "field 'llChannelFee'");
    view = finder.findRequiredView(source, R.id.tlChannleMenu, "field 'tlChannleMenu'");
    target.tlChannleMenu = (XTabLayout) finder.castView(view, R.id.tlChannleMenu, "field 'tlChannleMenu'");
    view = finder.findRequiredView(source, R.id.ivChannelDetails, "field 'ivChannelDetails'");
    target.ivChannelDetails = (ViewPager) finder.castView(view, R.id.ivChannelDetails, "field 'ivChannelDetails'");
  }

  /**
   * Drops each view reference so the fragment keeps no views once its view is destroyed. This list
   * of fields has to stay in step with the fields that bind sets.
   */
  @Override public void unbind(T target) {
    target.rlChannelLogo = null;
    target.ivChannelLogo = null;
    target.btnBack = null;
    target.btnShare = null;
    target.tvChannelTitle = null;
    target.tvJoinCount = null;
    target.llChannelFee = null;
    target.tlChannleMenu = null;
    target.ivChannelDetails = null;
  }
}
