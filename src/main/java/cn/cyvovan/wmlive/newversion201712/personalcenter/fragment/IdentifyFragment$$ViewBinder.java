/*
 * Connects every view field of IdentifyFragment to its view in an inflated layout, and later
 * disconnects them. bind looks up each view by resource id in the source, casts it to the field's
 * type and stores it on the target. unbind sets the same twenty-six fields back to null.
 * IdentifyFragment calls ButterKnife.bind after its view is created and ButterKnife.unbind when
 * the view is destroyed, and those calls reach this binder. Most of the fragment's network
 * callbacks treat a null field as the sign that the view is gone.
 */
package cn.cyvovan.wmlive.newversion201712.personalcenter.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;

/**
 * Generic over T, so the same binder also serves any subclass of IdentifyFragment. It assigns the
 * target's fields directly, so those fields must stay visible within this package.
 */
public class IdentifyFragment$$ViewBinder<T extends IdentifyFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Example of the pair: if the layout had no llVertifyPersonal, binding would stop here with an
    // error naming field 'llVertifyPersonal', before any later field is set.
    view = finder.findRequiredView(source, R.id.llVertifyPersonal, "field 'llVertifyPersonal'");
    target.llVertifyPersonal = finder.castView(view, R.id.llVertifyPersonal, "field 'llVertifyPersonal'");
    view = finder.findRequiredView(source, R.id.tvVertifyPersonal, "field 'tvVertifyPersonal'");
    target.tvVertifyPersonal = finder.castView(view, R.id.tvVertifyPersonal, "field 'tvVertifyPersonal'");
    view = finder.findRequiredView(source, R.id.tvVertifyPersonalTips, "field 'tvVertifyPersonalTips'");
    target.tvVertifyPersonalTips = finder.castView(view, R.id.tvVertifyPersonalTips, "field 'tvVertifyPersonalTips'");
    view = finder.findRequiredView(source, R.id.llVertifyCompany, "field 'llVertifyCompany'");
    target.llVertifyCompany = finder.castView(view, R.id.llVertifyCompany, "field 'llVertifyCompany'");
    view = finder.findRequiredView(source, R.id.tvVertifyCompany, "field 'tvVertifyCompany'");
    target.tvVertifyCompany = finder.castView(view, R.id.tvVertifyCompany, "field 'tvVertifyCompany'");
    view = finder.findRequiredView(source, R.id.tvVertifyCompanyTips, "field 'tvVertifyCompanyTips'");
    target.tvVertifyCompanyTips = finder.castView(view, R.id.tvVertifyCompanyTips, "field 'tvVertifyCompanyTips'");
    view = finder.findRequiredView(source, R.id.rlLiveModleTag, "field 'rlLiveModleTag'");
    target.rlLiveModleTag = finder.castView(view, R.id.rlLiveModleTag, "field 'rlLiveModleTag'");
    view = finder.findRequiredView(source, R.id.tvLiveModleTag, "field 'tvLiveModleTag'");
    target.tvLiveModleTag = finder.castView(view, R.id.tvLiveModleTag, "field 'tvLiveModleTag'");
    view = finder.findRequiredView(source, R.id.etContactName, "field 'etContactName'");
    target.etContactName = finder.castView(view, R.id.etContactName, "field 'etContactName'");
    view = finder.findRequiredView(source, R.id.etContactPhone, "field 'etContactPhone'");
    target.etContactPhone = finder.castView(view, R.id.etContactPhone, "field 'etContactPhone'");
    view = finder.findRequiredView(source, R.id.etVertifyCode, "field 'etVertifyCode'");
    target.etVertifyCode = finder.castView(view, R.id.etVertifyCode, "field 'etVertifyCode'");
    view = finder.findRequiredView(source, R.id.tvGetVertifyCode, "field 'tvGetVertifyCode'");
    target.tvGetVertifyCode = finder.castView(view, R.id.tvGetVertifyCode, "field 'tvGetVertifyCode'");
    view = finder.findRequiredView(source, R.id.rlContactAddress, "field 'rlContactAddress'");
    target.rlContactAddress = finder.castView(view, R.id.rlContactAddress, "field 'rlContactAddress'");
    view = finder.findRequiredView(source, R.id.tvContactAddress, "field 'tvContactAddress'");
    target.tvContactAddress = finder.castView(view, R.id.tvContactAddress, "field 'tvContactAddress'");
    view = finder.findRequiredView(source, R.id.etAddressDetails, "field 'etAddressDetails'");
    target.etAddressDetails = finder.castView(view, R.id.etAddressDetails, "field 'etAddressDetails'");
    view = finder.findRequiredView(source, R.id.tvContactAccount, "field 'tvContactAccount'");
    target.tvContactAccount = finder.castView(view, R.id.tvContactAccount, "field 'tvContactAccount'");
    view = finder.findRequiredView(source, R.id.etContactAccount, "field 'etContactAccount'");
    target.etContactAccount = finder.castView(view, R.id.etContactAccount, "field 'etContactAccount'");
    view = finder.findRequiredView(source, R.id.llVertifyPersonalBoard, "field 'llVertifyPersonalBoard'");
    target.llVertifyPersonalBoard = finder.castView(view, R.id.llVertifyPersonalBoard, "field 'llVertifyPersonalBoard'");
    view = finder.findRequiredView(source, R.id.etIDCardNo, "field 'etIDCardNo'");
    target.etIDCardNo = finder.castView(view, R.id.etIDCardNo, "field 'etIDCardNo'");
    view = finder.findRequiredView(source, R.id.ivIDCardFront, "field 'ivIDCardFront'");
    target.ivIDCardFront = finder.castView(view, R.id.ivIDCardFront, "field 'ivIDCardFront'");
    view = finder.findRequiredView(source, R.id.ivIDCardReverse, "field 'ivIDCardReverse'");
    target.ivIDCardReverse = finder.castView(view, R.id.ivIDCardReverse, "field 'ivIDCardReverse'");
    view = finder.findRequiredView(source, R.id.llVertifyCompanyBoard, "field 'llVertifyCompanyBoard'");
    target.llVertifyCompanyBoard = finder.castView(view, R.id.llVertifyCompanyBoard, "field 'llVertifyCompanyBoard'");
    view = finder.findRequiredView(source, R.id.etCompanyName, "field 'etCompanyName'");
    target.etCompanyName = finder.castView(view, R.id.etCompanyName, "field 'etCompanyName'");
    view = finder.findRequiredView(source, R.id.etCompanyLicenseNO, "field 'etCompanyLicenseNO'");
    target.etCompanyLicenseNO = finder.castView(view, R.id.etCompanyLicenseNO, "field 'etCompanyLicenseNO'");
    view = finder.findRequiredView(source, R.id.ivCompanyLicense, "field 'ivCompanyLicense'");
    target.ivCompanyLicense = finder.castView(view, R.id.ivCompanyLicense, "field 'ivCompanyLicense'");
    view = finder.findRequiredView(source, R.id.tvCommitVertify, "field 'tvCommitVertify'");
    target.tvCommitVertify = finder.castView(view, R.id.tvCommitVertify, "field 'tvCommitVertify'");
  }

  /**
   * Clears every field that bind set, so the fragment keeps no references to a destroyed layout. A
   * later bind against a new layout fills them in again.
   */
  @Override
  public void unbind(T target) {
    // These nulls are what the fragment's callbacks test, for example rlLiveModleTag and
    // tvGetVertifyCode, to skip work once the view has been torn down.
    target.llVertifyPersonal = null;
    target.tvVertifyPersonal = null;
    target.tvVertifyPersonalTips = null;
    target.llVertifyCompany = null;
    target.tvVertifyCompany = null;
    target.tvVertifyCompanyTips = null;
    target.rlLiveModleTag = null;
    target.tvLiveModleTag = null;
    target.etContactName = null;
    target.etContactPhone = null;
    target.etVertifyCode = null;
    target.tvGetVertifyCode = null;
    target.rlContactAddress = null;
    target.tvContactAddress = null;
    target.etAddressDetails = null;
    target.tvContactAccount = null;
    target.etContactAccount = null;
    target.llVertifyPersonalBoard = null;
    target.etIDCardNo = null;
    target.ivIDCardFront = null;
    target.ivIDCardReverse = null;
    target.llVertifyCompanyBoard = null;
    target.etCompanyName = null;
    target.etCompanyLicenseNO = null;
    target.ivCompanyLicense = null;
    target.tvCommitVertify = null;
  }
}
