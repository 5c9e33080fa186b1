/*
 * Fills the avatar, name and tvRelieve fields of a banned-user row holder from the bannedtopost
 * item IDs, whose names differ from the field names, and clears them on unbind. ButterKnife.bind
 * in the holder's constructor finds this class by name.
 */
package cn.cyvovan.wmlive.newversion.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;

public class ManagerBannedToPostAdapter$BannnedToViewHolder$$ViewBinder<T extends ManagerBannedToPostAdapter.BannnedToViewHolder> implements ButterKnife.ViewBinder<T>{
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each view is required, so a missing ID fails with the quoted field name in the message.
        view = (View) finder.findRequiredView(source, R.id.bannedtopost_item_logo, "field 'ivLogo'");
        target.ivLogo = finder.castView(view, R.id.bannedtopost_item_logo, "field 'ivLogo'");
        view = (View) finder.findRequiredView(source, R.id.bannedtopost_item_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.bannedtopost_item_name, "field 'tvName'");
        view = (View) finder.findRequiredView(source, R.id.bannedtopost_item_relieve, "field 'tvRelieve'");
        target.tvRelieve = finder.castView(view, R.id.bannedtopost_item_relieve, "field 'tvRelieve'");
    }

    @Override
    public void unbind(T target) {
        target.ivLogo = null;
        target.tvName = null;
        target.tvRelieve = null;
    }
}
