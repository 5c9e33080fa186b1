/*
 * Looks up ivImgSlide in the source view, casts it and stores it in the PPT grid holder;
 * findRequiredView fails if the id is missing. unbind sets the field back to null.
 */
package cn.cyvovan.wmlive.newversion.adapter.imagetext;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;

public class ImageTextPPTManagerAdapter$ViewHolder$$ViewBinder<T extends ImageTextPPTManagerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivImgSlide, "field 'ivImgSlide'");
    target.ivImgSlide = finder.castView(view, R.id.ivImgSlide, "field 'ivImgSlide'");
  }

  @Override public void unbind(T target) {
    target.ivImgSlide = null;
  }
}
