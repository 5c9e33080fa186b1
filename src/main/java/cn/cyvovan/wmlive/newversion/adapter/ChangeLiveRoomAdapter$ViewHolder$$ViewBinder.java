/*
 * Binds the three views of a live-room row holder to its fields by resource id, and clears them
 * again on unbind.
 */
package cn.cyvovan.wmlive.newversion.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;

public class ChangeLiveRoomAdapter$ViewHolder$$ViewBinder<T extends ChangeLiveRoomAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the row layout, so the layout must contain
    // all three ids.
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = (ImageView) finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.tv_tiltle, "field 'tvTiltle'");
    target.tvTiltle = (TextView) finder.castView(view, R.id.tv_tiltle, "field 'tvTiltle'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
    target.tvDesc = (TextView) finder.castView(view, R.id.tv_desc, "field 'tvDesc'");
  }

  /**
   * Nulling the fields lets the holder drop its view references.
   */
  @Override public void unbind(T target) {
    target.ivAvatar = null;
    target.tvTiltle = null;
    target.tvDesc = null;
  }
}
