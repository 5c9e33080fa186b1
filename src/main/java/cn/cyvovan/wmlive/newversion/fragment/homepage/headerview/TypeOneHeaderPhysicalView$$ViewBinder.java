/*
 * Binds the header's two view fields: it looks up each id in the inflated source view, casts the
 * view to the field's type and assigns it. Unbinding sets both fields back to null, so the header
 * stops holding the views.
 */
package cn.cyvovan.wmlive.newversion.fragment.homepage.headerview;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;

import com.vellevik.uikit.MyGridView;

public class TypeOneHeaderPhysicalView$$ViewBinder<T extends TypeOneHeaderPhysicalView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails, quoting the field description, when the layout has no view with
        // this id.
        view = finder.findRequiredView(source, R.id.typeone_physical_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.typeone_physical_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.typeone_physical_mgv, "field 'myGridView'");
        target.myGridView = finder.castView(view, R.id.typeone_physical_mgv, "field 'myGridView'");
    }

    @Override
    public void unbind(T target) {
        target.tvTitle = null;
        target.myGridView = null;
    }
}
