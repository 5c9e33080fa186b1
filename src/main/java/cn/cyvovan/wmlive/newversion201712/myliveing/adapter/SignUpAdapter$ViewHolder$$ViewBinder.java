/*
 * Connects the SignUpAdapter.ViewHolder fields to the views of one inflated row through
 * ButterKnife. bind looks up each id in the source view and casts it to the field's declared type.
 * unbind clears the same four fields, so the holder no longer references the row's views.
 */
package cn.cyvovan.wmlive.newversion201712.myliveing.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;

public class SignUpAdapter$ViewHolder$$ViewBinder<T extends SignUpAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent, so the
    // row layout must contain all four ids.
    view = finder.findRequiredView(source, R.id.ivSignUpPhoto, "field 'ivSignUpPhoto'");
    target.ivSignUpPhoto = finder.castView(view, R.id.ivSignUpPhoto, "field 'ivSignUpPhoto'");
    view = finder.findRequiredView(source, R.id.tvSignUpName, "field 'tvSignUpName'");
    target.tvSignUpName = finder.castView(view, R.id.tvSignUpName, "field 'tvSignUpName'");
    view = finder.findRequiredView(source, R.id.tvSignUpMoney, "field 'tvSignUpMoney'");
    target.tvSignUpMoney = finder.castView(view, R.id.tvSignUpMoney, "field 'tvSignUpMoney'");
    view = finder.findRequiredView(source, R.id.tvSignUpTime, "field 'tvSignUpTime'");
    target.tvSignUpTime = finder.castView(view, R.id.tvSignUpTime, "field 'tvSignUpTime'");
  }

  @Override public void unbind(T target) {
    // Unbinding nulls exactly the four fields that bind set, in the same set, so the two methods
    // must be kept in step when fields change.
    target.ivSignUpPhoto = null;
    target.tvSignUpName = null;
    target.tvSignUpMoney = null;
    target.tvSignUpTime = null;
  }
}
