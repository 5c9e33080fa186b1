/*
 * Fills the room description fragment's web view, certification panel and the panel's two text
 * fields from the inflated layout by id. Each lookup fails with the quoted field name if the view
 * is missing or of another type.
 */
package cn.cyvovan.wmlive.newversion.fragment.myliving;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;

public class LiveRoomDescriptionFragment$$ViewBinder<T extends LiveRoomDescriptionFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wvLiveRoomDecript, "field 'wvLiveRoomDecript'");
    target.wvLiveRoomDecript = finder.castView(view, R.id.wvLiveRoomDecript, "field 'wvLiveRoomDecript'");
    view = finder.findRequiredView(source, R.id.llAttestationBoard, "field 'llAttestationBoard'");
    target.llAttestationBoard = finder.castView(view, R.id.llAttestationBoard, "field 'llAttestationBoard'");
    view = finder.findRequiredView(source, R.id.tvAttestationTime, "field 'tvAttestationTime'");
    target.tvAttestationTime = finder.castView(view, R.id.tvAttestationTime, "field 'tvAttestationTime'");
    view = finder.findRequiredView(source, R.id.tvAttestationRemark, "field 'tvAttestationRemark'");
    target.tvAttestationRemark = finder.castView(view, R.id.tvAttestationRemark, "field 'tvAttestationRemark'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields after the view is destroyed keeps the fragment from holding on to the old
    // view tree.
    target.wvLiveRoomDecript = null;
    target.llAttestationBoard = null;
    target.tvAttestationTime = null;
    target.tvAttestationRemark = null;
  }
}
