/*
 * Binds the four views of a navigation item to the fields of a Home12PageTypeNavAdapter.ViewHolder
 * and clears them again on unbind.
 */
package cn.cyvovan.wmlive.newversion201712.main.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;

public class Home12PageTypeNavAdapter$ViewHolder$$ViewBinder<T extends Home12PageTypeNavAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is looked up in the source view by its layout id and cast to the field's type.
   * findRequiredView fails when the id is missing, so a layout that drops one of these ids breaks
   * at bind time instead of leaving a null field. Two ids differ from their field names:
   * itemllContent fills llContent and itemIvPhoto fills ivImage.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.itemFl, "field 'itemFl'");
    target.itemFl = finder.castView(view, R.id.itemFl, "field 'itemFl'");
    view = finder.findRequiredView(source, R.id.itemllContent, "field 'llContent'");
    target.llContent = finder.castView(view, R.id.itemllContent, "field 'llContent'");
    view = finder.findRequiredView(source, R.id.itemIvPhoto, "field 'ivImage'");
    target.ivImage = finder.castView(view, R.id.itemIvPhoto, "field 'ivImage'");
    view = finder.findRequiredView(source, R.id.itemTvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.itemTvTitle, "field 'tvTitle'");
  }

  /**
   * Nulls the same four fields that bind set.
   */
  @Override public void unbind(T target) {
    target.itemFl = null;
    target.llContent = null;
    target.ivImage = null;
    target.tvTitle = null;
  }
}
