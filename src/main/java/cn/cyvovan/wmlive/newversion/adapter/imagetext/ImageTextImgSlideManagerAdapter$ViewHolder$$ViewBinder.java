/*
 * Fills the seven view fields of the slide manager row holder: each id is looked up in the source
 * view and then cast to the field's type. findRequiredView fails at bind time if the inflated row
 * lacks any of these ids, so the layout and the holder's fields must change together. unbind sets
 * the same seven fields back to null, so a holder that is kept around no longer points at the row
 * views.
 */
package cn.cyvovan.wmlive.newversion.adapter.imagetext;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;

public class ImageTextImgSlideManagerAdapter$ViewHolder$$ViewBinder<T extends ImageTextImgSlideManagerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each value is assigned to its field straight after the
    // cast.
    View view;
    view = finder.findRequiredView(source, R.id.ivImgSlide, "field 'ivImgSlide'");
    target.ivImgSlide = finder.castView(view, R.id.ivImgSlide, "field 'ivImgSlide'");
    view = finder.findRequiredView(source, R.id.tvSlideState, "field 'tvSlideState'");
    target.tvSlideState = finder.castView(view, R.id.tvSlideState, "field 'tvSlideState'");
    view = finder.findRequiredView(source, R.id.ivImgSlideDelete, "field 'ivImgSlideDelete'");
    target.ivImgSlideDelete = finder.castView(view, R.id.ivImgSlideDelete, "field 'ivImgSlideDelete'");
    view = finder.findRequiredView(source, R.id.llBtns, "field 'llBtns'");
    target.llBtns = finder.castView(view, R.id.llBtns, "field 'llBtns'");
    view = finder.findRequiredView(source, R.id.tvImgSlideUp, "field 'tvImgSlideUp'");
    target.tvImgSlideUp = finder.castView(view, R.id.tvImgSlideUp, "field 'tvImgSlideUp'");
    view = finder.findRequiredView(source, R.id.tvImgSlideDown, "field 'tvImgSlideDown'");
    target.tvImgSlideDown = finder.castView(view, R.id.tvImgSlideDown, "field 'tvImgSlideDown'");
    view = finder.findRequiredView(source, R.id.tvSlideRecall, "field 'tvSlideRecall'");
    target.tvSlideRecall = finder.castView(view, R.id.tvSlideRecall, "field 'tvSlideRecall'");
  }

  /**
   * Must clear the same fields that bind sets, or an unbound holder keeps views alive.
   */
  @Override public void unbind(T target) {
    target.ivImgSlide = null;
    target.tvSlideState = null;
    target.ivImgSlideDelete = null;
    target.llBtns = null;
    target.tvImgSlideUp = null;
    target.tvImgSlideDown = null;
    target.tvSlideRecall = null;
  }
}
