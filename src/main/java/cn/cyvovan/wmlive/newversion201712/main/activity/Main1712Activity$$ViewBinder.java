/*
 * Wires the seven views of the main screen into Main1712Activity's package-visible fields and
 * later releases them. bind looks up each id in the source, casts the view to the field's declared
 * type and assigns it. unbind sets the same seven fields back to null, so it belongs after bind,
 * once the views are no longer used.
 */
package cn.cyvovan.wmlive.newversion201712.main.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.newversion201712.main.widgit.MainToolBar;

public class Main1712Activity$$ViewBinder<T extends Main1712Activity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is missing from the layout, and
    // the quoted field name is what that failure reports, so a renamed layout id breaks binding at
    // once rather than later.
    view = finder.findRequiredView(source, R.id.mainTopToolBar, "field 'mainTopToolBar'");
    target.mainTopToolBar = finder.<MainToolBar>castView(view, R.id.mainTopToolBar, "field 'mainTopToolBar'");
    view = finder.findRequiredView(source, R.id.vCreate, "field 'vCreate'");
    // vCreate is declared as a plain View, so it is assigned without a cast.
    target.vCreate = view;
    view = finder.findRequiredView(source, R.id.main12Rg, "field 'main12Rg'");
    target.main12Rg = finder.<RadioGroup>castView(view, R.id.main12Rg, "field 'main12Rg'");
    view = finder.findRequiredView(source, R.id.main12RbHome, "field 'main12RbHome'");
    target.main12RbHome = finder.<RadioButton>castView(view, R.id.main12RbHome, "field 'main12RbHome'");
    view = finder.findRequiredView(source, R.id.main12RbCase, "field 'main12RbCase'");
    target.main12RbCase = finder.<RadioButton>castView(view, R.id.main12RbCase, "field 'main12RbCase'");
    view = finder.findRequiredView(source, R.id.main12RbLiveRoom, "field 'main12RbLiveRoom'");
    target.main12RbLiveRoom = finder.<RadioButton>castView(view, R.id.main12RbLiveRoom, "field 'main12RbLiveRoom'");
    view = finder.findRequiredView(source, R.id.main12RbLiveMe, "field 'main12RbLiveMe'");
    target.main12RbLiveMe = finder.<RadioButton>castView(view, R.id.main12RbLiveMe, "field 'main12RbLiveMe'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the activity's references to the view tree; any code touching them
    // afterwards sees null.
    target.mainTopToolBar = null;
    target.vCreate = null;
    target.main12Rg = null;
    target.main12RbHome = null;
    target.main12RbCase = null;
    target.main12RbLiveRoom = null;
    target.main12RbLiveMe = null;
  }
}
