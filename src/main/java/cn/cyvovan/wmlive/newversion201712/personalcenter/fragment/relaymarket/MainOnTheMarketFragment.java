/*
 * Hosts a bottom tab bar whose tabs come from the OnTabMarketTab values in declaration order, each
 * backed by a fragment class. initBundle reads a live room entity from a nested argument bundle.
 * initView sets up the host on the child fragment manager and builds the tabs, passing the entity
 * id to each one. On a tab change only the current indicator is marked selected, and back presses
 * are forwarded to the current tab's fragment.
 */
package cn.cyvovan.wmlive.newversion201712.personalcenter.fragment.relaymarket;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.Bind;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.base.BaseFragment;
import cn.cyvovan.wmlive.entity.LiveingRoomEntity;
import cn.cyvovan.wmlive.weight.BottomFragmentTabHost;

public class MainOnTheMarketFragment extends BaseFragment implements View.OnTouchListener,
		TabHost.OnTabChangeListener {

	@Bind(R.id.tabhost)
	public BottomFragmentTabHost tabhost;

	private LiveingRoomEntity entity;

	@Override
	public int getResourceId() {
		return R.layout.fragment_onthemarket;
	}


	@Override
	public void initBundle(Bundle bundle) {
		// initTabHost reads entity.getId(), so this must have set entity before initView runs.
		if (bundle != null) {
			Bundle bundleOne = bundle
					.getBundle("BUNDLE_KEY_ARGS");
			entity = (LiveingRoomEntity) bundleOne
					.getSerializable("liveingRoomEntity");
		}
	}

	@Override
	public void initView() {
		// Setup must come before any addTab call; tab fragments are placed into layout_content.
		tabhost.setup(getContext(), getChildFragmentManager(), R.id.layout_content);

		// setShowDividers exists only from API 11, which is above GINGERBREAD_MR1 (API 10), and a
		// value of 0 turns dividers off.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
			tabhost.getTabWidget().setShowDividers(0);
		}

		initTabHost();
	}

	@Override
	public void initData() {


	}

	@Override
	public void onClick(int id) {

	}

	public void initTabHost() {
		// 通过类型遍历保证类型的顺序
		OnTabMarketTab[] values = OnTabMarketTab.values();
		for (int i = 0; i < values.length; i++) {
			OnTabMarketTab onTabTemplate = values[i];
			TabHost.TabSpec tabSpec = tabhost.newTabSpec(getString(onTabTemplate.getResName()));
			View inflate = View.inflate(getContext(), R.layout.view_tabview, null);
			ImageView tab_icon = (ImageView) inflate.findViewById(R.id.tab_icon);
			TextView tab_title = (TextView) inflate.findViewById(R.id.tab_title);
			tab_icon.setImageDrawable(getResources().getDrawable(onTabTemplate.getResIcon()));
			tab_title.setText(getString(onTabTemplate.getResName()));
			tabSpec.setIndicator(inflate);
			// The real content is the fragment class given to addTab, so this factory returns only
			// an empty placeholder view.
			tabSpec.setContent(new TabHost.TabContentFactory() {
				@Override
				public View createTabContent(String tag) {
					View view = new View(getContext());
					return view;
				}
			});
			Bundle bundle = new Bundle();
			// The id is passed as a string under "key"; for example, an id of 42 becomes "42".
			bundle.putString("key", entity.getId()+"");
			tabhost.addTab(tabSpec, onTabTemplate.getCls(), bundle);
			// Index i matches the indicator just added, because the tabs are appended in order.
			tabhost.getTabWidget().getChildTabViewAt(i).setOnTouchListener(this);
		}
		tabhost.setCurrentTab(0);
		// The listener is attached after the first tab is selected.
		tabhost.setOnTabChangedListener(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {


		// Returning false leaves the touch to the tab's normal handling.
		return false;
	}

	@Override
	public void onPauseOnMe() {

	}

	@Override
	public void onResumeOnMe() {

	}

	@Override
	public void onTabChanged(String tabId) {
		// Only the indicator at the current index is marked selected, so the selected styling
		// follows the active tab.
		for (int i = 0; i < tabhost.getTabWidget().getTabCount(); i++) {
			View childAt = tabhost.getTabWidget().getChildAt(i);
			if (i == tabhost.getCurrentTab()) {
				childAt.setSelected(true);
			} else {
				childAt.setSelected(false);
			}
		}
	}



	/**
	 * Returns the current tab fragment's own onBackPress result if it is a MarketFragment or a
	 * MarketManageFragment; otherwise it returns true, including when no fragment is found.
	 */
	public boolean onBackPress() {
		String currentTabTag = tabhost.getCurrentTabTag();
		Fragment fragmentByTag = tabhost.getmFragmentManager()
				.findFragmentByTag(currentTabTag);
		if (fragmentByTag instanceof MarketFragment){
			MarketFragment fragment = (MarketFragment) fragmentByTag;
			return fragment.onBackPress();

		}else if (fragmentByTag instanceof MarketManageFragment){
			MarketManageFragment fragment = (MarketManageFragment) fragmentByTag;
			return fragment.onBackPress();
		}
		return true;
	}

}
