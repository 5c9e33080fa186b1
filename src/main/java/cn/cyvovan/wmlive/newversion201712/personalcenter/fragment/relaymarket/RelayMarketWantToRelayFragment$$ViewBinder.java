/*
 * Connects the six TextView fields of RelayMarketWantToRelayFragment to their views, and releases
 * them again later. bind looks up each id in source, casts the view to the field's type and
 * assigns it. unbind sets every one of those fields back to null.
 */
package cn.cyvovan.wmlive.newversion201712.personalcenter.fragment.relaymarket;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;

public class RelayMarketWantToRelayFragment$$ViewBinder<T extends RelayMarketWantToRelayFragment>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target,
			Object source) {
		// findRequiredView fails with the quoted field name when the id is missing, so each id
		// here must exist in the inflated layout.
		target.tvRelayFee = finder.castView((View) finder
				.findRequiredView(source, R.id.tvRelayFee, "field 'tvRelayFee'"),
				R.id.tvRelayFee, "field 'tvRelayFee'");
		target.tvTopicTitle = finder.castView((View) finder
				.findRequiredView(source, R.id.tvTopicTitle, "field 'tvTopicTitle'"),
				R.id.tvTopicTitle, "field 'tvTopicTitle'");
		target.tvRelayPersent = finder.castView((View) finder
				.findRequiredView(source, R.id.tvRelayPersent, "field 'tvRelayPersent'"),
				R.id.tvRelayPersent, "field 'tvRelayPersent'");
		target.tvStartTime = finder.castView((View) finder
				.findRequiredView(source, R.id.tvStartTime, "field 'tvStartTime'"),
				R.id.tvStartTime, "field 'tvStartTime'");
		target.tvLiveRoom = finder.castView((View) finder
				.findRequiredView(source, R.id.tvLiveRoom, "field 'tvLiveRoom'"),
				R.id.tvLiveRoom, "field 'tvLiveRoom'");
		target.tvSubmitRelay = finder.castView((View) finder
				.findRequiredView(source, R.id.tvSubmitRelay, "field 'tvSubmitRelay'"),
				R.id.tvSubmitRelay, "field 'tvSubmitRelay'");
	}

	@Override
	public void unbind(T target) {
		// Dropping these references lets the views be freed once the fragment's view is destroyed.
		target.tvRelayFee = null;
		target.tvTopicTitle = null;
		target.tvRelayPersent = null;
		target.tvStartTime = null;
		target.tvLiveRoom = null;
		target.tvSubmitRelay = null;
	}
}
