/*
 * Connects a RelevantStudioAdapter.ViewHolder to its avatar, title and description views and later
 * releases them. bind resolves each id under the source and casts it, and unbind nulls the three
 * fields.
 */
package cn.cyvovan.wmlive.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;

@SuppressWarnings("unchecked")
public class RelevantStudioAdapter$ViewHolder$$ViewBinder<T extends RelevantStudioAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A missing id makes findRequiredView throw, naming the field in its message.
    View view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.tv_tiltle, "field 'tvTiltle'");
    target.tvTiltle = finder.castView(view, R.id.tv_tiltle, "field 'tvTiltle'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.tv_desc, "field 'tvDesc'");
  }

  @Override
  public void unbind(T target) {
    target.ivAvatar = null;
    target.tvTiltle = null;
    target.tvDesc = null;
  }
}
