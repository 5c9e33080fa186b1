/*
 * Connects the eight view fields of MainCoordinatorLayoutActivity to views in its layout through
 * ButterKnife. bind finds each required id in source, casts the view to the field's type and
 * stores it on the target. unbind sets those same fields back to null.
 */
package cn.cyvovan.wmlive.newversion201712.main.activity;

import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.newversion201712.main.widgit.MainToolBar;

public class MainCoordinatorLayoutActivity$$ViewBinder<T extends MainCoordinatorLayoutActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up in source by its id. The quoted string names the field in the error
   * ButterKnife raises when that view is missing, and castView checks the view against the field's
   * type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mainTopToolBar = (MainToolBar) finder.castView((View) finder.findRequiredView(source, R.id.mainTopToolBar, "field 'mainTopToolBar'"), R.id.mainTopToolBar, "field 'mainTopToolBar'");
    target.container = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.container, "field 'container'"), R.id.container, "field 'container'");
    target.mainCoorNavigation = (BottomNavigationView) finder.castView((View) finder.findRequiredView(source, R.id.mainCoorNavigation, "field 'mainCoorNavigation'"), R.id.mainCoorNavigation, "field 'mainCoorNavigation'");
    target.mainCoorRg = (RadioGroup) finder.castView((View) finder.findRequiredView(source, R.id.mainCoorRg, "field 'mainCoorRg'"), R.id.mainCoorRg, "field 'mainCoorRg'");
    target.mainCoorRbHome = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.mainCoorRbHome, "field 'mainCoorRbHome'"), R.id.mainCoorRbHome, "field 'mainCoorRbHome'");
    // vCoorCreate is declared as a plain View, so it is assigned without a castView step.
    target.vCoorCreate = (View) finder.findRequiredView(source, R.id.vCoorCreate, "field 'vCoorCreate'");
    target.mainCoorRbLiveRoom = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.mainCoorRbLiveRoom, "field 'mainCoorRbLiveRoom'"), R.id.mainCoorRbLiveRoom, "field 'mainCoorRbLiveRoom'");
    target.mainCoorRbLiveMe = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.mainCoorRbLiveMe, "field 'mainCoorRbLiveMe'"), R.id.mainCoorRbLiveMe, "field 'mainCoorRbLiveMe'");
  }

  /**
   * Clears the same eight fields that bind set, so the target no longer holds references to the
   * views.
   */
  @Override
  public void unbind(T target) {
    target.mainTopToolBar = null;
    target.container = null;
    target.mainCoorNavigation = null;
    target.mainCoorRg = null;
    target.mainCoorRbHome = null;
    target.vCoorCreate = null;
    target.mainCoorRbLiveRoom = null;
    target.mainCoorRbLiveMe = null;
  }
}
