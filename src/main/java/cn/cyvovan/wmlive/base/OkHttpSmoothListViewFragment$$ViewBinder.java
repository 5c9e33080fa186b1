/*
 * Binds the two views OkHttpSmoothListViewFragment needs. bind looks up each required view by its
 * id in the source and casts it into the matching field of the target, and unbind sets both fields
 * back to null.
 */
package cn.cyvovan.wmlive.base;

import android.view.View;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.newversion.view.SmoothListView.SmoothListView;

import com.vellevik.uikit.empty.EmptyLayout;

public class OkHttpSmoothListViewFragment$$ViewBinder<T extends OkHttpSmoothListViewFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.base_smooth_lv, "field 'smoothListView'");
        target.smoothListView = finder.castView(view, R.id.base_smooth_lv, "field 'smoothListView'");
        view = finder.findRequiredView(source, R.id.base_smoothlv_error_layout, "field 'mErrorLayout'");
        target.mErrorLayout = finder.castView(view, R.id.base_smoothlv_error_layout, "field 'mErrorLayout'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields after unbinding stops the fragment from keeping references to views
        // that are no longer shown.
        target.smoothListView = null;
        target.mErrorLayout = null;
    }
}
