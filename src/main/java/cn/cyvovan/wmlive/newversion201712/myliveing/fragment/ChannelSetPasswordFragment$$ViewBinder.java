/*
 * Binds ChannelSetPasswordFragment's etPassWord field to the EditText with that id in the given
 * source, and sets that field back to null on unbind.
 */
package cn.cyvovan.wmlive.newversion201712.myliveing.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;

public class ChannelSetPasswordFragment$$ViewBinder<T extends ChannelSetPasswordFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, and the quoted field name appears in that
    // error.
    view = (View) finder.findRequiredView(source, R.id.etPassWord, "field 'etPassWord'");
    target.etPassWord = (EditText) finder.castView(view, R.id.etPassWord, "field 'etPassWord'");
  }

  @Override
  public void unbind(T target) {
    target.etPassWord = null;
  }
}
