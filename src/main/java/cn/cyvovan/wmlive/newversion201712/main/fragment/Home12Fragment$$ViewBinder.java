/*
 * Fills Home12Fragment's search icon, refresh layout, list and feedback icon from the inflated
 * layout by id, failing if any id is missing, and unbind nulls all four fields. No click listeners
 * are attached here; the fragment sets them itself in initView.
 */
package cn.cyvovan.wmlive.newversion201712.main.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;

/**
 * Description : ButterKnife
 * package cn.cyvovan.wmlive.newversion201712.main.fragment
 */
public class Home12Fragment$$ViewBinder<T extends Home12Fragment> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(ButterKnife.Finder finder, T target, Object source) {
		target.home12IvSearch = finder.castView((View) finder.findRequiredView(source, R.id.home12IvSearch, "field 'home12IvSearch'"), R.id.home12IvSearch, "field 'home12IvSearch'");
		target.home12Srl = finder.castView((View) finder.findRequiredView(source, R.id.home12Srl, "field 'home12Srl'"), R.id.home12Srl, "field 'home12Srl'");
		target.home12Rv = finder.castView((View) finder.findRequiredView(source, R.id.home12Rv, "field 'home12Rv'"), R.id.home12Rv, "field 'home12Rv'");
		target.home12IvFeedback = finder.castView((View) finder.findRequiredView(source, R.id.home12IvFeedback, "field 'home12IvFeedback'"), R.id.home12IvFeedback, "field 'home12IvFeedback'");
	}

	@Override public void unbind(T target) {
		// Home12Fragment's callbacks test home12Srl for null, so clearing it here is how they tell
		// that the views are gone.
		target.home12IvSearch = null;
		target.home12Srl = null;
		target.home12Rv = null;
		target.home12IvFeedback = null;
	}
}
