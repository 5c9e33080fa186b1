/*
 * Binds the introduce screen's seven views into its fields and clears them again. bind looks up
 * each id in the source and casts it to its field's type. unbind nulls the same seven fields.
 */
package cn.cyvovan.wmlive.newversion201712.myliveing.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;

public class ManagerTopicIntroduceActivity$$ViewBinder<T extends ManagerTopicIntroduceActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. findRequiredView takes a description string naming
        // the field, and bind depends on all seven ids being in the inflated layout.
        View view;
        view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack'");
        target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
        view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.btnRight, "field 'btnRight'");
        target.btnRight = finder.castView(view, R.id.btnRight, "field 'btnRight'");
        view = finder.findRequiredView(source, R.id.llEditTopic, "field 'llEditTopic'");
        target.llEditTopic = finder.castView(view, R.id.llEditTopic, "field 'llEditTopic'");
        view = finder.findRequiredView(source, R.id.tvStartTopic, "field 'tvStartTopic'");
        target.tvStartTopic = finder.castView(view, R.id.tvStartTopic, "field 'tvStartTopic'");
        view = finder.findRequiredView(source, R.id.llStartTopic, "field 'llStartTopic'");
        target.llStartTopic = finder.castView(view, R.id.llStartTopic, "field 'llStartTopic'");
        view = finder.findRequiredView(source, R.id.llInvite, "field 'llInvite'");
        target.llInvite = finder.castView(view, R.id.llInvite, "field 'llInvite'");
    }

    @Override
    public void unbind(T target) {
        target.btnBack = null;
        target.tvTitle = null;
        target.btnRight = null;
        target.llEditTopic = null;
        target.tvStartTopic = null;
        target.llStartTopic = null;
        target.llInvite = null;
    }
}
