/*
 * Binds the relay-user row holder's four views by resource id and clears them again on unbind.
 */
package cn.cyvovan.wmlive.newversion.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;

public class RelayUserAdapter$ViewHolder$$ViewBinder<T extends RelayUserAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with a message naming the field when the layout lacks the id, and
   * castView checks the view against the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvRelayFee, "field 'tvRelayFee'");
    target.tvRelayFee = (TextView) finder.castView(view, R.id.tvRelayFee, "field 'tvRelayFee'");
    view = finder.findRequiredView(source, R.id.tvInvate, "field 'tvInvate'");
    target.tvInvate = (TextView) finder.castView(view, R.id.tvInvate, "field 'tvInvate'");
    view = finder.findRequiredView(source, R.id.ivTopicBanner, "field 'ivTopicBanner'");
    target.ivTopicBanner = (ImageView) finder.castView(view, R.id.ivTopicBanner, "field 'ivTopicBanner'");
  }

  /**
   * Drops every view reference so the holder no longer holds the layout.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvRelayFee = null;
    target.tvInvate = null;
    target.ivTopicBanner = null;
  }
}
