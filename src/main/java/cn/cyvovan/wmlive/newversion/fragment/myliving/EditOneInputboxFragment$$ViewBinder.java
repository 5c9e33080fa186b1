/*
 * Binds the edit fragment's text field and completion label from its layout by id. Binding fails,
 * naming the field, if a view is missing or of another type, and unbind clears both fields.
 */
package cn.cyvovan.wmlive.newversion.fragment.myliving;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;

public class EditOneInputboxFragment$$ViewBinder<T extends EditOneInputboxFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etContent, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.etContent, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.tvComplete, "field 'tvComplete'");
    target.tvComplete = finder.castView(view, R.id.tvComplete, "field 'tvComplete'");
  }

  @Override public void unbind(T target) {
    target.etContent = null;
    target.tvComplete = null;
  }
}
