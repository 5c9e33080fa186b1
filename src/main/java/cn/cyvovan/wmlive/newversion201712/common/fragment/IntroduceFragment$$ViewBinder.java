/*
 * Attaches IntroduceFragment's widget fields to the views in a layout, by resource id, and
 * detaches them again. bind is called with the root view (source) and fills every field of the
 * target. unbind sets the same fields back to null once that view is gone. bind must therefore run
 * before the fragment reads any of these fields, and unbind after the fragment is done with them.
 */
package cn.cyvovan.wmlive.newversion201712.common.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;

/**
 * Typed on the fragment class, so bind and unbind can write its package-private view fields
 * directly, with no reflection.
 */
public class IntroduceFragment$$ViewBinder<T extends cn.cyvovan.wmlive.newversion201712.common.fragment.IntroduceFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused as scratch for each lookup before the cast into the typed field.
    View view;
    view = finder.findRequiredView(source, R.id.ivIntroduceHead, "field 'ivIntroduceHead'");
    target.ivIntroduceHead = finder.castView(view, R.id.ivIntroduceHead, "field 'ivIntroduceHead'");
    // Several layout ids use the "intriduce_" prefix while the fields have other names. Renaming a
    // layout id means changing both the id constant and the description here.
    view = finder.findRequiredView(source, R.id.intriduce_tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.intriduce_tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.intriduce_showtime, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.intriduce_showtime, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.intriduce_tv_see, "field 'tvPersonTime'");
    target.tvPersonTime = finder.castView(view, R.id.intriduce_tv_see, "field 'tvPersonTime'");
    view = finder.findRequiredView(source, R.id.llVistorBoard, "field 'llVistorBoard'");
    target.llVistorBoard = finder.castView(view, R.id.llVistorBoard, "field 'llVistorBoard'");
    view = finder.findRequiredView(source, R.id.rlShareList, "field 'rlShareList'");
    target.rlShareList = finder.castView(view, R.id.rlShareList, "field 'rlShareList'");
    view = finder.findRequiredView(source, R.id.llShareHeads, "field 'llShareHeads'");
    target.llShareHeads = finder.castView(view, R.id.llShareHeads, "field 'llShareHeads'");
    view = finder.findRequiredView(source, R.id.rlVideoRelay, "field 'rlVideoRelay'");
    target.rlVideoRelay = finder.castView(view, R.id.rlVideoRelay, "field 'rlVideoRelay'");
    view = finder.findRequiredView(source, R.id.rlDataCount, "field 'rlDataCount'");
    target.rlDataCount = finder.castView(view, R.id.rlDataCount, "field 'rlDataCount'");
    view = finder.findRequiredView(source, R.id.rlSmallVideo, "field 'rlSmallVideo'");
    target.rlSmallVideo = finder.castView(view, R.id.rlSmallVideo, "field 'rlSmallVideo'");
    view = finder.findRequiredView(source, R.id.llRtmps, "field 'llRtmps'");
    target.llRtmps = finder.castView(view, R.id.llRtmps, "field 'llRtmps'");
    view = finder.findRequiredView(source, R.id.tvRtmps, "field 'tvRtmps'");
    target.tvRtmps = finder.castView(view, R.id.tvRtmps, "field 'tvRtmps'");
    view = finder.findRequiredView(source, R.id.lvRtmps, "field 'lvRtmps'");
    target.lvRtmps = finder.castView(view, R.id.lvRtmps, "field 'lvRtmps'");
    view = finder.findRequiredView(source, R.id.tvOpenRtmps, "field 'tvOpenRtmps'");
    target.tvOpenRtmps = finder.castView(view, R.id.tvOpenRtmps, "field 'tvOpenRtmps'");
    view = finder.findRequiredView(source, R.id.wvIntroduce, "field 'wvIntroduce'");
    target.wvIntroduce = finder.castView(view, R.id.wvIntroduce, "field 'wvIntroduce'");
    view = finder.findRequiredView(source, R.id.intriduce_iv_logo, "field 'ivLogo'");
    target.ivLogo = finder.castView(view, R.id.intriduce_iv_logo, "field 'ivLogo'");
    view = finder.findRequiredView(source, R.id.intriduce_tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.intriduce_tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.intriduce_tv_decript, "field 'tvDecript'");
    target.tvDecript = finder.castView(view, R.id.intriduce_tv_decript, "field 'tvDecript'");
    view = finder.findRequiredView(source, R.id.intriduce_iv_attention, "field 'ivAttention'");
    target.ivAttention = finder.castView(view, R.id.intriduce_iv_attention, "field 'ivAttention'");
    view = finder.findRequiredView(source, R.id.intriduce_tv_topicnum, "field 'tvTopicNum'");
    target.tvTopicNum = finder.castView(view, R.id.intriduce_tv_topicnum, "field 'tvTopicNum'");
    view = finder.findRequiredView(source, R.id.intriduce_tv_attentionnumber, "field 'tvAttentionNumber'");
    target.tvAttentionNumber = finder.castView(view, R.id.intriduce_tv_attentionnumber, "field 'tvAttentionNumber'");
    view = finder.findRequiredView(source, R.id.intriduce_tv_attentionnumbershow, "field 'tvAttenttionNumberShow'");
    target.tvAttenttionNumberShow = finder.castView(view, R.id.intriduce_tv_attentionnumbershow, "field 'tvAttenttionNumberShow'");
    view = finder.findRequiredView(source, R.id.llPayContent, "field 'llPayContent'");
    target.llPayContent = finder.castView(view, R.id.llPayContent, "field 'llPayContent'");
    view = finder.findRequiredView(source, R.id.tvPayMoney, "field 'tvPayMoney'");
    target.tvPayMoney = finder.castView(view, R.id.tvPayMoney, "field 'tvPayMoney'");
    view = finder.findRequiredView(source, R.id.tvPayPersonNumber, "field 'tvPayPersonNumber'");
    target.tvPayPersonNumber = finder.castView(view, R.id.tvPayPersonNumber, "field 'tvPayPersonNumber'");
    view = finder.findRequiredView(source, R.id.llPayPeron, "field 'llPayPeron'");
    target.llPayPeron = finder.castView(view, R.id.llPayPeron, "field 'llPayPeron'");
    view = finder.findRequiredView(source, R.id.llPayContentItem2, "field 'llPayContentItem2'");
    target.llPayContentItem2 = finder.castView(view, R.id.llPayContentItem2, "field 'llPayContentItem2'");
  }

  @Override
  public void unbind(T target) {
    target.ivIntroduceHead = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.tvPersonTime = null;
    target.llVistorBoard = null;
    target.rlShareList = null;
    target.llShareHeads = null;
    target.rlVideoRelay = null;
    target.rlDataCount = null;
    target.rlSmallVideo = null;
    target.llRtmps = null;
    target.tvRtmps = null;
    target.lvRtmps = null;
    target.tvOpenRtmps = null;
    target.wvIntroduce = null;
    target.ivLogo = null;
    target.tvName = null;
    target.tvDecript = null;
    target.ivAttention = null;
    target.tvTopicNum = null;
    target.tvAttentionNumber = null;
    target.tvAttenttionNumberShow = null;
    target.llPayContent = null;
    target.tvPayMoney = null;
    target.tvPayPersonNumber = null;
    target.llPayPeron = null;
    target.llPayContentItem2 = null;
  }
}
