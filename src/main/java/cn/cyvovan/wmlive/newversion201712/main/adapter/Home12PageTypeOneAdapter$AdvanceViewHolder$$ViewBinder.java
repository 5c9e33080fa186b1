/*
 * Binds five views of a type-one list item to the fields of a
 * Home12PageTypeOneAdapter.AdvanceViewHolder: a container, a cover image, and title, time and type
 * text views. unbind nulls them again.
 */
package cn.cyvovan.wmlive.newversion201712.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;

public class Home12PageTypeOneAdapter$AdvanceViewHolder$$ViewBinder<T extends Home12PageTypeOneAdapter.AdvanceViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Fields are filled in the order shown. Each lookup fails if the source view lacks the id, and
   * each cast fails if the view found is not of the field's type, so the item layout must keep all
   * five ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.type12OneLl, "field 'type12OneLl'");
    target.type12OneLl = finder.castView(view, R.id.type12OneLl, "field 'type12OneLl'");
    view = finder.findRequiredView(source, R.id.typeOneIvPhoto, "field 'typeOneIvPhoto'");
    target.typeOneIvPhoto = finder.castView(view, R.id.typeOneIvPhoto, "field 'typeOneIvPhoto'");
    view = finder.findRequiredView(source, R.id.itemTvTitle, "field 'itemTvTitle'");
    target.itemTvTitle = finder.castView(view, R.id.itemTvTitle, "field 'itemTvTitle'");
    view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tvTime, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tvType, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tvType, "field 'tvType'");
  }

  /**
   * Clears exactly the five references that bind set.
   */
  @Override public void unbind(T target) {
    target.type12OneLl = null;
    target.typeOneIvPhoto = null;
    target.itemTvTitle = null;
    target.tvTime = null;
    target.tvType = null;
  }
}
