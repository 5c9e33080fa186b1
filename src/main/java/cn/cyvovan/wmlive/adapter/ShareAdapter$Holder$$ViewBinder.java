/*
 * Wires a ShareAdapter.Holder to the iv_photo image view in bind and clears that field in unbind.
 * findRequiredView throws if the row lacks the id.
 */
package cn.cyvovan.wmlive.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;

@SuppressWarnings("unchecked")
public class ShareAdapter$Holder$$ViewBinder<T extends ShareAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.iv_photo, "field 'imageView'");
  }

  @Override
  public void unbind(T target) {
    target.imageView = null;
  }
}
