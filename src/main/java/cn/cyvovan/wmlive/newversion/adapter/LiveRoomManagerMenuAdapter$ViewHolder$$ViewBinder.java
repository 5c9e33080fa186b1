/*
 * Fills the logo and title fields of a manager menu grid item holder, and clears them on unbind.
 * ButterKnife.bind in the holder's constructor finds this class by name.
 */
package cn.cyvovan.wmlive.newversion.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;

public class LiveRoomManagerMenuAdapter$ViewHolder$$ViewBinder<T extends LiveRoomManagerMenuAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Both views are required, so a missing ID fails with the quoted field name in the
        // message.
        view = (View) finder.findRequiredView(source, R.id.ivMenuLogo, "field 'ivMenuLogo'");
        target.ivMenuLogo = finder.castView(view, R.id.ivMenuLogo, "field 'ivMenuLogo'");
        view = (View) finder.findRequiredView(source, R.id.tvMenuTitle, "field 'tvMenuTitle'");
        target.tvMenuTitle = finder.castView(view, R.id.tvMenuTitle, "field 'tvMenuTitle'");
    }

    @Override
    public void unbind(T target) {
        target.ivMenuLogo = null;
        target.tvMenuTitle = null;
    }
}
