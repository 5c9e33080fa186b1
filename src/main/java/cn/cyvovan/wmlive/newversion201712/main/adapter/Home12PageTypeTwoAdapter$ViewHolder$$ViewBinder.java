/*
 * Binds the banner image and the type, view-count and name text views of a type-two list item to
 * the fields of Home12PageTypeTwoAdapter.ViewHolder, and nulls them on unbind.
 */
package cn.cyvovan.wmlive.newversion201712.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;

public class Home12PageTypeTwoAdapter$ViewHolder$$ViewBinder<T extends Home12PageTypeTwoAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up in the source view and cast to the field's type. A missing id or a view
   * of another type fails here, so the layout and these four ids must stay in step.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.type2IvPhoto, "field 'type2IvPhoto'");
    target.type2IvPhoto = finder.castView(view, R.id.type2IvPhoto, "field 'type2IvPhoto'");
    view = finder.findRequiredView(source, R.id.type2DataTvType, "field 'type2DataTvType'");
    target.type2DataTvType = finder.castView(view, R.id.type2DataTvType, "field 'type2DataTvType'");
    view = finder.findRequiredView(source, R.id.type2DataTvSee, "field 'type2DataTvSee'");
    target.type2DataTvSee = finder.castView(view, R.id.type2DataTvSee, "field 'type2DataTvSee'");
    view = finder.findRequiredView(source, R.id.type2DataTvName, "field 'type2DataTvName'");
    target.type2DataTvName = finder.castView(view, R.id.type2DataTvName, "field 'type2DataTvName'");
  }

  /**
   * Drops the four references set in bind, so the holder no longer points at the row's views.
   */
  @Override public void unbind(T target) {
    target.type2IvPhoto = null;
    target.type2DataTvType = null;
    target.type2DataTvSee = null;
    target.type2DataTvName = null;
  }
}
