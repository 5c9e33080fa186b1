/*
 * Binds and releases the five views that RelayTopicAddInviteUrlFragment uses to collect a relay
 * split, a link count and a fee. bind looks up each view id in source through the finder and casts
 * it to the type of the matching target field. unbind clears the same fields, so the fragment
 * holds no views after its view is destroyed. The fragment calls ButterKnife.bind in onCreateView
 * and ButterKnife.unbind in onDestroyView.
 */
package cn.cyvovan.wmlive.newversion201712.personalcenter.fragment.relaymarket;

import android.view.View;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;

public class RelayTopicAddInviteUrlFragment$$ViewBinder<T extends cn.cyvovan.wmlive.newversion201712.personalcenter.fragment.relaymarket.RelayTopicAddInviteUrlFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {


        // findRequiredView treats every id as mandatory; the quoted field name is the description
        // ButterKnife reports if the layout lacks that view.
        target.llRelayPersent = finder.castView((View) finder.findRequiredView(
                source, R.id.llRelayPersent, "field 'llRelayPersent'"), R.id.llRelayPersent, "field 'llRelayPersent'");

        target.etRelayPersent = finder.castView((View) finder.findRequiredView(
                source, R.id.etRelayPersent, "field 'etRelayPersent'"), R.id.etRelayPersent, "field 'etRelayPersent'");

        target.etInivteUrlCount = finder.castView((View) finder.findRequiredView(
                source, R.id.etInivteUrlCount, "field 'etInivteUrlCount'"), R.id.etInivteUrlCount, "field 'etInivteUrlCount'");

        target.etInivteFee = finder.castView((View) finder.findRequiredView(
                source, R.id.etInivteFee, "field 'etInivteFee'"), R.id.etInivteFee, "field 'etInivteFee'");

        target.tvCreateInviteUrls = finder.castView((View) finder.findRequiredView(
                source, R.id.tvCreateInviteUrls, "field 'tvCreateInviteUrls'"), R.id.tvCreateInviteUrls, "field 'tvCreateInviteUrls'");
    }

    @Override
    public void unbind(T target) {



        target.llRelayPersent = null;

        target.etRelayPersent = null;

        target.etInivteUrlCount = null;

        target.etInivteFee = null;

        target.tvCreateInviteUrls = null;
    }
}
