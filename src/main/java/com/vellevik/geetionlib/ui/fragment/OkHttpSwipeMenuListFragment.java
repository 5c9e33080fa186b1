/*
 * Displays a paged list in a pull-to-refresh swipe-menu list view, loading each page over HTTP and
 * switching a status overlay between loading, error, no-data and hidden. initView wires the views
 * and starts the first request; mCallback relays the request lifecycle to overridable hooks,
 * parses the body with parseList and passes the result to executeOnLoadDataSuccess or
 * executeOnLoadDataError. mCurrentPage, the inherited mState and the adapter's footer state are
 * shared: a refresh resets to page 1, scrolling onto the footer advances a page, and a failed
 * later page steps back so it can be retried. Subclasses supply the request, parser, adapter,
 * cache key and page limit.
 */
package com.vellevik.geetionlib.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.vellevik.geetionlib.R;
import com.vellevik.geetionlib.adapter.SwipeMenuAdapter;
import com.vellevik.geetionlib.bean.Entity;
import com.vellevik.uikit.empty.EmptyLayout;
import com.vellevik.uikit.swipemenulistview.SwipeMenuListView;
import com.vellevik.utils.L;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.Calendar;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class OkHttpSwipeMenuListFragment<T extends Entity> extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

    protected SwipeMenuListView mListView;
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    protected EmptyLayout mErrorLayout;
    protected SwipeMenuAdapter<T> mAdapter;

    private long lastClickTime = 0;

    /**
     * When not -1, initView applies this error type to the overlay after its own choice, so it
     * overrides the loading or hidden state set there.
     */
    protected int mStoreEmptyState = -1;
    /**
     * One-based page of the request in flight or last loaded; page 1 means the adapter contents
     * are replaced rather than appended to.
     */
    protected int mCurrentPage = 1;
    /**
     * Each hook forwards to a fragment method, so subclasses change behaviour by overriding those
     * methods instead of replacing the callback.
     */
    protected Callback mCallback = new Callback<ArrayList<T>>() {
        @Override
        public void onBefore(Request request, int id) {
            OkHttpSwipeMenuListFragment.this.onBefore(request, id);
        }

        @Override
        public void inProgress(float progress, long total, int id) {
            OkHttpSwipeMenuListFragment.this.inProgress(progress, total, id);
        }

        @Override
        public void onAfter(int id) {
            OkHttpSwipeMenuListFragment.this.onAfter(id);
        }

        @Override
        public ArrayList<T> parseNetworkResponse(Response response, int id) throws Exception {
            String string = response.body().string();
            return parseList(string);
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            executeOnLoadDataError(e, id);
        }

        @Override
        public void onResponse(ArrayList<T> response, int id) {
            executeOnLoadDataSuccess(response, id);
        }
    };

    @Override
    public int getResourceId() {
        return R.layout.fragment_pull_refresh_swipemenulistview;
    }

    @Override
    public void initView() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) findView(R.id.swiperefreshlayout);
        mListView = (SwipeMenuListView) findView(R.id.listview);
        mErrorLayout = (EmptyLayout) findView(R.id.error_layout);

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.text_emphasize_lib,
                R.color.text_emphasize_lib, R.color.text_emphasize_lib, R.color.text_emphasize_lib);
        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clicking the overlay restarts from page 1 as a refresh.
                mCurrentPage = 1;
                // 刷新中
                mState = 1;
                // 显示加载中
                mErrorLayout.setErrorType(2);
                requestData(true);
            }
        });
        mListView.setOnItemClickListener(this);
        mListView.setOnScrollListener(this);

        // An existing adapter means the view is being rebuilt with data already held, so no
        // request is made and the overlay is hidden.
        if (mAdapter != null) {
            mListView.setAdapter(mAdapter);
            // 隐藏状态布局
            mErrorLayout.setErrorType(4);
        } else {
            mAdapter = getSwipeListAdapter();
            mListView.setAdapter(mAdapter);
            // Subclasses can return false to skip the first load; setting mState to 0 lets
            // onBefore keep the loading overlay for this page-1 request.
            if (requestDataIfViewCreated()) {
                mErrorLayout.setErrorType(2);
                mState = 0;
                requestData(false);
            } else {
                mErrorLayout.setErrorType(4);
            }
        }

        if (mStoreEmptyState != -1) {
            mErrorLayout.setErrorType(mStoreEmptyState);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(int position) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks within 1000 ms of lastClickTime return early; otherwise the method does nothing
        // here.
        if (Calendar.getInstance().getTimeInMillis() - lastClickTime < 1000) {
            return;
        }
    }

    @Override
    public void onRefresh() {
        // Ignores a pull while a refresh or load-more is already running, so requests do not overlap.
        if (mState == 1 || mState == 2) {
            return;
        }
        // Jumps to the top before reloading page 1 so the replaced list starts at its first item.
        mListView.setSelection(0);
        setSwipeRefreshLoadingState();
        mCurrentPage = 1;
        mState = 1;
        requestData(true);
    }

    /**
     * 下拉刷新（重置加载状态）
     */
    protected void setSwipeRefreshLoadingState() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(true);
            // 防止多次重复刷新
            mSwipeRefreshLayout.setEnabled(false);
        }
    }

    /**
     * 请求数据
     */
    protected void requestData(boolean refresh) {
        String key = getCacheKey();
        if (key != null) {
            sendRequestData();
        } else {
            sendRequestData();
        }
    }

    /**
     * 获取cache key
     */
    protected abstract String getCacheKey();

    /**
     * 是否在view创建时请求数据
     */
    protected boolean requestDataIfViewCreated() {
        return true;
    }

    protected void onBefore(Request request, int id) {
        L.e("call-id", id + "");
        // During a pull refresh the spinner already shows progress, so the full loading overlay is
        // shown only for a page-1 load not started by a pull.
        if (mCurrentPage == 1 && mState != 1) {
            mErrorLayout.setErrorType(2);
        }
    }

    protected void onAfter(int id) {
        L.e("call-id", id + "");
        // Runs after success or error, so the spinner stops and mState returns to 0, letting
        // refresh and load-more start again.
        executeOnLoadFinish();
    }

    /**
     * 完成刷新
     */
    protected void executeOnLoadFinish() {
        setSwipeRefreshLoadedState();
        mState = 0;
    }

    protected void inProgress(float progress, long total, int id) {
        L.e("call-id", id + "");
    }

    /**
     * 下拉刷新（完成）
     */
    protected void setSwipeRefreshLoadedState() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
            mSwipeRefreshLayout.setEnabled(true);
        }
    }

    /**
     * 获取分页数量
     */
    protected abstract int getPageNumber();

    /**
     * 数据成功时
     */
    protected void executeOnLoadDataSuccess(ArrayList<T> data, int id) {
        // A null result is treated as an empty page.
        if (data == null) {
            data = new ArrayList<T>();
        }

        mErrorLayout.setErrorType(4);

        // Page 1 replaces the list, so old rows are cleared before the count below is taken.
        if (mCurrentPage == 1) {
            mAdapter.clear();
        }

        int state;
        // With getPageNumber() returning 3: page 1 with 10 items gives 0+10 and 1 != 3, so state
        // 1; page 3 with items gives state 2; page 1 with no items totals 0, so state 0; a later
        // page with no items also gives state 2.
        if ((mAdapter.getCount() + data.size()) == 0) {
            state = 0;
        } else if (data.size() != 0 && mCurrentPage != getPageNumber()) {
            // 还可以继续加载
            state = 1;
        } else {
            state = 2;
            mAdapter.notifyDataSetChanged();
        }
        mAdapter.setState(state);
        mAdapter.addData(data);
        // 判断等于一是因为有foot
        if (mAdapter.getCount() == 1) {
            // With only the footer left there are no data rows; subclasses returning false keep
            // the list visible with footer state 0 instead of the no-data overlay.
            if (needShowEmptyNoData()) {
                // 显示无数据
                mErrorLayout.setErrorType(3);
            } else {
                mAdapter.setState(0);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 是否需要隐藏listview，显示无数据状态
     */
    protected boolean needShowEmptyNoData() {
        return true;
    }

    /**
     * 数据失败时
     */
    protected void executeOnLoadDataError(Exception exception, int id) {
        // A failed first page swaps the list for the error overlay; a failed later page keeps the
        // rows already shown.
        if (mCurrentPage == 1) {
            // 显示网络错误
            mErrorLayout.setErrorType(1);
        } else {
            // Undoes the increment made in onScrollStateChanged: a failed page 3 leaves
            // mCurrentPage at 2 with footer state 5, so the next scroll onto the footer requests
            // page 3 again.
            mCurrentPage--;
            mErrorLayout.setErrorType(4);
            mAdapter.setState(5);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Nothing to page through without rows.
        if (mAdapter == null || mAdapter.getCount() == 0) {
            return;
        }

        // 正在加载时不处理滚动事件
        if (mState == 2 || mState == 1) {
            return;
        }
        // 判断是否滚动到底部
        boolean scrollEnd = false;
        // Any exception while locating the footer is treated as not having reached the end.
        try {
            if (view.getPositionForView(mAdapter.getFooterView()) == view.getLastVisiblePosition())
                scrollEnd = true;
        } catch (Exception e) {
            scrollEnd = false;
        }

        // A next page loads only when idle with the footer as the last visible item; footer states
        // other than 1 and 5, such as 2, stop paging.
        if (mState == 0 && scrollEnd) {
            // 可继续加载或上次加载失败时加载下一页
            if (mAdapter.getState() == 1
                    || mAdapter.getState() == 5) {
                // The page is advanced before the request so the callbacks see the new page; on
                // error executeOnLoadDataError steps it back.
                mCurrentPage++;
                mState = 2;
                requestData(false);
                mAdapter.setFooterViewLoading();
            }
        }
    }

    /**
     * The hooks above run only if the request delivers its result through mCallback.
     */
    protected abstract void sendRequestData();

    /**
     * Called from initView only when no adapter exists yet; its footer view and state drive
     * paging.
     */
    protected abstract SwipeMenuAdapter<T> getSwipeListAdapter();

    /**
     * Turns the raw response body into one page of items; a null return is handled as an empty
     * page.
     */
    protected abstract ArrayList<T> parseList(String string) throws Exception;
}
