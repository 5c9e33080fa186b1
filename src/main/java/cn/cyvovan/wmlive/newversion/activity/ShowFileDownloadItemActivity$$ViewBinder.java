/*
 * Binds the activity's views with ButterKnife. bind looks up each required view by id in the
 * source, casts it into the matching target field, and gives the back and tick icons a debouncing
 * click listener that forwards to the target's Click method. unbind clears the same seven fields,
 * so bind must run before any of those fields is read.
 */
package cn.cyvovan.wmlive.newversion.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cyvovan.wmlive.R;

public class ShowFileDownloadItemActivity$$ViewBinder<T extends ShowFileDownloadItemActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent, and its message names the field and the method.
    // The single view variable is reused for each lookup, so every listener goes on the view
    // fetched just before it.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'Click'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.Click(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_tick, "field 'ivTick' and method 'Click'");
    target.ivTick = finder.castView(view, R.id.iv_tick, "field 'ivTick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.Click(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_path, "field 'tvPath'");
    target.tvPath = finder.castView(view, R.id.tv_path, "field 'tvPath'");
    view = finder.findRequiredView(source, R.id.rv_file_item, "field 'rcItem'");
    target.rcItem = finder.castView(view, R.id.rv_file_item, "field 'rcItem'");
    view = finder.findRequiredView(source, R.id.iv_empty, "field 'ivEmpty'");
    target.ivEmpty = finder.castView(view, R.id.iv_empty, "field 'ivEmpty'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners set in bind stay on the views.
    target.ivBack = null;
    target.tvTitle = null;
    target.ivTick = null;
    target.tvPath = null;
    target.rcItem = null;
    target.ivEmpty = null;
    target.tvEmpty = null;
  }
}
