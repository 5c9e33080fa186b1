/*
 * Connects Case12Fragment to its inflated layout. bind looks up the search icon, tab strip and
 * pager by id, casts each into the target's field, and routes the search icon's click to onBClick.
 * unbind clears those three fields again. findRequiredView fails when a view is absent, so the
 * layout must contain all three ids.
 */
package cn.cyvovan.wmlive.newversion201712.main.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cyvovan.wmlive.R;

import com.vellevik.uikit.xtablayout.XTabLayout;

/**
 * Description : ButterKnife
 * package cn.cyvovan.wmlive.newversion201712.main.fragment
 */
public class Case12Fragment$$ViewBinder<T extends Case12Fragment> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.case12IvSearch, "field 'case12IvSearch' and method 'onBClick'");
		target.case12IvSearch = finder.castView(view, R.id.case12IvSearch, "field 'case12IvSearch'");
		// The debouncing listener drops a click that comes too soon after one it has just handled.
		// target is final so that this anonymous class can call onBClick on it.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onBClick(p0);
			}
		});
		target.case12xtab = finder.castView(finder.findRequiredView(source, R.id.case12xtab, "field 'case12xtab'"), R.id.case12xtab, "field 'case12xtab'");
		target.case12ViewPager = finder.castView(finder.findRequiredView(source, R.id.case12ViewPager, "field 'case12ViewPager'"), R.id.case12ViewPager, "field 'case12ViewPager'");
	}

	@Override public void unbind(T target) {
		target.case12IvSearch = null;
		target.case12xtab = null;
		target.case12ViewPager = null;
	}
}
