/*
 * Wires SetPassWordFragment's submit button and its two password fields from the inflated view,
 * and releases them again. ButterKnife.bind calls bind with the fragment's root view as the
 * source, and ButterKnife.unbind calls unbind.
 */
package cn.cyvovan.wmlive.newversion201712.personalcenter.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;

public class SetPassWordFragment$$ViewBinder<T extends SetPassWordFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent, so the layout must contain all three ids
        // before the fragment can bind.
        view = finder.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit'");
        target.btnSubmit = finder.castView(view, R.id.btnSubmit, "field 'btnSubmit'");
        view = finder.findRequiredView(source, R.id.etPassWord, "field 'etPassWord'");
        target.etPassWord = finder.castView(view, R.id.etPassWord, "field 'etPassWord'");
        view = finder.findRequiredView(source, R.id.etRePassWord, "field 'etRePassWord'");
        target.etRePassWord = finder.castView(view, R.id.etRePassWord, "field 'etRePassWord'");
    }

    @Override
    public void unbind(T target) {
        target.btnSubmit = null;
        target.etPassWord = null;
        target.etRePassWord = null;
    }
}
