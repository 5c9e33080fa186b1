/*
 * Looks up the logo image view and three TextViews of a cloud-logo row holder by resource id and
 * assigns them to the holder's fields, then nulls those fields on unbind so the holder stops
 * referring to the row's views.
 */
package cn.cyvovan.wmlive.vzanpush.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;

public class CloudMaterialLogoAdapter$ViewHolder$$ViewBinder<T extends CloudMaterialLogoAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // findRequiredView fails rather than returning null if the row lacks this id, and castView
    // casts the found view to the field's ImageView type.
    view = finder.findRequiredView(source, R.id.ivCloudLogoPath, "field 'ivCloudLogoPath'");
    target.ivCloudLogoPath = finder.castView(view, R.id.ivCloudLogoPath, "field 'ivCloudLogoPath'");
    view = finder.findRequiredView(source, R.id.tvCloudLogoName, "field 'tvCloudLogoName'");
    target.tvCloudLogoName = finder.castView(view, R.id.tvCloudLogoName, "field 'tvCloudLogoName'");
    view = finder.findRequiredView(source, R.id.tvCloudLogoDownloads, "field 'tvCloudLogoDownloads'");
    target.tvCloudLogoDownloads = finder.castView(view, R.id.tvCloudLogoDownloads, "field 'tvCloudLogoDownloads'");
    view = finder.findRequiredView(source, R.id.tvDownload, "field 'tvDownload'");
    target.tvDownload = finder.castView(view, R.id.tvDownload, "field 'tvDownload'");
  }

  @Override
  public void unbind(T target) {
    target.ivCloudLogoPath = null;
    target.tvCloudLogoName = null;
    target.tvCloudLogoDownloads = null;
    target.tvDownload = null;
  }
}
