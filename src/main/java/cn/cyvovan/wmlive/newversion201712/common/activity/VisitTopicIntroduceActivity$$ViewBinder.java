/*
 * Binds the nine view fields of VisitTopicIntroduceActivity by id. bind looks up each view in
 * source, casts it to the field's declared type and stores it on the target. unbind clears the
 * same fields, so the target no longer holds those views afterwards.
 */
package cn.cyvovan.wmlive.newversion201712.common.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;

public class VisitTopicIntroduceActivity$$ViewBinder<T extends VisitTopicIntroduceActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails with the quoted field description if the id is absent from source, so
     * every one of these ids must exist in the inflated layout. castView then converts the found
     * view to the type of the field it is assigned to.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack'");
        target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
        view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.btnRight, "field 'btnRight'");
        target.btnRight = finder.castView(view, R.id.btnRight, "field 'btnRight'");
        view = finder.findRequiredView(source, R.id.btnEnter, "field 'btnEnter'");
        target.btnEnter = finder.castView(view, R.id.btnEnter, "field 'btnEnter'");
        view = finder.findRequiredView(source, R.id.llPay, "field 'llPay'");
        target.llPay = finder.castView(view, R.id.llPay, "field 'llPay'");
        view = finder.findRequiredView(source, R.id.tvPayNumber, "field 'tvPayNumber'");
        target.tvPayNumber = finder.castView(view, R.id.tvPayNumber, "field 'tvPayNumber'");
        view = finder.findRequiredView(source, R.id.llPwd, "field 'llPwd'");
        target.llPwd = finder.castView(view, R.id.llPwd, "field 'llPwd'");
        view = finder.findRequiredView(source, R.id.etInputPwd, "field 'etInputPwd'");
        target.etInputPwd = finder.castView(view, R.id.etInputPwd, "field 'etInputPwd'");
        view = finder.findRequiredView(source, R.id.etTvSure, "field 'etTvSure'");
        target.etTvSure = finder.castView(view, R.id.etTvSure, "field 'etTvSure'");
    }

    /**
     * Nulls exactly the fields that bind filled, so code that reads them after unbind must cope
     * with null, as onEvent does with tvTitle.
     */
    @Override public void unbind(T target) {
        target.btnBack = null;
        target.tvTitle = null;
        target.btnRight = null;
        target.btnEnter = null;
        target.llPay = null;
        target.tvPayNumber = null;
        target.llPwd = null;
        target.etInputPwd = null;
        target.etTvSure = null;
    }
}
