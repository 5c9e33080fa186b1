/*
 * Attaches the avatar, title and description views of a MyManagerChannleAdapter row holder by id,
 * casting each to its field type, and nulls all three on unbind.
 */
package cn.cyvovan.wmlive.newversion.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;

public class MyManagerChannleAdapter$ViewHolder$$ViewBinder<T extends MyManagerChannleAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Each lookup is required: if an id is missing from the row layout, binding stops instead
        // of leaving the field null.
        target.ivAvatar = finder.castView((View) finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'"), R.id.iv_avatar, "field 'ivAvatar'");
        target.tvTiltle = finder.castView((View) finder.findRequiredView(source, R.id.tv_tiltle, "field 'tvTiltle'"), R.id.tv_tiltle, "field 'tvTiltle'");
        target.tvDesc = finder.castView((View) finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'"), R.id.tv_desc, "field 'tvDesc'");
    }

    @Override
    public void unbind(T target) {
        target.ivAvatar = null;
        target.tvTiltle = null;
        target.tvDesc = null;
    }
}
