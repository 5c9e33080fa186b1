/*
 * Wires the activity's view fields to the views of its layout. bind looks up each id in the given
 * source through the finder, casts the view to the field's declared type and stores it on the
 * target. unbind sets the same eight fields back to null. bind must run before the activity
 * touches any of these fields.
 */
package cn.cyvovan.wmlive.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class SearchLiveRoomActivity$$ViewBinder<T extends SearchLiveRoomActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so an id missing from the source layout fails here instead
   * of leaving a null field. The quoted field name is what the finder reports in that failure.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnSearch, "field 'btnSearch'");
    target.btnSearch = (TextView) finder.castView(view, R.id.btnSearch, "field 'btnSearch'");
    view = finder.findRequiredView(source, R.id.lv_search_liveroom, "field 'lvSearchLiveroom'");
    target.lvSearchLiveroom = (PullToRefreshListView) finder.castView(view, R.id.lv_search_liveroom, "field 'lvSearchLiveroom'");
    view = finder.findRequiredView(source, R.id.et_keyword, "field 'etKeyword'");
    target.etKeyword = (EditText) finder.castView(view, R.id.et_keyword, "field 'etKeyword'");
    view = finder.findRequiredView(source, R.id.tv_choose, "field 'tvChoose'");
    target.tvChoose = (TextView) finder.castView(view, R.id.tv_choose, "field 'tvChoose'");
    view = finder.findRequiredView(source, R.id.llEmpty, "field 'llEmpty'");
    target.llEmpty = (LinearLayout) finder.castView(view, R.id.llEmpty, "field 'llEmpty'");
    view = finder.findRequiredView(source, R.id.flSearchRecord, "field 'flSearchRecord'");
    target.flSearchRecord = (FrameLayout) finder.castView(view, R.id.flSearchRecord, "field 'flSearchRecord'");
    view = finder.findRequiredView(source, R.id.clearRecord, "field 'clearRecord'");
    target.clearRecord = (TextView) finder.castView(view, R.id.clearRecord, "field 'clearRecord'");
    view = finder.findRequiredView(source, R.id.llCache, "field 'llCache'");
    target.llCache = (LinearLayout) finder.castView(view, R.id.llCache, "field 'llCache'");
  }

  /**
   * Drops every reference bind set, so the target no longer holds the views; any use of these
   * fields after unbinding sees null.
   */
  @Override
  public void unbind(T target) {
    target.btnSearch = null;
    target.lvSearchLiveroom = null;
    target.etKeyword = null;
    target.tvChoose = null;
    target.llEmpty = null;
    target.flSearchRecord = null;
    target.clearRecord = null;
    target.llCache = null;
  }
}
