/*
 * Looks up fourteen views by resource id in a given source and stores each one in a field of the
 * fragment. The unbind method later clears the same fourteen fields. bind handles the fields one
 * at a time, in the order they are declared: it finds the view, then casts it to the field's type.
 * unbind sets each of those fields to null, so the fragment keeps no views once its view is gone.
 */
package cn.cyvovan.wmlive.newversion.fragment.myliving;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;

import com.vellevik.uikit.togglebutton.ToggleButtonView;

/**
 * Writes straight into the target's package-private fields, which is only possible because this
 * class is in the same package as the fragment.
 */
public class TopicEditAdvertiseFragment$$ViewBinder<T extends TopicEditAdvertiseFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local variable is reused for every lookup, and each result is handed on to castView
    // before the next lookup.
    View view;
    // findRequiredView throws an exception naming the field if the id is not found in source, so
    // every one of these ids must exist in the inflated layout. castView then checks the view
    // against the field's type.
    view = finder.findRequiredView(source, R.id.etScrollingText, "field 'etScrollingText'");
    target.etScrollingText = finder.castView(view, R.id.etScrollingText, "field 'etScrollingText'");
    view = finder.findRequiredView(source, R.id.etLiveCooper, "field 'etLiveCooper'");
    target.etLiveCooper = finder.castView(view, R.id.etLiveCooper, "field 'etLiveCooper'");
    view = finder.findRequiredView(source, R.id.tvComplete, "field 'tvComplete'");
    target.tvComplete = finder.castView(view, R.id.tvComplete, "field 'tvComplete'");
    // From here on, ids and field names differ: for example, llvideo_content fills llContent and
    // tbvideo_guide fills tbGuide. The quoted text names the field, not the id.
    view = finder.findRequiredView(source, R.id.llvideo_content, "field 'llContent'");
    target.llContent = finder.castView(view, R.id.llvideo_content, "field 'llContent'");
    view = finder.findRequiredView(source, R.id.llvideo_above, "field 'llVideoAbove'");
    target.llVideoAbove = finder.castView(view, R.id.llvideo_above, "field 'llVideoAbove'");
    view = finder.findRequiredView(source, R.id.llvideo_bottom, "field 'llVideoBottom'");
    target.llVideoBottom = finder.castView(view, R.id.llvideo_bottom, "field 'llVideoBottom'");
    view = finder.findRequiredView(source, R.id.llvideo_guidepage, "field 'llGuidePage'");
    target.llGuidePage = finder.castView(view, R.id.llvideo_guidepage, "field 'llGuidePage'");
    view = finder.findRequiredView(source, R.id.ivvideo_above_point, "field 'ivAbove'");
    target.ivAbove = finder.castView(view, R.id.ivvideo_above_point, "field 'ivAbove'");
    view = finder.findRequiredView(source, R.id.ivvideo_bottom_point, "field 'ivBottom'");
    target.ivBottom = finder.castView(view, R.id.ivvideo_bottom_point, "field 'ivBottom'");
    view = finder.findRequiredView(source, R.id.ivvideo_guidepage_point, "field 'ivGuidePage'");
    target.ivGuidePage = finder.castView(view, R.id.ivvideo_guidepage_point, "field 'ivGuidePage'");
    view = finder.findRequiredView(source, R.id.tbvideo_above, "field 'tbAbove'");
    target.tbAbove = finder.castView(view, R.id.tbvideo_above, "field 'tbAbove'");
    view = finder.findRequiredView(source, R.id.tbvideo_bottom, "field 'tbBottom'");
    target.tbBottom = finder.castView(view, R.id.tbvideo_bottom, "field 'tbBottom'");
    view = finder.findRequiredView(source, R.id.tbvideo_guide, "field 'tbGuide'");
    target.tbGuide = finder.castView(view, R.id.tbvideo_guide, "field 'tbGuide'");
    view = finder.findRequiredView(source, R.id.llcontent_bottom, "field 'llContentBottom'");
    target.llContentBottom = finder.castView(view, R.id.llcontent_bottom, "field 'llContentBottom'");
  }

  @Override
  public void unbind(T target) {
    // After this, every bound field is null until bind runs again, so callbacks that touch these
    // fields must not run after unbind.
    target.etScrollingText = null;
    target.etLiveCooper = null;
    target.tvComplete = null;
    target.llContent = null;
    target.llVideoAbove = null;
    target.llVideoBottom = null;
    target.llGuidePage = null;
    target.ivAbove = null;
    target.ivBottom = null;
    target.ivGuidePage = null;
    target.tbAbove = null;
    target.tbBottom = null;
    target.tbGuide = null;
    target.llContentBottom = null;
  }
}
