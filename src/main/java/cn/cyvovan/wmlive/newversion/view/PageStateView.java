/*
 * Switches a screen between its main content and a full-size state panel, using two views the
 * caller passes in. showLoadingView and showNotNetWork each inflate a new layout into the panel,
 * replacing what was there, then hide the content and show the panel. showContent does the
 * reverse. The no-network panel has a button that opens the system settings through the stored
 * Context.
 */
package cn.cyvovan.wmlive.newversion.view;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import cn.cyvovan.wmlive.R;

public class PageStateView implements PageStateViewInterface {
	
	private static PageStateView pageView;
	private Context mContext;
	private static Object lock = new Object();
	private FrameLayout flState;// 维度状态，默认隐藏，需要显示的时候修改显示状态
	private LayoutInflater inflater;
	private View viewContent;

	/**
	 * @param contexts
	 *            执行者的Context
	 * @param flStates
	 *            维度状态，
	 * @param content
	 *            主体内容
	 */
	private PageStateView(Context contexts, FrameLayout flStates, View content) {
		// The Context is kept for inflating layouts and for starting the settings activity from
		// the button listener.
		this.mContext = contexts;
		this.flState = flStates;
		this.viewContent = content;
		this.inflater = LayoutInflater.from(mContext);
	}

	/**
	 * 获得实例
	 */
	public static PageStateView getPageInstance(Context contexts,
			FrameLayout flStates, View content) {
		// Each call gets its own instance bound to the given Context and views.
		return new PageStateView(contexts, flStates, content);
	}

	@Override
	public void showContent() {
		// The panel is only hidden, not emptied; its last inflated layout stays until the next
		// state call replaces it.
		viewContent.setVisibility(View.VISIBLE);
		flState.setVisibility(View.GONE);
	}

	@Override
	public void showNotNetWork() {
		View view = inflater.inflate(R.layout.view_pagestate_notnetwork, null);
		// Clearing the panel first keeps repeated state calls from stacking layouts on top of each
		// other.
		flState.removeAllViews();
		// MATCH_PARENT in both directions makes the state layout fill the whole panel.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		flState.addView(view, params);
		viewContent.setVisibility(View.GONE);
		flState.setVisibility(View.VISIBLE);
		
		Button btnSetting=(Button) view.findViewById(R.id.setting_network);
		btnSetting.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Above API 10 the button opens the general settings screen; on API 10 and below
                // it opens the Wi-Fi settings screen.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                	mContext.startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
                } else {
                	mContext.startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
                }
            }
        });
	}

	@Override
	public void showLoadingView() {
		View view = inflater.inflate(R.layout.view_pagestate_loading, null);
		// The loading layout replaces any no-network layout shown before it.
		flState.removeAllViews();

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		flState.addView(view, params);
		viewContent.setVisibility(View.GONE);
		flState.setVisibility(View.VISIBLE);
	}

}
