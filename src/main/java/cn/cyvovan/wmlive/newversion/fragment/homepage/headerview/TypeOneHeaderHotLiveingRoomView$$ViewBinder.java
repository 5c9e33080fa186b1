/*
 * Wires the hot live room header layout into its fields. bind looks up the title text, the 'more'
 * text and the horizontal list by id and casts each into the target; unbind nulls all three.
 */
package cn.cyvovan.wmlive.newversion.fragment.homepage.headerview;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;

import com.vellevik.uikit.HorizontalListView;

public class TypeOneHeaderHotLiveingRoomView$$ViewBinder<T extends TypeOneHeaderHotLiveingRoomView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout missing any of these ids fails at bind time, with the
    // quoted field name in the message.
    view = finder.findRequiredView(source, R.id.typeone_hotliveingroom_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.typeone_hotliveingroom_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_more, "field 'tvMore'");
    target.tvMore = (TextView) finder.castView(view, R.id.tv_more, "field 'tvMore'");
    view = finder.findRequiredView(source, R.id.typeone_hotliveingroom_hlv, "field 'mlv'");
    target.mlv = (HorizontalListView) finder.castView(view, R.id.typeone_hotliveingroom_hlv, "field 'mlv'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvMore = null;
    target.mlv = null;
  }
}
