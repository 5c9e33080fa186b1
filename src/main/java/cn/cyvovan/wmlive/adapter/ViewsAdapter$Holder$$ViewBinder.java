/*
 * Binds the holder's single imageView field to the view with id iv_photo, casting it to an
 * ImageView. unbind clears that field to null.
 */
package cn.cyvovan.wmlive.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;

public class ViewsAdapter$Holder$$ViewBinder<T extends ViewsAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.iv_photo, "field 'imageView'");
  }

  @Override public void unbind(T target) {
    target.imageView = null;
  }
}
