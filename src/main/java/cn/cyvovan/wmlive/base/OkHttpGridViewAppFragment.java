/*
 * Base fragment for a paged grid list backed by OkHttp requests, with pull-to-refresh, load-more
 * on scroll and a full-screen empty/error layout. Subclasses supply the adapter, the request
 * (sendRequestData, which should use mCallback), the response parser and the total page count.
 * mCallback parses each response with parseList, then routes results to executeOnLoadDataSuccess
 * or executeOnLoadDataError. onAfter resets the shared mState to STATE_NONE. mCurrentPage and the
 * static mState from BaseFragment together decide whether a load replaces or appends data and
 * block overlapping requests.
 */
package cn.cyvovan.wmlive.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import cn.cyvovan.wmlive.R;

import com.vellevik.geetionlib.adapter.ListBaseAdapter;
import com.vellevik.geetionlib.bean.Entity;
import com.vellevik.uikit.NestedGridView;
import com.vellevik.uikit.empty.EmptyLayout;
import com.vellevik.utils.L;

import java.util.ArrayList;
import java.util.Calendar;

public abstract class OkHttpGridViewAppFragment<T extends Entity> extends
        BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

    protected SwipeRefreshLayout mSwipeRefreshLayout;

    protected NestedGridView gridview;

    protected ListBaseAdapter<T> mAdapter;

    /**
     * -1 means no stored state; any other value is applied to the error layout at the end of
     * initView, overriding what initView chose.
     */
    protected int mStoreEmptyState = -1;

    public EmptyLayout mErrorLayout;

    protected int mCurrentPage = 1;

    protected int mTotalPage = 1;

    /**
     * A separate field from BaseFragment.lastClickTime, used only by onItemClick.
     */
    private long lastClickTime = 0;

    protected abstract String getCacheKey();

    protected boolean requestDataIfViewCreated() {
        return true;
    }

    @Override
    public int getResourceId() {
        return R.layout.fragment_pull_refresh_gridview;
    }

    @Override
    public void initView() {

        mSwipeRefreshLayout = (SwipeRefreshLayout)findView(R.id.swiperefreshlayout);
        gridview = (NestedGridView) findView(R.id.gridview);
        mErrorLayout = (EmptyLayout) findView(R.id.error_layout);

        mSwipeRefreshLayout.setOnRefreshListener(this);

        mSwipeRefreshLayout.setColorSchemeResources(
                R.color.text_emphasize_lib,
                R.color.text_emphasize_lib,
                R.color.text_emphasize_lib,
                R.color.text_emphasize_lib);

        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the error layout restarts from the first page as a refresh.
                mCurrentPage = 1;
                mState = STATE_REFRESH;
                mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                requestData(true);
            }
        });

        gridview.setOnItemClickListener(this);
        gridview.setOnScrollListener(this);

        // An adapter that already exists, such as after the view is re-created, is re-attached
        // with its data and no new request.
        if (mAdapter != null) {
            gridview.setAdapter(mAdapter);
            mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);

        } else {
            mAdapter = getListAdapter();
            gridview.setAdapter(mAdapter);
            // The first load is not a refresh, so onBefore shows the full-screen loading state for
            // page 1.
            if (requestDataIfViewCreated()) {
                mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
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

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        long curTime = Calendar.getInstance().getTimeInMillis();
        // Only clicks less than 1000 ms after the previous one update lastClickTime here.
        if (curTime - lastClickTime < 1000) {
            lastClickTime = curTime;
            return;
        }

    }



    protected void requestData(boolean isCacheOperation) {
        if (getCacheKey() != null) {
            sendRequestData();
        } else {
            sendRequestData();
        }
    }


    @Override
    public void onRefresh() {
        // Ignored while a refresh or load-more is in flight; otherwise jump to the top, show the
        // spinner and disable further pulls until executeOnLoadFinish.
        if (mState == STATE_REFRESH || mState == STATE_LOADMORE) {
            return;
        } else {
            gridview.setSelection(0);
        }
        setSwipeRefreshLoadingState();
        mCurrentPage = 1;
        mState = STATE_REFRESH;
        requestData(true);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Nothing to page through when the adapter is missing or empty.
        if (mAdapter == null || mAdapter.getCount() == 0) {
            return;
        }

        if (mState == STATE_LOADMORE || mState == STATE_REFRESH) {
            return;
        }
        boolean scrollEnd = false;
        try {
            // Scroll end means the footer is the last visible row; any exception from the lookup,
            // for example with no footer, just leaves scrollEnd false.
            if (view.getPositionForView(mAdapter.getFooterView()) == view.getLastVisiblePosition())
                scrollEnd = true;
        } catch (Exception ignored) {
        }

        if (mState == STATE_NONE && scrollEnd) {
            // Loads the next page only when the footer offers more or shows an earlier network
            // error, e.g. on page 2 a scroll to the footer requests page 3.
            if (mAdapter.getState() == ListBaseAdapter.STATE_LOAD_MORE
                    || mAdapter.getState() == ListBaseAdapter.STATE_NETWORK_ERROR) {
                mCurrentPage++;
                mState = STATE_LOADMORE;
                requestData(false);
                mAdapter.setFooterViewLoading();
            }
        }
    }

    protected void setSwipeRefreshLoadingState() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(true);
            mSwipeRefreshLayout.setEnabled(false);
        }
    }

    protected void setSwipeRefreshLoadedState() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
            mSwipeRefreshLayout.setEnabled(true);
        }
    }

    /**
     * A null result is handled as an empty page.
     */
    protected void executeOnLoadDataSuccess(ArrayList<T> data, int id) {
        if (data == null) {
            data = new ArrayList<T>();
        }

        mErrorLayout.setErrorType(mErrorLayout.HIDE_LAYOUT);

        // Page 1 replaces existing items; later pages append.
        if (mCurrentPage == 1) {
            mAdapter.clear();
        }

        int state = ListBaseAdapter.STATE_EMPTY_ITEM;
        // Chooses the footer state, e.g. with getPageNumber() 3 and 10 new items: page 2 gives
        // STATE_LOAD_MORE, page 3 gives STATE_NO_MORE; no items at all gives STATE_EMPTY_ITEM.
        if (mAdapter.getCount() + data.size() == 0) {
            state = ListBaseAdapter.STATE_EMPTY_ITEM;
        } else if (data.size() != 0 && mCurrentPage != getPageNumber()) {
            state = ListBaseAdapter.STATE_LOAD_MORE;
        } else {
            state = ListBaseAdapter.STATE_NO_MORE;
            mAdapter.notifyDataSetChanged();
        }
        mAdapter.setState(state);
        mAdapter.addData(data);

        // After adding, a count of exactly 1 shows the NODATA layout, or with needShowEmptyNoData
        // false sets the empty-item footer state instead.
        if (mAdapter.getCount() == 1) {
            if (needShowEmptyNoData()) {
                mErrorLayout.setErrorType(mErrorLayout.NODATA);
            } else {
                mAdapter.setState(ListBaseAdapter.STATE_EMPTY_ITEM);
                mAdapter.notifyDataSetChanged();
            }

        }
    }

    protected abstract int getPageNumber();

    protected void executeOnLoadDataError(Exception e, int id) {
        // A failed first page shows the full-screen network error; a later page keeps the list and
        // steps the page back, e.g. failing page 3 returns to 2 so the next scroll retries page 3.
        if (mCurrentPage == 1) {
            mErrorLayout.setErrorType(mErrorLayout.NETWORK_ERROR);
        } else {
            mCurrentPage--;
            mErrorLayout.setErrorType(mErrorLayout.HIDE_LAYOUT);
            mAdapter.setState(ListBaseAdapter.STATE_NETWORK_ERROR);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Called from onAfter on both success and error, ending the refresh and unblocking new
     * requests.
     */
    protected void executeOnLoadFinish() {
        setSwipeRefreshLoadedState();
        mState = STATE_NONE;
    }

    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }

    protected boolean needShowEmptyNoData() {
        return true;
    }

    protected abstract ArrayList<T> parseList(String responseString) throws Exception;

    protected abstract ListBaseAdapter<T> getListAdapter();

    protected abstract void sendRequestData();

    protected com.zhy.http.okhttp.callback.Callback mCallback = new com.zhy.http.okhttp.callback.Callback() {

        @Override
        public void onBefore(okhttp3.Request request, int id) {
            OkHttpGridViewAppFragment.this.onBefore(request, id);

        }

        @Override
        public void inProgress(float progress, long total, int id) {
            OkHttpGridViewAppFragment.this.inProgress(progress, total, id);

        }

        @Override
        public void onAfter(int id) {
            OkHttpGridViewAppFragment.this.onAfter(id);

        }

        @Override
        public Object parseNetworkResponse(okhttp3.Response response, int id) throws Exception {
            // Reads the whole response body as a string and passes it to the subclass parser; an
            // exception thrown here makes the result go to onError instead.
            return parseList(response.body().string());
        }

        @Override
        public void onError(okhttp3.Call call, Exception e, int id) {

            executeOnLoadDataError(e, id);

        }

        @Override
        public void onResponse(Object response, int id) {
            // Unchecked cast of the value returned by parseNetworkResponse.
            OkHttpGridViewAppFragment.this.executeOnLoadDataSuccess((ArrayList<T>) response, id);

        }
    };

    protected void onBefore(okhttp3.Request request, int id) {
        L.e("callPlay-id", id + "");
        // A pull-to-refresh shows the swipe spinner, so the full-screen loading state is used only
        // for a non-refresh load of page 1.
        if (mCurrentPage == 1 && mState != STATE_REFRESH) {
            mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        }
    }

    protected void onAfter(int id) {
        L.e("callPlay-id", id + "");
        executeOnLoadFinish();
    }

    protected void inProgress(float progress, long total, int id) {
        L.e("callPlay-id", id + "");
    }
}
