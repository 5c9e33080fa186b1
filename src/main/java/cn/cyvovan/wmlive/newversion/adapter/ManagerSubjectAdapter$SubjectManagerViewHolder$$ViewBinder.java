/*
 * Generated ButterKnife binder that fills the view fields of ManagerSubjectAdapter's row holder
 * from an inflated row and later clears them. The holder's constructor calls ButterKnife.bind,
 * which runs this class's bind to look up each id under the row view and assign it. unbind sets
 * the same thirteen fields back to null. Each id and field name here must stay in step with the
 * @Bind annotations on SubjectManagerViewHolder.
 */
package cn.cyvovan.wmlive.newversion.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;

public class ManagerSubjectAdapter$SubjectManagerViewHolder$$ViewBinder<T extends ManagerSubjectAdapter.SubjectManagerViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description when the layout lacks an id. castView
   * then casts the view to the field's declared type, so a layout view of the wrong class also
   * fails here rather than later inside the adapter.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    target.swipeLayout = finder.castView((View) finder.findRequiredView(source, R.id.swipe_item, "field 'swipeLayout'"), R.id.swipe_item, "field 'swipeLayout'");
    target.llRight = finder.castView((View) finder.findRequiredView(source, R.id.subject_item_right, "field 'llRight'"), R.id.subject_item_right, "field 'llRight'");
    target.tvFreeze = finder.castView((View) finder.findRequiredView(source, R.id.subject_item_right_freeze, "field 'tvFreeze'"), R.id.subject_item_right_freeze, "field 'tvFreeze'");
    target.tvActivate = finder.castView((View) finder.findRequiredView(source, R.id.subject_item_right_activate, "field 'tvActivate'"), R.id.subject_item_right_activate, "field 'tvActivate'");
    target.tvDelete = finder.castView((View) finder.findRequiredView(source, R.id.subject_item_right_delete, "field 'tvDelete'"), R.id.subject_item_right_delete, "field 'tvDelete'");
    target.rlTop = finder.castView((View) finder.findRequiredView(source, R.id.subject_item_content_top, "field 'rlTop'"), R.id.subject_item_content_top, "field 'rlTop'");
    target.ivLogo = finder.castView((View) finder.findRequiredView(source, R.id.subject_item_content_logo, "field 'ivLogo'"), R.id.subject_item_content_logo, "field 'ivLogo'");
    target.tvName = finder.castView((View) finder.findRequiredView(source, R.id.subject_item_content_name, "field 'tvName'"), R.id.subject_item_content_name, "field 'tvName'");
    target.tvTag = finder.castView((View) finder.findRequiredView(source, R.id.subject_item_content_tag, "field 'tvTag'"), R.id.subject_item_content_tag, "field 'tvTag'");
    target.tvPeople = finder.castView((View) finder.findRequiredView(source, R.id.subject_item_content_recommend_people, "field 'tvPeople'"), R.id.subject_item_content_recommend_people, "field 'tvPeople'");
    target.tvPen = finder.castView((View) finder.findRequiredView(source, R.id.subject_item_content_pen, "field 'tvPen'"), R.id.subject_item_content_pen, "field 'tvPen'");
    target.tvIncome = finder.castView((View) finder.findRequiredView(source, R.id.subject_item_content_income, "field 'tvIncome'"), R.id.subject_item_content_income, "field 'tvIncome'");
    target.tvProportion = finder.castView((View) finder.findRequiredView(source, R.id.subject_item_content_proportion, "field 'tvProportion'"), R.id.subject_item_content_proportion, "field 'tvProportion'");
  }

  /**
   * Nulls the same thirteen fields that bind assigns, so the holder no longer references the row's
   * views.
   */
  @Override public void unbind(T target) {
    target.swipeLayout = null;
    target.llRight = null;
    target.tvFreeze = null;
    target.tvActivate = null;
    target.tvDelete = null;
    target.rlTop = null;
    target.ivLogo = null;
    target.tvName = null;
    target.tvTag = null;
    target.tvPeople = null;
    target.tvPen = null;
    target.tvIncome = null;
    target.tvProportion = null;
  }
}
