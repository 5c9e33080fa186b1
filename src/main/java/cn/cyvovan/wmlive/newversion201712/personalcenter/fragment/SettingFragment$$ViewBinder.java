/*
 * Assigns the six SettingFragment fields, five LineLinearLayout rows and the exit TextView, from
 * the view that ButterKnife binds. On unbind it nulls them again, so the fragment holds no views
 * after its view is destroyed.
 */
package cn.cyvovan.wmlive.newversion201712.personalcenter.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;

import com.vellevik.uikit.LineLinearLayout;

public class SettingFragment$$ViewBinder<T extends SettingFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required, and castView converts the view to the field's declared type. A
        // missing id or a view of another type therefore fails at bind time rather than later in
        // initView.
        view = finder.findRequiredView(source, R.id.layout_bindphone, "field 'layout_bindphone'");
        target.layout_bindphone = finder.castView(view, R.id.layout_bindphone, "field 'layout_bindphone'");
        view = finder.findRequiredView(source, R.id.layout_msg_notify, "field 'layout_msg_notify'");
        target.layout_msg_notify = finder.castView(view, R.id.layout_msg_notify, "field 'layout_msg_notify'");
        view = finder.findRequiredView(source, R.id.layout_cache, "field 'layout_cache'");
        target.layout_cache = finder.castView(view, R.id.layout_cache, "field 'layout_cache'");
        view = finder.findRequiredView(source, R.id.layout_update, "field 'layout_update'");
        target.layout_update = finder.castView(view, R.id.layout_update, "field 'layout_update'");
        view = finder.findRequiredView(source, R.id.layout_evaluation, "field 'layout_evaluation'");
        target.layout_evaluation = finder.castView(view, R.id.layout_evaluation, "field 'layout_evaluation'");
        view = finder.findRequiredView(source, R.id.exitApp, "field 'exitApp'");
        target.exitApp = finder.castView(view, R.id.exitApp, "field 'exitApp'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields set in bind, in the same order.
        target.layout_bindphone = null;
        target.layout_msg_notify = null;
        target.layout_cache = null;
        target.layout_update = null;
        target.layout_evaluation = null;
        target.exitApp = null;
    }
}
