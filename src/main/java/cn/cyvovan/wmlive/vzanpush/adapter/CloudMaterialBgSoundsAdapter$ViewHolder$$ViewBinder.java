/*
 * Wires each of the four TextView fields of a background-sound row holder to its view in the row
 * by resource id, and clears them again on unbind, so the adapter can fill the row without its own
 * lookups.
 */
package cn.cyvovan.wmlive.vzanpush.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;

public class CloudMaterialBgSoundsAdapter$ViewHolder$$ViewBinder<T extends CloudMaterialBgSoundsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // findRequiredView fails instead of yielding null when the row lacks this id; castView then
    // casts the found view to the field's TextView type.
    view = finder.findRequiredView(source, R.id.tvSoundsName, "field 'tvSoundsName'");
    target.tvSoundsName = finder.castView(view, R.id.tvSoundsName, "field 'tvSoundsName'");
    view = finder.findRequiredView(source, R.id.tvSoundsDownloads, "field 'tvSoundsDownloads'");
    target.tvSoundsDownloads = finder.castView(view, R.id.tvSoundsDownloads, "field 'tvSoundsDownloads'");
    view = finder.findRequiredView(source, R.id.tvSoundsSize, "field 'tvSoundsSize'");
    target.tvSoundsSize = finder.castView(view, R.id.tvSoundsSize, "field 'tvSoundsSize'");
    view = finder.findRequiredView(source, R.id.tvDownload, "field 'tvDownload'");
    target.tvDownload = finder.castView(view, R.id.tvDownload, "field 'tvDownload'");
  }

  @Override
  public void unbind(T target) {
    target.tvSoundsName = null;
    target.tvSoundsDownloads = null;
    target.tvSoundsSize = null;
    target.tvDownload = null;
  }
}
