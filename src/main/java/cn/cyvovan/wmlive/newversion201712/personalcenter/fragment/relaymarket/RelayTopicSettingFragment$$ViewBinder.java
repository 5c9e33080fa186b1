/*
 * Connects RelayTopicSettingFragment's seven @Bind fields to views in the layout, and disconnects
 * them again. bind finds each resource id in the source with findRequiredView, which is given the
 * field's description for reporting a missing view. castView then turns each view into the field's
 * declared type. unbind sets every one of the seven fields back to null, and the fragment calls it
 * from onDestroyView.
 */
package cn.cyvovan.wmlive.newversion201712.personalcenter.fragment.relaymarket;

import android.view.View;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;

public class RelayTopicSettingFragment$$ViewBinder<T extends RelayTopicSettingFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The id passed to findRequiredView and to castView must match the id named in the field's
        // @Bind annotation.
        target.llCreateRelayLink = finder.castView((View) finder.findRequiredView(source, R.id.llCreateRelayLink, "field 'llCreateRelayLink'"), R.id.llCreateRelayLink, "field 'llCreateRelayLink'");
        target.tbBtnRelay = finder.castView((View) finder.findRequiredView(source, R.id.tbBtnRelay, "field 'tbBtnRelay'"), R.id.tbBtnRelay, "field 'tbBtnRelay'");
        target.llRelayPersent = finder.castView((View) finder.findRequiredView(source, R.id.llRelayPersent, "field 'llRelayPersent'"), R.id.llRelayPersent, "field 'llRelayPersent'");
        target.etRelayPersent = finder.castView((View) finder.findRequiredView(source, R.id.etRelayPersent, "field 'etRelayPersent'"), R.id.etRelayPersent, "field 'etRelayPersent'");
        target.llRelayFee = finder.castView((View) finder.findRequiredView(source, R.id.llRelayFee, "field 'llRelayFee'"), R.id.llRelayFee, "field 'llRelayFee'");
        target.etRelayFee = finder.castView((View) finder.findRequiredView(source, R.id.etRelayFee, "field 'etRelayFee'"), R.id.etRelayFee, "field 'etRelayFee'");
        target.tvSave = finder.castView((View) finder.findRequiredView(source, R.id.tvSave, "field 'tvSave'"), R.id.tvSave, "field 'tvSave'");
    }

    @Override
    public void unbind(T target) {
        // Once these are cleared, the fragment's callbacks that check tvSave for null can tell
        // that the view is gone.
        target.llCreateRelayLink = null;
        target.tbBtnRelay = null;
        target.llRelayPersent = null;
        target.etRelayPersent = null;
        target.llRelayFee = null;
        target.etRelayFee = null;
        target.tvSave = null;
    }
}
