/*
 * Binds 22 views of the image-text live activity from its layout into fields of the target. Seven
 * of them, the back, share, chat up/down, ball, return-back and cancel views, also send their
 * clicks to the single onBClick method through a debouncing listener. Every view is required, so a
 * missing id or a wrong view type makes bind throw before the activity can use any field. unbind
 * sets every bound field back to null.
 */
package cn.cyvovan.wmlive.newversion201712.common.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.newversion.activity.view.ImageTextInputLayout;
import cn.cyvovan.wmlive.newversion.activity.view.ImageTextRequestLayout;
import cn.cyvovan.wmlive.newversion.activity.view.ReplyMessageView;

import com.vellevik.uikit.refrechrecyclerview.RefreshRecyclerView;

public class ImageTextLiveing2Activity$$ViewBinder<T extends cn.cyvovan.wmlive.newversion201712.common.activity.ImageTextLiveing2Activity>
    implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local variable is reused for each clickable view, so the same instance is both cast into
    // the field and given the click listener.
    View view;
    // The description names both the field and the method, so a missing id is reported against
    // both.
    view = (View) finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onBClick'");
    target.ivBack = (ImageView) finder.castView(view, R.id.ivBack, "field 'ivBack'");
    // ButterKnife's DebouncingOnClickListener drops a repeat click that comes before the first one
    // has finished dispatching. Because every clickable view calls the same onBClick, that method
    // has to tell views apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBClick(p0);
      }
    });
    // Views without a click binding are looked up, checked and cast in one expression, and they
    // get no listener.
    target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'"), R.id.tvTitle, "field 'tvTitle'");
    view = (View) finder.findRequiredView(source, R.id.ivShare, "field 'ivShare' and method 'onBClick'");
    target.ivShare = (ImageView) finder.castView(view, R.id.ivShare, "field 'ivShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBClick(p0);
      }
    });
    // castView throws and names the field if the layout declares any type other than FrameLayout
    // at this id.
    target.imagePPTSlide = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.imagePPTSlide, "field 'imagePPTSlide'"), R.id.imagePPTSlide, "field 'imagePPTSlide'");
    view = (View) finder.findRequiredView(source, R.id.ivChatUp, "field 'ivChatUp' and method 'onBClick'");
    target.ivChatUp = (ImageView) finder.castView(view, R.id.ivChatUp, "field 'ivChatUp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ivChatDown, "field 'ivChatDown' and method 'onBClick'");
    target.ivChatDown = (ImageView) finder.castView(view, R.id.ivChatDown, "field 'ivChatDown'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tvBall, "field 'tvBall' and method 'onBClick'");
    target.tvBall = (TextView) finder.castView(view, R.id.tvBall, "field 'tvBall'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBClick(p0);
      }
    });
    target.llBall = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.llBall, "field 'llBall'"), R.id.llBall, "field 'llBall'");
    target.tvPersonNumber = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvPersonNumber, "field 'tvPersonNumber'"), R.id.tvPersonNumber, "field 'tvPersonNumber'");
    target.llBallChat = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.llBallChat, "field 'llBallChat'"), R.id.llBallChat, "field 'llBallChat'");
    // These three fields use the project's own view classes, so the layout has to declare exactly
    // those classes at these ids.
    target.llInput = (ImageTextInputLayout) finder.castView((View) finder.findRequiredView(source, R.id.llInput, "field 'llInput'"), R.id.llInput, "field 'llInput'");
    target.requestInput = (ImageTextRequestLayout) finder.castView((View) finder.findRequiredView(source, R.id.requestInput, "field 'requestInput'"), R.id.requestInput, "field 'requestInput'");
    target.rmvBottom = (ReplyMessageView) finder.castView((View) finder.findRequiredView(source, R.id.rmvBottom, "field 'rmvBottom'"), R.id.rmvBottom, "field 'rmvBottom'");
    // The field name and the resource id differ here, imagetext_ll becoming llImageText, so
    // renaming one side needs the other to match.
    target.llImageText = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.imagetext_ll, "field 'llImageText'"), R.id.imagetext_ll, "field 'llImageText'");
    // Here too the id, rrvView, differs from the field name, refreshRecyclerView.
    target.refreshRecyclerView = (RefreshRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rrvView, "field 'refreshRecyclerView'"), R.id.rrvView, "field 'refreshRecyclerView'");
    target.llReplyMessageView = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.llReplyMessageView, "field 'llReplyMessageView'"), R.id.llReplyMessageView, "field 'llReplyMessageView'");
    target.tvReply = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvReply, "field 'tvReply'"), R.id.tvReply, "field 'tvReply'");
    target.tvReplyName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvReplyName, "field 'tvReplyName'"), R.id.tvReplyName, "field 'tvReplyName'");
    // The return-back view is clickable as well and goes to the same onBClick handler as the other
    // six.
    view = (View) finder.findRequiredView(source, R.id.ivReturnBack, "field 'ivReturnBack' and method 'onBClick'");
    target.ivReturnBack = (ImageView) finder.castView(view, R.id.ivReturnBack, "field 'ivReturnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBClick(p0);
      }
    });
    target.llShowVoice = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.llShowVoice, "field 'llShowVoice'"), R.id.llShowVoice, "field 'llShowVoice'");
    target.tvRecordTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvRecordTime, "field 'tvRecordTime'"), R.id.tvRecordTime, "field 'tvRecordTime'");
    view = (View) finder.findRequiredView(source, R.id.tvClickCancel, "field 'tvClickCancel' and method 'onBClick'");
    target.tvClickCancel = (TextView) finder.castView(view, R.id.tvClickCancel, "field 'tvClickCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared. The listeners set in bind stay on the views, and
   * activity code must not use these fields after unbind.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.ivShare = null;
    target.imagePPTSlide = null;
    target.ivChatUp = null;
    target.ivChatDown = null;
    target.tvBall = null;
    target.llBall = null;
    target.tvPersonNumber = null;
    target.llBallChat = null;
    target.llInput = null;
    target.requestInput = null;
    target.rmvBottom = null;
    target.llImageText = null;
    target.refreshRecyclerView = null;
    target.llReplyMessageView = null;
    target.tvReply = null;
    target.tvReplyName = null;
    target.ivReturnBack = null;
    target.llShowVoice = null;
    target.tvRecordTime = null;
    target.tvClickCancel = null;
  }
}
