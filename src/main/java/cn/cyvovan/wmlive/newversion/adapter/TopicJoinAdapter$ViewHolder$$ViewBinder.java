/*
 * Fills the four view fields of a TopicJoinAdapter row holder from an inflated row, and clears
 * them again. Each id must exist in the source view, or binding fails with a message that names
 * the field. Each found view is cast to its field's type, and unbind nulls all four.
 */
package cn.cyvovan.wmlive.newversion.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;

public class TopicJoinAdapter$ViewHolder$$ViewBinder<T extends cn.cyvovan.wmlive.newversion.adapter.TopicJoinAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.tv_tiltle, "field 'tvTiltle'");
    target.tvTiltle = finder.castView(view, R.id.tv_tiltle, "field 'tvTiltle'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.tv_desc, "field 'tvDesc'");
    view = finder.findRequiredView(source, R.id.tvSetting, "field 'tvSetting'");
    target.tvSetting = finder.castView(view, R.id.tvSetting, "field 'tvSetting'");
  }

  @Override
  public void unbind(T target) {
    target.ivAvatar = null;
    target.tvTiltle = null;
    target.tvDesc = null;
    target.tvSetting = null;
  }
}
