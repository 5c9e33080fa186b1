/*
 * Wires TabMenuAdapter.TabMenuViewHolder's two @Bind fields. bind finds each required view by id
 * and casts it into place, and unbind sets both fields back to null.
 */
package cn.cyvovan.wmlive.newversion.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;

public class TabMenuAdapter$TabMenuViewHolder$$ViewBinder<T extends TabMenuAdapter.TabMenuViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tabmenu_ll, "field 'llBackground'");
        target.llBackground = (LinearLayout) finder.castView(view, R.id.tabmenu_ll, "field 'llBackground'");

        view = finder.findRequiredView(source, R.id.tabmenu_tv, "field 'tv'");
        target.tv = (TextView) finder.castView(view, R.id.tabmenu_tv, "field 'tv'");
    }

    @Override
    public void unbind(T target) {
        target.llBackground = null;
        target.tv = null;
    }
}
