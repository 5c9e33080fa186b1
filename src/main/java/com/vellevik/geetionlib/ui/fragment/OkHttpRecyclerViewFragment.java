/*
 * Base class for a pull-to-refresh, paged RecyclerView. initView wires the swipe layout, the error
 * layout and a RecyclerScrollListener whose scrollLast callback drives paging by mState:
 * STATE_NONE moves to the next page and calls sendRequestData, and STATE_NOMORE turns off
 * has-more. initData sends the first request. mCallback parses each body with parseList, fills or
 * clears the adapter, and ends loading through executeOnLoadFinish, so mState returns to
 * STATE_NONE, or becomes STATE_NOMORE after an empty page.
 */
package com.vellevik.geetionlib.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.vellevik.core.util.DeviceUtil;
import com.vellevik.geetionlib.R;
import com.vellevik.geetionlib.adapter.RecyclerBaseAdapter;
import com.vellevik.geetionlib.bean.Entity;
import com.vellevik.geetionlib.listener.RecyclerScrollListener;
import com.vellevik.uikit.empty.EmptyLayout;
import com.vellevik.utils.L;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

/**
* SwipeRefreshLayout recyclerview 的基类 ， T表示数据对应的列表实体类
*/
public abstract class OkHttpRecyclerViewFragment<T extends Entity> extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener{

	protected RecyclerBaseAdapter mAdapter;
	protected SwipeRefreshLayout mSwipeRefreshLayout;
	protected RecyclerView recyclerView;
	protected EmptyLayout mErrorLayout;
	protected int mStoreEmptyState = -1;
	protected int mCurrentPage = 1;
	protected int mTotalPage = 1;
	protected int mSize = 10;

	/**
	 * Created once through getLayoutManager and reattached on later initView calls.
	 */
	RecyclerView.LayoutManager layoutManager;

	@Override
	public int getResourceId() {

		return R.layout.fragment_pull_refresh_recycler;
	}

	/**
	 * Moves every row and the has-more flag into the new adapter before attaching it; if either
	 * adapter is null, nothing happens.
	 */
	protected void changeAdapter(RecyclerBaseAdapter _adapter){
		if (_adapter == null || mAdapter == null)
			return;
		_adapter.addDatas((ArrayList<Entity>) mAdapter.getAllData());
		_adapter.setHasMore(mAdapter.isHasMoreData);
		recyclerView.setAdapter(_adapter);
		mAdapter = _adapter;
	}

	@Override
	public void initView() {
		mSwipeRefreshLayout = (SwipeRefreshLayout) findView(R.id.swiperefreshlayout);
		recyclerView = (RecyclerView) findView(R.id.refreshRecyclerView_1);
		mErrorLayout = (EmptyLayout) findView(R.id.error_layout);
		mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Retry starts again at page 1 and sends only when DeviceUtil reports a
				// connection.
				mCurrentPage = 1;
				mState = STATE_REFRESH;
				if (DeviceUtil.isNetworkConnected(getContext())){
					sendRequestData();
					mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
				}else {
					mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
				}

			}
		});
		mSwipeRefreshLayout.setOnRefreshListener(this);
		mSwipeRefreshLayout.setColorSchemeResources(R.color.text_emphasize_lib);
		recyclerView.addOnScrollListener(new RecyclerScrollListener(new RecyclerScrollListener.ScrollBottomListener() {
			@Override
			public void scrollLast(int position) {

				switch (mState) {
					case STATE_LOADMORE:
					case STATE_REFRESH:
						// 正在加载,或者刷新什么都不做
						return;
					case STATE_NONE: {
							// The page is raised before sending so that sendRequestData reads the
							// next page; a failure lowers it again in executeOnLoadDataError.
							mCurrentPage++;
							mState = STATE_LOADMORE;
							sendRequestData();
						return;
					}
					case STATE_NOMORE:
						// 显示数据已经全部加载
						mAdapter.setHasMore(false);
						// Page 1 with no rows means the very first page was empty.
						if (mCurrentPage == 1 && mAdapter.getAllData().size() == 0)
							mErrorLayout.setErrorType(EmptyLayout.NODATA);
						return;
				}
			}
		}));
		// A kept adapter is reattached rather than rebuilt, so rows already loaded stay visible.
		if (mAdapter == null) {
			mAdapter = getRecyclerAdapter();
			mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
			recyclerView.setAdapter(mAdapter);
		}else {
			recyclerView.setAdapter(mAdapter);
		}

		if (layoutManager == null){
			layoutManager = getLayoutManager();
			recyclerView.setLayoutManager(layoutManager);
		}else {
			recyclerView.setLayoutManager(layoutManager);
		}
		// The loading view is shown ahead of the first request from initData, or the error view if
		// there is no connection.
		if (DeviceUtil.isNetworkConnected(getContext())){
			mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
		}else {
			mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
		}
	}

	protected abstract RecyclerView.LayoutManager getLayoutManager();


	@Override
	public void initData() {
		sendRequestData();
	}

	@Override
	public void onRefresh() {
		// Ignored while a refresh or load-more is running, so requests do not overlap.
		if (mState == STATE_REFRESH || mState == STATE_LOADMORE)
			return;
		// 设置顶部正在刷新
		recyclerView.smoothScrollToPosition(0);
		setSwipeRefreshLoadingState();
		mCurrentPage = 1;
		mState = STATE_REFRESH;
		sendRequestData();
	}

	@Override
	public void onResumeOnMe() {

	}

	@Override
	public void onClick(int position) {

	}

	@Override
	public void onPauseOnMe() {

	}

	protected abstract RecyclerBaseAdapter<T> getRecyclerAdapter();

	protected abstract String getCacheKey();

	protected abstract void sendRequestData();

	protected abstract void loadingDataFinish();

	protected void inProgress(float progress, long total, int id) {

		L.e("call-id", "" + id);
	}

	/**
	 * Only hides the error layout; mCallback fills the adapter itself and does not call this.
	 */
	protected void executeOnLoadDataSuccess(ArrayList<T> response,int id) {
		mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);

	}

	/**
	 * Page 1 failures show the error layout; later failures undo the page increase, so the next
	 * scroll to the bottom asks for the same page again.
	 */
	protected void executeOnLoadDataError(Exception e,int id){
		if (mCurrentPage == 1)
			mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
		else
			mCurrentPage--;

	}

	protected void executeOnLoadFinish(){
		setSwipeRefreshLoadedState();
		mState = STATE_NONE;
	}

	protected void setSwipeRefreshLoadedState() {
		if (mSwipeRefreshLayout != null) {
			mSwipeRefreshLayout.setRefreshing(false);
			mSwipeRefreshLayout.setEnabled(true);
		}
	}

	protected void setSwipeRefreshLoadingState() {
		if (mSwipeRefreshLayout != null) {
			mSwipeRefreshLayout.setRefreshing(true);
			// 防止多次重复刷新
			mSwipeRefreshLayout.setEnabled(false);
		}
	}



	/**
	 * Parsing happens in onResponse, which is declared to throw, so a parseList exception leaves
	 * this method.
	 */
	protected StringCallback mCallback = new StringCallback() {

		@Override
		public void onError(Call call, Exception e, int id) {
			// An error is handled and then ends loading, which returns the state to STATE_NONE so
			// scrolling can request again.
			executeOnLoadDataError(e, id);
			executeOnLoadFinish();
		}

		@Override
		public void onResponse(String response, int id) throws Exception {
				ArrayList<T> list= parseList(response);
				// For a non-empty page, page 1 replaces the rows, later pages append, and has-more
				// stays true until an empty page arrives.
				if (list.size() > 0) {
					if (mCurrentPage == 1) {
						mAdapter.clearData();
					}
					mAdapter.addDatas(list);
					mAdapter.setHasMore(true);
					mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
					executeOnLoadFinish();
				} else {
					// executeOnLoadFinish resets mState to STATE_NONE, so it must run before
					// STATE_NOMORE is set. Example: page 4 returns no rows, mState ends as
					// STATE_NOMORE, the footer is turned off and scrollLast stops requesting; page
					// 1 with no rows also shows the no-data layout.
					executeOnLoadFinish();
					mState = STATE_NOMORE;
					mAdapter.setHasMore(false);
					if (mCurrentPage == 1) {
						mErrorLayout.setErrorType(EmptyLayout.NODATA);
					}

				}
				// Subclass hook after every successful response, whether empty or not.
				loadingDataFinish();

		}
	};

	protected abstract int getPageNumber();

	protected abstract ArrayList<T> parseList(String responseBody) throws Exception;
}
