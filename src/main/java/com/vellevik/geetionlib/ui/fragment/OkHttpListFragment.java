/*
 * Base class for a pull-to-refresh, paged ListView. initView binds the swipe layout, the list and
 * the EmptyLayout, installs the adapter and, unless requestDataIfViewCreated returns false,
 * requests the first page. mCallback turns library callbacks into calls to onBefore, onAfter,
 * parseList and the success and error handlers. mCurrentPage and the inherited mState control
 * paging: a refresh resets to page 1, scrolling to the adapter footer moves to the next page, and
 * onAfter calls executeOnLoadFinish, which returns mState to STATE_NONE so the next request can
 * start.
 */
package com.vellevik.geetionlib.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.vellevik.geetionlib.R;
import com.vellevik.geetionlib.adapter.ListBaseAdapter;
import com.vellevik.geetionlib.bean.Entity;
import com.vellevik.geetionlib.event.PostEventType;
import com.vellevik.uikit.NestedListView;
import com.vellevik.uikit.empty.EmptyLayout;
import com.vellevik.utils.L;

import java.util.ArrayList;
import java.util.Calendar;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
* SwipeRefreshLayout listview 的基类, T表示数据对应的列表实体类
*/
public abstract class OkHttpListFragment<T extends Entity> extends BaseFragment implements
		SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

	private long lastClickTime = 0;
	protected NestedListView mListView;
	protected ListBaseAdapter<T> mAdapter;
	protected SwipeRefreshLayout mSwipeRefreshLayout;
	protected EmptyLayout mErrorLayout;
	/**
	 * -1 means none; any other value is applied to mErrorLayout at the end of initView and
	 * overrides the state set earlier there.
	 */
	protected int mStoreEmptyState = -1;
	/**
	 * The 1-based page being requested; it is increased before a load-more request and decreased
	 * again if that request fails.
	 */
	protected int mCurrentPage = 1;
	protected int mTotalPage = 1;

	/**默认显示的样式 只列表 无引导*/
	@Override
	public int getResourceId() {
		return R.layout.fragment_pull_refresh_listview;
	}

	@Override
	public void initView() {
		mSwipeRefreshLayout = (SwipeRefreshLayout) findView(R.id.swiperefreshlayout);
		mListView = (NestedListView) findView(R.id.listview);
		mErrorLayout = (EmptyLayout) findView(R.id.error_layout);
		mSwipeRefreshLayout.setOnRefreshListener(this);
		mSwipeRefreshLayout.setColorSchemeResources(R.color.text_emphasize_lib,
				R.color.text_emphasize_lib, R.color.text_emphasize_lib,
				R.color.text_emphasize_lib);

		// Tapping the error layout retries from page 1 as a refresh.
		mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCurrentPage = 1;
				mState = STATE_REFRESH;
				mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
				requestData(true);
			}
		});

		mListView.setOnItemClickListener(this);
		mListView.setOnScrollListener(this);

		//初始化列表
		if (mAdapter != null) {
			mListView.setAdapter(mAdapter);
			mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
		} else {
			mAdapter = getListAdapter();
			mListView.setAdapter(mAdapter);
			if (requestDataIfViewCreated()) {
				mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
				// The first load is not marked busy, so a pull-to-refresh can still start while it
				// runs.
				mState = STATE_NONE;
				requestData(false);
			} else {
				mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
			}
		}

		if (mStoreEmptyState != -1) {
			mErrorLayout.setErrorType(mStoreEmptyState);
		}
	}

	protected boolean requestDataIfViewCreated() {
		return true;
	}
	
	@Override
	public void initData() {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		long currentTime = Calendar.getInstance().getTimeInMillis();
	    if (currentTime - lastClickTime < 1000) {
	        lastClickTime = currentTime;
	        return;
	    }
	}

	protected void requestData(boolean refresh) {
		String key = getCacheKey();

		if (key != null) {
			sendRequestData();
		} else {
			sendRequestData();
		}
	}

	@Override
	public void onRefresh() {
		// Ignored while a page is loading, so two requests never share mCurrentPage.
		if (mState == STATE_REFRESH || mState == STATE_LOADMORE) {
			return;
		}
			// Jumps to the top so the refreshed first page is seen from its start.
			mListView.setSelection(0);
		
		setSwipeRefreshLoadingState();
		mCurrentPage = 1;
		mState = STATE_REFRESH;
		requestData(true);
	}

	protected void setSwipeRefreshLoadingState() {
		if (mSwipeRefreshLayout != null) {
			mSwipeRefreshLayout.setRefreshing(true);
			// 防止多次重复刷新
			mSwipeRefreshLayout.setEnabled(false);
		}
	}

	protected void setSwipeRefreshLoadedState() {
		if (mSwipeRefreshLayout != null) {
			mSwipeRefreshLayout.setRefreshing(false);
			mSwipeRefreshLayout.setEnabled(true);
		}
	}

	protected abstract ListBaseAdapter<T> getListAdapter();

	protected abstract String getCacheKey();

	/**
	 * 发送网络请求
	 */
	protected abstract void sendRequestData();

	/**
	 * 发送网络请求结束
	 */
	protected void executeOnLoadFinish()
	{
		setSwipeRefreshLoadedState();
		mState = STATE_NONE;
	}

	protected void onBefore(okhttp3.Request request, int id){
		L.e("call-id",""+id);
		// Only a first-page load that is not a refresh covers the list with the loading view;
		// refreshes show the swipe spinner instead.
		if (mCurrentPage == 1 && mState != STATE_REFRESH) {
			mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
		}

	}
	protected void onAfter(int id){
		L.e("call-id",""+id);
		executeOnLoadFinish();
	}

	protected void inProgress(float progress, long total, int id){
		L.e("call-id",""+id);
	}


	protected void executeOnLoadDataSuccess(ArrayList<T> response,int id) {
		// A null result is treated as an empty page.
		if (response == null) {
			response = new ArrayList<T>();
		}

		mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
		// Page 1 replaces the content; later pages append to it.
		if (mCurrentPage == 1) mAdapter.clear();
		int currentSize = mAdapter.getCount() + response.size();

		// The footer state is chosen before the rows are added. An empty page, or mCurrentPage
		// equal to getPageNumber(), gives STATE_NO_MORE; otherwise STATE_LOAD_MORE lets scrolling
		// fetch the next page. Example: with getPageNumber() 3, page 3 ends paging even if it has
		// rows.
		if(currentSize == 0)
			mAdapter.setState(ListBaseAdapter.STATE_EMPTY_ITEM);
		else if(response.size() == 0 || (mCurrentPage == getPageNumber())) {
			mAdapter.notifyDataSetChanged();
			mAdapter.setState(ListBaseAdapter.STATE_NO_MORE);
		}
		else
			mAdapter.setState(ListBaseAdapter.STATE_LOAD_MORE);
		mAdapter.addData(response);
		
		// A count of exactly 1 after adding is handled as empty; needShowEmptyNoData chooses
		// between the full-page no-data layout and the adapter's empty item.
		if (mAdapter.getCount() == 1) {
			if (needShowEmptyNoData()) {
				mErrorLayout.setErrorType(EmptyLayout.NODATA);
			} else {
				mAdapter.setState(ListBaseAdapter.STATE_EMPTY_ITEM);
				mAdapter.notifyDataSetChanged();
			}
		}
		loadindFinish();
	}

	/**
	 * Subclass hook run after each successful page; it does nothing by default.
	 */
	protected void loadindFinish(){};
	
	protected boolean needShowEmptyNoData() {
		return true;
	}

	protected void executeOnLoadDataError(Exception e,int id) {
		// A failed first page shows the full error layout. A failed later page undoes the page
		// increase and shows the error in the footer. Example: page 3 fails, mCurrentPage goes
		// back to 2, and the next scroll to the footer asks for page 3 again.
		if (mCurrentPage == 1) {
			mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
		} else {
			mCurrentPage--;
			mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
			mAdapter.setState(ListBaseAdapter.STATE_NETWORK_ERROR);
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * parseNetworkResponse runs parseList on the raw body, and its result reaches onResponse,
	 * where it is cast to ArrayList<T> without a check.
	 */
	protected com.zhy.http.okhttp.callback.Callback mCallback = new com.zhy.http.okhttp.callback.Callback() {
		@Override
		public void onBefore(okhttp3.Request request, int id) {
			OkHttpListFragment.this.onBefore(request,id);
		}

		@Override
		public void inProgress(float progress, long total, int id) {
			OkHttpListFragment.this.inProgress(progress,total,id);
		}

		@Override
		public void onAfter(int id) {
			OkHttpListFragment.this.onAfter(id);
		}

		@Override
		public Object parseNetworkResponse(Response response, int id)
				throws Exception {
			return parseList(response.body().string());
		}

		@Override
		public void onError(Call call, Exception e, int id) {
			executeOnLoadDataError(e,id);
		}

		@Override
		public void onResponse(Object response,int id) {
			executeOnLoadDataSuccess((ArrayList<T>) response,id);
		}
	};

	protected abstract int getPageNumber();
	
	protected abstract ArrayList<T> parseList(String responseBody) throws Exception;

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Each scroll-state change is posted on the default EventBus before any check, even when
		// the list is empty.
		PostEventType postEventType = new PostEventType(PostEventType.PostMsgType.SlideListView);
		EventBus.getDefault().post(postEventType);
		if (mAdapter == null || mAdapter.getCount() == 0) {
			return;
		}
		if(mState == STATE_LOADMORE || mState == STATE_REFRESH)
			return;
		boolean scrollEnd = false;
		try {
			// scrollEnd is true when the adapter's footer is the last visible row; any exception
			// here counts as not at the end.
			if (view.getPositionForView(mAdapter.getFooterView()) == view
					.getLastVisiblePosition())
				scrollEnd = true;
		} catch (Exception e) {
			scrollEnd = false;
		}

		if (mState == STATE_NONE && scrollEnd) {
			// Paging continues only when the footer says more rows exist or the last page failed,
			// so scrolling to an error footer retries that page.
			if (mAdapter.getState() == ListBaseAdapter.STATE_LOAD_MORE || mAdapter.getState() == ListBaseAdapter.STATE_NETWORK_ERROR)
			{
				// The page is raised before requestData so that sendRequestData reads the new page
				// number.
				mCurrentPage++;
				mState = STATE_LOADMORE;
				requestData(false);
				mAdapter.setFooterViewLoading();
			}
		}
	}
}
