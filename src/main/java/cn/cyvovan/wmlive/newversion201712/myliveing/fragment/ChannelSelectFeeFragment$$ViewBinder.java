/*
 * Binds ChannelSelectFeeFragment's etFee field to the EditText with id etFee in the given source,
 * and sets that field back to null on unbind.
 */
package cn.cyvovan.wmlive.newversion201712.myliveing.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;

public class ChannelSelectFeeFragment$$ViewBinder<T extends ChannelSelectFeeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, and the quoted field name appears in that
    // error.
    view = (View) finder.findRequiredView(source, R.id.etFee, "field 'etFee'");
    target.etFee = (EditText) finder.castView(view, R.id.etFee, "field 'etFee'");
  }

  @Override
  public void unbind(T target) {
    target.etFee = null;
  }
}
