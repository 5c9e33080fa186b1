/*
 * Butter Knife binder that connects the three LinearLayout rows of the room user-manager screen to
 * their fields by view id. bind uses findRequiredView, so a layout missing any of the three ids
 * fails at bind time instead of leaving a null field. unbind clears the same three fields so the
 * fragment keeps no views after teardown.
 */
package cn.cyvovan.wmlive.newversion201712.personalcenter.fragment.usermanager;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;

public class LiveingRoomUserMannagerFragment$$ViewBinder<T extends LiveingRoomUserMannagerFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Each field name passed here only labels the error message when the view is missing.
    target.llBannedToPost = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.usermanager_bannedtopost, "field 'llBannedToPost'"), R.id.usermanager_bannedtopost, "field 'llBannedToPost'");
    target.llUserManager = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.usermanager_usermanager, "field 'llUserManager'"), R.id.usermanager_usermanager, "field 'llUserManager'");
    target.llSubject = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.usermanager_subjectrepresentative, "field 'llSubject'"), R.id.usermanager_subjectrepresentative, "field 'llSubject'");
  }

  @Override
  public void unbind(T target) {
    // All three fields are nulled, so any click handler running after unbind would see null views.
    target.llBannedToPost = null;
    target.llUserManager = null;
    target.llSubject = null;
  }
}
