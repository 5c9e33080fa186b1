/*
 * Looks up the head image and name views in the source view, casts them and stores them in the
 * sign-in holder; a missing id makes findRequiredView fail. unbind sets both fields back to null.
 */
package cn.cyvovan.wmlive.newversion.adapter.imagetext;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;

public class ImageTextSignInListAdapter$ViewHolder$$ViewBinder<T extends ImageTextSignInListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivSignInHead, "field 'ivSignInHead'");
    target.ivSignInHead = finder.castView(view, R.id.ivSignInHead, "field 'ivSignInHead'");
    view = finder.findRequiredView(source, R.id.tvSignInName, "field 'tvSignInName'");
    target.tvSignInName = finder.castView(view, R.id.tvSignInName, "field 'tvSignInName'");
  }

  @Override public void unbind(T target) {
    target.ivSignInHead = null;
    target.tvSignInName = null;
  }
}
