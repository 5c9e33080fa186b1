/*
 * Binds the three views of a PayAdapter.PayViewHolder by id and clears them again on unbind.
 * findRequiredView fails when an id is absent from the row, and the quoted field names are what
 * its error messages report.
 */
package cn.cyvovan.wmlive.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;

public class PayAdapter$PayViewHolder$$ViewBinder<T extends PayAdapter.PayViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'ivPhoto'");
    target.ivPhoto = finder.castView(view, R.id.iv_logo, "field 'ivPhoto'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_tag, "field 'tvTag'");
    target.tvTag = finder.castView(view, R.id.tv_tag, "field 'tvTag'");
  }

  /**
   * Nulls each bound field so the holder stops referencing the row's views.
   */
  @Override public void unbind(T target) {
    target.ivPhoto = null;
    target.tvName = null;
    target.tvTag = null;
  }
}
