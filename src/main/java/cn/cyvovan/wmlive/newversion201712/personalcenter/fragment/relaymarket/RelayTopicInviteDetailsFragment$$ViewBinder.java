/*
 * Binds and releases the six views of RelayTopicInviteDetailsFragment: the success summary row,
 * the invite count label, the invite list with its empty hint, and the add and send buttons. bind
 * finds each required id in source and casts it to the declared type of its field, so a missing or
 * mismatched view is reported at bind time. unbind nulls the same six fields and runs from the
 * fragment's onDestroyView.
 */
package cn.cyvovan.wmlive.newversion201712.personalcenter.fragment.relaymarket;

import android.view.View;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;

public class RelayTopicInviteDetailsFragment$$ViewBinder<T extends cn.cyvovan.wmlive.newversion201712.personalcenter.fragment.relaymarket.RelayTopicInviteDetailsFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {


        target.llSuccessInivte = finder.castView((View) finder.findRequiredView(
                source, R.id.llSuccessInivte, "field 'llSuccessInivte'"), R.id.llSuccessInivte, "field 'llSuccessInivte'");

        target.tvInviteUrlCounts = finder.castView((View) finder.findRequiredView(
                source, R.id.tvInviteUrlCounts, "field 'tvInviteUrlCounts'"), R.id.tvInviteUrlCounts, "field 'tvInviteUrlCounts'");

        // lvRelayUsers is cast to ListViewInScrollView, so the view with that id in the layout
        // must be of that class.
        target.lvRelayUsers = finder.castView((View) finder.findRequiredView(
                source, R.id.lvRelayUsers, "field 'lvRelayUsers'"), R.id.lvRelayUsers, "field 'lvRelayUsers'");

        target.llEmptyHint = finder.castView((View) finder.findRequiredView(
                source, R.id.llEmptyHint, "field 'llEmptyHint'"), R.id.llEmptyHint, "field 'llEmptyHint'");

        target.tvAddInviteUrls = finder.castView((View) finder.findRequiredView(
                source, R.id.tvAddInviteUrls, "field 'tvAddInviteUrls'"), R.id.tvAddInviteUrls, "field 'tvAddInviteUrls'");

        target.tvSendInviteUrl = finder.castView((View) finder.findRequiredView(
                source, R.id.tvSendInviteUrl, "field 'tvSendInviteUrl'"), R.id.tvSendInviteUrl, "field 'tvSendInviteUrl'");
    }

    @Override
    public void unbind(T target) {



        target.llSuccessInivte = null;

        target.tvInviteUrlCounts = null;

        target.lvRelayUsers = null;

        target.llEmptyHint = null;

        target.tvAddInviteUrls = null;

        target.tvSendInviteUrl = null;
    }
}
