/*
 * Binds the single text view of a TypeChooseAdapter holder to its field, failing with a message
 * that names the field if the id is missing. unbind sets the field back to null.
 */
package cn.cyvovan.wmlive.newversion.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;

public class TypeChooseAdapter$TypeViewHolder$$ViewBinder<T extends cn.cyvovan.wmlive.newversion.adapter.TypeChooseAdapter.TypeViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.typechoose_tv, "field 'tvSee'");
    target.tvSee = finder.castView(view, R.id.typechoose_tv, "field 'tvSee'");
  }

  @Override
  public void unbind(T target) {
    target.tvSee = null;
  }
}
