/*
 * Connects the views of the live room settings layout to the fields of LiveRoomSettingFragment.
 * bind finds each view by its id in the source and casts it into the matching field, and unbind
 * sets the same sixteen fields back to null. The fragment calls these through ButterKnife.bind in
 * onCreateView and ButterKnife.unbind in onDestroyView. Its late network callbacks test those
 * fields for null to learn that the views are gone.
 */
package cn.cyvovan.wmlive.newversion.fragment.myliving;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.weight.EditLayout;
import cn.cyvovan.wmlive.weight.EditLayoutToggleButton;

/**
 * The type parameter lets one binder serve the fragment or any subclass of it. The fields it
 * writes have package visibility, so the binder has to live in the same package as the fragment.
 */
public class LiveRoomSettingFragment$$ViewBinder<T extends cn.cyvovan.wmlive.newversion.fragment.myliving.LiveRoomSettingFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each view is only needed until it has been
    // cast and stored.
    View view;
    // findRequiredView fails with an error naming the field when the id is missing from the
    // source, so all sixteen ids must exist in the fragment's layout.
    view = finder.findRequiredView(source, R.id.llLiveRoomLogo, "field 'llLiveRoomLogo'");
    // castView throws when the found view is not an EditLayout and puts the same field description
    // in its message, so the field type and the view type in the layout must agree.
    target.llLiveRoomLogo = (EditLayout) finder.castView(view, R.id.llLiveRoomLogo, "field 'llLiveRoomLogo'");
    view = finder.findRequiredView(source, R.id.llLiveRoomName, "field 'llLiveRoomName'");
    target.llLiveRoomName = (EditLayout) finder.castView(view, R.id.llLiveRoomName, "field 'llLiveRoomName'");
    view = finder.findRequiredView(source, R.id.llLiveRoomDescript, "field 'llLiveRoomDescript'");
    target.llLiveRoomDescript = (EditLayout) finder.castView(view, R.id.llLiveRoomDescript, "field 'llLiveRoomDescript'");
    view = finder.findRequiredView(source, R.id.llLiveRoomBackground, "field 'llLiveRoomBackground'");
    target.llLiveRoomBackground = (EditLayout) finder.castView(view, R.id.llLiveRoomBackground, "field 'llLiveRoomBackground'");
    view = finder.findRequiredView(source, R.id.llLiveRoomInvite, "field 'llLiveRoomInvite'");
    target.llLiveRoomInvite = (EditLayout) finder.castView(view, R.id.llLiveRoomInvite, "field 'llLiveRoomInvite'");
    view = finder.findRequiredView(source, R.id.llLiveRoomQRName, "field 'llLiveRoomQRName'");
    target.llLiveRoomQRName = (EditLayout) finder.castView(view, R.id.llLiveRoomQRName, "field 'llLiveRoomQRName'");
    view = finder.findRequiredView(source, R.id.llLiveRoomQRCode, "field 'llLiveRoomQRCode'");
    target.llLiveRoomQRCode = (EditLayout) finder.castView(view, R.id.llLiveRoomQRCode, "field 'llLiveRoomQRCode'");
    view = finder.findRequiredView(source, R.id.llLiveRoomManagersChargeOff, "field 'llLiveRoomManagersChargeOff'");
    target.llLiveRoomManagersChargeOff = (EditLayout) finder.castView(view, R.id.llLiveRoomManagersChargeOff, "field 'llLiveRoomManagersChargeOff'");
    view = finder.findRequiredView(source, R.id.llLiveRoomManagerInvite, "field 'llLiveRoomManagerInvite'");
    target.llLiveRoomManagerInvite = (EditLayout) finder.castView(view, R.id.llLiveRoomManagerInvite, "field 'llLiveRoomManagerInvite'");
    view = finder.findRequiredView(source, R.id.llLiveRoomRewardSettign, "field 'llLiveRoomRewardSettign'");
    target.llLiveRoomRewardSettign = (EditLayout) finder.castView(view, R.id.llLiveRoomRewardSettign, "field 'llLiveRoomRewardSettign'");
    view = finder.findRequiredView(source, R.id.llLiveRoomAllowManangerCreate, "field 'llLiveRoomAllowManangerCreate'");
    // Four rows are EditLayoutToggleButton rather than EditLayout, and the save button is a plain
    // TextView. Changing a field's type in the fragment needs the same change in the cast here.
    target.llLiveRoomAllowManangerCreate = (EditLayoutToggleButton) finder.castView(view, R.id.llLiveRoomAllowManangerCreate, "field 'llLiveRoomAllowManangerCreate'");
    view = finder.findRequiredView(source, R.id.llLiveRoomIncome, "field 'llLiveRoomIncome'");
    target.llLiveRoomIncome = (EditLayout) finder.castView(view, R.id.llLiveRoomIncome, "field 'llLiveRoomIncome'");
    view = finder.findRequiredView(source, R.id.llLiveRoomAllowShare, "field 'llLiveRoomAllowShare'");
    target.llLiveRoomAllowShare = (EditLayoutToggleButton) finder.castView(view, R.id.llLiveRoomAllowShare, "field 'llLiveRoomAllowShare'");
    view = finder.findRequiredView(source, R.id.llLiveRoomOpenChannle, "field 'llLiveRoomOpenChannle'");
    target.llLiveRoomOpenChannle = (EditLayoutToggleButton) finder.castView(view, R.id.llLiveRoomOpenChannle, "field 'llLiveRoomOpenChannle'");
    view = finder.findRequiredView(source, R.id.llLiveRoomMsgRemind, "field 'llLiveRoomMsgRemind'");
    target.llLiveRoomMsgRemind = (EditLayoutToggleButton) finder.castView(view, R.id.llLiveRoomMsgRemind, "field 'llLiveRoomMsgRemind'");
    view = finder.findRequiredView(source, R.id.tvSaveSettng, "field 'tvSaveSettng'");
    target.tvSaveSettng = (TextView) finder.castView(view, R.id.tvSaveSettng, "field 'tvSaveSettng'");
  }

  /**
   * Clearing the references lets the destroyed views be released, and the fragment's null checks
   * depend on it. No listeners are removed here.
   */
  @Override
  public void unbind(T target) {
    target.llLiveRoomLogo = null;
    target.llLiveRoomName = null;
    target.llLiveRoomDescript = null;
    target.llLiveRoomBackground = null;
    target.llLiveRoomInvite = null;
    target.llLiveRoomQRName = null;
    target.llLiveRoomQRCode = null;
    target.llLiveRoomManagersChargeOff = null;
    target.llLiveRoomManagerInvite = null;
    target.llLiveRoomRewardSettign = null;
    target.llLiveRoomAllowManangerCreate = null;
    target.llLiveRoomIncome = null;
    target.llLiveRoomAllowShare = null;
    target.llLiveRoomOpenChannle = null;
    target.llLiveRoomMsgRemind = null;
    target.tvSaveSettng = null;
  }
}
