/*
 * Binds EditOneInputboxFragment's etContent field to the EditText with that id in the given
 * source, and sets it back to null on unbind.
 */
package cn.cyvovan.wmlive.newversion201712.myliveing.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;

public class EditOneInputboxFragment$$ViewBinder<T extends EditOneInputboxFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing, and the quoted field name is used in that
    // error.
    view = (View) finder.findRequiredView(source, R.id.etContent, "field 'etContent'");
    target.etContent = (EditText) finder.castView(view, R.id.etContent, "field 'etContent'");
  }

  @Override
  public void unbind(T target) {
    target.etContent = null;
  }
}
