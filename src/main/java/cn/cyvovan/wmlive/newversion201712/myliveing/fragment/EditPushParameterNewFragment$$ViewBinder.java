/*
 * Binds the fragment's ten widget fields to views found by id in the given source, and clears them
 * again on unbind, so the fragment reads its radio buttons and labels through plain fields.
 */
package cn.cyvovan.wmlive.newversion201712.myliveing.fragment;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;

public class EditPushParameterNewFragment$$ViewBinder<T extends EditPushParameterNewFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps: findRequiredView locates the view by id in source, then castView
   * converts it to the field's type. Both calls also get the field's description text. The one
   * local view variable is reused for every pair, so each cast must follow its own lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rb_push_type2, "field 'rb_push_type2'");
    target.rb_push_type2 = finder.castView(view, R.id.rb_push_type2, "field 'rb_push_type2'");
    view = finder.findRequiredView(source, R.id.rb_push_type3, "field 'rb_push_type3'");
    target.rb_push_type3 = finder.castView(view, R.id.rb_push_type3, "field 'rb_push_type3'");
    view = finder.findRequiredView(source, R.id.rb_push_type4, "field 'rb_push_type4'");
    target.rb_push_type4 = finder.castView(view, R.id.rb_push_type4, "field 'rb_push_type4'");
    view = finder.findRequiredView(source, R.id.tv_push_type2, "field 'tv_push_type2'");
    target.tv_push_type2 = finder.castView(view, R.id.tv_push_type2, "field 'tv_push_type2'");
    view = finder.findRequiredView(source, R.id.tv_push_type3, "field 'tv_push_type3'");
    target.tv_push_type3 = finder.castView(view, R.id.tv_push_type3, "field 'tv_push_type3'");
    view = finder.findRequiredView(source, R.id.tv_push_type4, "field 'tv_push_type4'");
    target.tv_push_type4 = finder.castView(view, R.id.tv_push_type4, "field 'tv_push_type4'");
    view = finder.findRequiredView(source, R.id.rbPushHorizontal, "field 'rbPushHorizontal'");
    target.rbPushHorizontal = finder.castView(view, R.id.rbPushHorizontal, "field 'rbPushHorizontal'");
    view = finder.findRequiredView(source, R.id.rbPushVertical, "field 'rbPushVertical'");
    target.rbPushVertical = finder.castView(view, R.id.rbPushVertical, "field 'rbPushVertical'");
    view = finder.findRequiredView(source, R.id.rbPushFrameRate_24, "field 'rbPushFrameRate_24'");
    target.rbPushFrameRate_24 = finder.castView(view, R.id.rbPushFrameRate_24, "field 'rbPushFrameRate_24'");
    view = finder.findRequiredView(source, R.id.rbPushFrameRate_30, "field 'rbPushFrameRate_30'");
    target.rbPushFrameRate_30 = finder.castView(view, R.id.rbPushFrameRate_30, "field 'rbPushFrameRate_30'");
  }

  /**
   * Nulls each of the ten fields set in bind, so the target stops holding references to the views.
   * Any field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.rb_push_type2 = null;
    target.rb_push_type3 = null;
    target.rb_push_type4 = null;
    target.tv_push_type2 = null;
    target.tv_push_type3 = null;
    target.tv_push_type4 = null;
    target.rbPushHorizontal = null;
    target.rbPushVertical = null;
    target.rbPushFrameRate_24 = null;
    target.rbPushFrameRate_30 = null;
  }
}
