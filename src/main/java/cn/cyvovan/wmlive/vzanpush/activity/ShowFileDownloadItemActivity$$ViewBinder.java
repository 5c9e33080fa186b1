/*
 * Connects the activity's nine view fields to the views with matching IDs in its layout, and makes
 * the back and tick icons call the activity's Click method. bind looks up each required view,
 * casts it to the field's type and stores it on the target. For the two icons, the same looked-up
 * view also gets a DebouncingOnClickListener, so rapid repeated taps are collapsed before Click
 * runs. unbind clears every field that bind set, so the activity must not touch these views
 * afterwards.
 */
package cn.cyvovan.wmlive.vzanpush.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cyvovan.wmlive.R;

public class ShowFileDownloadItemActivity$$ViewBinder<T extends ShowFileDownloadItemActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field if the layout lacks the ID, so the
    // layout and this list of fields must stay in step.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'Click'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    target.tvTitle = finder.castView(finder.<View>findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_tick, "field 'ivTick' and method 'Click'");
    target.ivTick = finder.castView(view, R.id.iv_tick, "field 'ivTick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    target.etKeyword = finder.castView(finder.<View>findRequiredView(source, R.id.etKeyword, "field 'etKeyword'"), R.id.etKeyword, "field 'etKeyword'");
    target.tvDelete = finder.castView(finder.<View>findRequiredView(source, R.id.tvDelete, "field 'tvDelete'"), R.id.tvDelete, "field 'tvDelete'");
    target.tvPath = finder.castView(finder.<View>findRequiredView(source, R.id.tv_path, "field 'tvPath'"), R.id.tv_path, "field 'tvPath'");
    target.rcItem = finder.castView(finder.<View>findRequiredView(source, R.id.rv_file_item, "field 'rcItem'"), R.id.rv_file_item, "field 'rcItem'");
    target.ivEmpty = finder.castView(finder.<View>findRequiredView(source, R.id.iv_empty, "field 'ivEmpty'"), R.id.iv_empty, "field 'ivEmpty'");
    target.tvEmpty = finder.castView(finder.<View>findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'"), R.id.tv_empty, "field 'tvEmpty'");
  }

  /**
   * Sets to null exactly the nine fields that bind assigned; a field added to bind must also be
   * cleared here.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.ivTick = null;
    target.etKeyword = null;
    target.tvDelete = null;
    target.tvPath = null;
    target.rcItem = null;
    target.ivEmpty = null;
    target.tvEmpty = null;
  }
}
