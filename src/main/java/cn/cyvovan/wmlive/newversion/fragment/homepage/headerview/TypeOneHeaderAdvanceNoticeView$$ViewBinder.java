/*
 * Connects the advance notice header to its inner ListView. bind finds it by id, fails with 'lv'
 * in the message if it is missing, and casts it into target.lv; unbind sets it back to null.
 */
package cn.cyvovan.wmlive.newversion.fragment.homepage.headerview;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;

public class TypeOneHeaderAdvanceNoticeView$$ViewBinder<T extends TypeOneHeaderAdvanceNoticeView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.typeone_advancenotice_lv, "field 'lv'");
    target.lv = (ListView) finder.castView(view, R.id.typeone_advancenotice_lv, "field 'lv'");
  }

  @Override public void unbind(T target) {
    target.lv = null;
  }
}
