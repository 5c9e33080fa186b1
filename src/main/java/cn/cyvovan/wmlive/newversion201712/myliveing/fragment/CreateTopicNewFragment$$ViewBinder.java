/*
 * Connects CreateTopicNewFragment's view fields to the views of its inflated layout, and later
 * clears them. bind looks up each id under the given source through the ButterKnife Finder and
 * casts the view to the field's declared type. unbind sets the same fields back to null. The
 * fragment calls ButterKnife.bind in onCreateView and ButterKnife.unbind in onDestroyView, so the
 * fields hold views only between those two calls.
 */
package cn.cyvovan.wmlive.newversion201712.myliveing.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;

/**
 * The type parameter lets the binder fill fields on CreateTopicNewFragment or any subclass of it.
 * The fields are assigned directly from another class, so none of the bound fields in the fragment
 * may be private.
 */
public class CreateTopicNewFragment$$ViewBinder<T extends cn.cyvovan.wmlive.newversion201712.myliveing.fragment.CreateTopicNewFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root View that the fragment passes to ButterKnife.bind. findRequiredView fails
   * with an exception that quotes the given field description when the id is missing under source.
   * castView fails the same way when the view is not of the field's type. So a layout change that
   * drops or retypes one of these ids breaks binding in onCreateView, not later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The single View local is reused for every lookup; only the cast result is kept, in the
    // target's field.
    view = finder.findRequiredView(source, R.id.llBanner, "field 'llBanner'");
    target.llBanner = finder.castView(view, R.id.llBanner, "field 'llBanner'");
    view = finder.findRequiredView(source, R.id.ivBanner, "field 'ivBanner'");
    target.ivBanner = finder.castView(view, R.id.ivBanner, "field 'ivBanner'");
    view = finder.findRequiredView(source, R.id.ll1, "field 'll1'");
    target.ll1 = finder.castView(view, R.id.ll1, "field 'll1'");
    view = finder.findRequiredView(source, R.id.llTitle, "field 'llTitle'");
    target.llTitle = finder.castView(view, R.id.llTitle, "field 'llTitle'");
    view = finder.findRequiredView(source, R.id.llTitle_line, "field 'llTitle_line'");
    target.llTitle_line = finder.castView(view, R.id.llTitle_line, "field 'llTitle_line'");
    view = finder.findRequiredView(source, R.id.llStartTime, "field 'llStartTime'");
    target.llStartTime = finder.castView(view, R.id.llStartTime, "field 'llStartTime'");
    view = finder.findRequiredView(source, R.id.llStartTime_line, "field 'llStartTime_line'");
    target.llStartTime_line = finder.castView(view, R.id.llStartTime_line, "field 'llStartTime_line'");
    view = finder.findRequiredView(source, R.id.llRemark, "field 'llRemark'");
    target.llRemark = finder.castView(view, R.id.llRemark, "field 'llRemark'");
    view = finder.findRequiredView(source, R.id.llRemark_line, "field 'llRemark_line'");
    target.llRemark_line = finder.castView(view, R.id.llRemark_line, "field 'llRemark_line'");
    view = finder.findRequiredView(source, R.id.llGuest, "field 'llGuest'");
    target.llGuest = finder.castView(view, R.id.llGuest, "field 'llGuest'");
    view = finder.findRequiredView(source, R.id.llGuest_line, "field 'llGuest_line'");
    target.llGuest_line = finder.castView(view, R.id.llGuest_line, "field 'llGuest_line'");
    view = finder.findRequiredView(source, R.id.llGuestRemark, "field 'llGuestRemark'");
    target.llGuestRemark = finder.castView(view, R.id.llGuestRemark, "field 'llGuestRemark'");
    view = finder.findRequiredView(source, R.id.llGuestRemark_line, "field 'llGuestRemark_line'");
    target.llGuestRemark_line = finder.castView(view, R.id.llGuestRemark_line, "field 'llGuestRemark_line'");
    view = finder.findRequiredView(source, R.id.llTopicScene, "field 'llTopicScene'");
    target.llTopicScene = finder.castView(view, R.id.llTopicScene, "field 'llTopicScene'");
    view = finder.findRequiredView(source, R.id.llTopicScene_line, "field 'llTopicScene_line'");
    target.llTopicScene_line = finder.castView(view, R.id.llTopicScene_line, "field 'llTopicScene_line'");
    view = finder.findRequiredView(source, R.id.llOrietation, "field 'llOrietation'");
    target.llOrietation = finder.castView(view, R.id.llOrietation, "field 'llOrietation'");
    // The toggle views are bound separately from their rows, so the fragment can hide a toggle and
    // read isToggleOn without searching inside the row.
    view = finder.findRequiredView(source, R.id.tbBtnOrientation, "field 'tbBtnOrientation'");
    target.tbBtnOrientation = finder.castView(view, R.id.tbBtnOrientation, "field 'tbBtnOrientation'");
    view = finder.findRequiredView(source, R.id.llOrietation_line, "field 'llOrietation_line'");
    target.llOrietation_line = finder.castView(view, R.id.llOrietation_line, "field 'llOrietation_line'");
    view = finder.findRequiredView(source, R.id.llChannel, "field 'llChannel'");
    target.llChannel = finder.castView(view, R.id.llChannel, "field 'llChannel'");
    view = finder.findRequiredView(source, R.id.llChannel_line, "field 'llChannel_line'");
    target.llChannel_line = finder.castView(view, R.id.llChannel_line, "field 'llChannel_line'");
    view = finder.findRequiredView(source, R.id.llAdvertisement, "field 'llAdvertisement'");
    target.llAdvertisement = finder.castView(view, R.id.llAdvertisement, "field 'llAdvertisement'");
    view = finder.findRequiredView(source, R.id.llAdvertisement_line, "field 'llAdvertisement_line'");
    target.llAdvertisement_line = finder.castView(view, R.id.llAdvertisement_line, "field 'llAdvertisement_line'");
    view = finder.findRequiredView(source, R.id.llTopicType, "field 'llTopicType'");
    target.llTopicType = finder.castView(view, R.id.llTopicType, "field 'llTopicType'");
    view = finder.findRequiredView(source, R.id.llTopicType_line, "field 'llTopicType_line'");
    target.llTopicType_line = finder.castView(view, R.id.llTopicType_line, "field 'llTopicType_line'");
    // Only the container of the multiple-RTMP row is bound here; the fragment finds the clickable
    // R.id.llMultipleRtmps inside it with findViewById.
    view = finder.findRequiredView(source, R.id.llMultipleRtmps_line, "field 'llMultipleRtmps_line'");
    target.llMultipleRtmps_line = finder.castView(view, R.id.llMultipleRtmps_line, "field 'llMultipleRtmps_line'");
    view = finder.findRequiredView(source, R.id.ll3, "field 'll3'");
    target.ll3 = finder.castView(view, R.id.ll3, "field 'll3'");
    view = finder.findRequiredView(source, R.id.llBtnIntroduceTopic, "field 'llBtnIntroduceTopic'");
    target.llBtnIntroduceTopic = finder.castView(view, R.id.llBtnIntroduceTopic, "field 'llBtnIntroduceTopic'");
    view = finder.findRequiredView(source, R.id.tbBtnIntroduceTopic, "field 'tbBtnIntroduceTopic'");
    target.tbBtnIntroduceTopic = finder.castView(view, R.id.tbBtnIntroduceTopic, "field 'tbBtnIntroduceTopic'");
    view = finder.findRequiredView(source, R.id.llBtnIntroduceTopic_line, "field 'llBtnIntroduceTopic_line'");
    target.llBtnIntroduceTopic_line = finder.castView(view, R.id.llBtnIntroduceTopic_line, "field 'llBtnIntroduceTopic_line'");
    view = finder.findRequiredView(source, R.id.llBtnTestTopic, "field 'llBtnTestTopic'");
    target.llBtnTestTopic = finder.castView(view, R.id.llBtnTestTopic, "field 'llBtnTestTopic'");
    view = finder.findRequiredView(source, R.id.tbBtnTestTopic, "field 'tbBtnTestTopic'");
    target.tbBtnTestTopic = finder.castView(view, R.id.tbBtnTestTopic, "field 'tbBtnTestTopic'");
    view = finder.findRequiredView(source, R.id.llBtnTestTopic_line, "field 'llBtnTestTopic_line'");
    target.llBtnTestTopic_line = finder.castView(view, R.id.llBtnTestTopic_line, "field 'llBtnTestTopic_line'");
    view = finder.findRequiredView(source, R.id.llBtnShareTopic, "field 'llBtnShareTopic'");
    target.llBtnShareTopic = finder.castView(view, R.id.llBtnShareTopic, "field 'llBtnShareTopic'");
    view = finder.findRequiredView(source, R.id.tbBtnShareTopic, "field 'tbBtnShareTopic'");
    target.tbBtnShareTopic = finder.castView(view, R.id.tbBtnShareTopic, "field 'tbBtnShareTopic'");
    view = finder.findRequiredView(source, R.id.llBtnShareTopic_line, "field 'llBtnShareTopic_line'");
    target.llBtnShareTopic_line = finder.castView(view, R.id.llBtnShareTopic_line, "field 'llBtnShareTopic_line'");
    view = finder.findRequiredView(source, R.id.llBtnQrCodeTopic, "field 'llBtnQrCodeTopic'");
    target.llBtnQrCodeTopic = finder.castView(view, R.id.llBtnQrCodeTopic, "field 'llBtnQrCodeTopic'");
    view = finder.findRequiredView(source, R.id.tbBtnQrCodeTopic, "field 'tbBtnQrCodeTopic'");
    target.tbBtnQrCodeTopic = finder.castView(view, R.id.tbBtnQrCodeTopic, "field 'tbBtnQrCodeTopic'");
    // tvCreateTopic is the submit button; the fragment changes its text and enabled state while
    // create and update requests run.
    view = finder.findRequiredView(source, R.id.tvCreateTopic, "field 'tvCreateTopic'");
    target.tvCreateTopic = finder.castView(view, R.id.tvCreateTopic, "field 'tvCreateTopic'");
  }

  /**
   * Sets to null each field that bind assigned, so the fragment stops holding views once its view
   * is destroyed. Fragment code that reads these fields after this point gets null.
   */
  @Override public void unbind(T target) {
    target.llBanner = null;
    target.ivBanner = null;
    target.ll1 = null;
    target.llTitle = null;
    target.llTitle_line = null;
    target.llStartTime = null;
    target.llStartTime_line = null;
    target.llRemark = null;
    target.llRemark_line = null;
    target.llGuest = null;
    target.llGuest_line = null;
    target.llGuestRemark = null;
    target.llGuestRemark_line = null;
    target.llTopicScene = null;
    target.llTopicScene_line = null;
    target.llOrietation = null;
    target.tbBtnOrientation = null;
    target.llOrietation_line = null;
    target.llChannel = null;
    target.llChannel_line = null;
    target.llAdvertisement = null;
    target.llAdvertisement_line = null;
    target.llTopicType = null;
    target.llTopicType_line = null;
    target.llMultipleRtmps_line = null;
    target.ll3 = null;
    target.llBtnIntroduceTopic = null;
    target.tbBtnIntroduceTopic = null;
    target.llBtnIntroduceTopic_line = null;
    target.llBtnTestTopic = null;
    target.tbBtnTestTopic = null;
    target.llBtnTestTopic_line = null;
    target.llBtnShareTopic = null;
    target.tbBtnShareTopic = null;
    target.llBtnShareTopic_line = null;
    target.llBtnQrCodeTopic = null;
    target.tbBtnQrCodeTopic = null;
    target.tvCreateTopic = null;
  }
}
