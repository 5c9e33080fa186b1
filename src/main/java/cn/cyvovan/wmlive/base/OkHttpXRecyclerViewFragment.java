/*
 * Base fragment for a paged RecyclerView inside an XRefreshView, with an EmptyLayout for the
 * loading, error and empty states. initView finds the views and wires the error-layout click and
 * the XRefreshView refresh and load-more listeners. It then installs the adapter and layout
 * manager from the subclass, or reuses ones already built. Every request goes through the
 * subclass's sendRequestData. mCallback parses each response with parseList: page 1 clears xLists
 * before the new items are inserted, and an empty page ends loading. The listeners and the
 * callback share mCurrentPage, mState and noMoreData.
 */
package cn.cyvovan.wmlive.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.newversion201712.cases.adapter.viewholder.NoMoreDataFooterView;

import com.vellevik.core.util.DeviceUtil;
import com.vellevik.geetionlib.bean.Entity;
import com.vellevik.uikit.empty.EmptyLayout;
import com.vellevik.uikit.refreshview.XRefreshView;
import com.vellevik.uikit.refreshview.recyclerview.BaseRecyclerAdapter;
import com.vellevik.utils.L;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public abstract class OkHttpXRecyclerViewFragment<T extends Entity> extends com.vellevik.geetionlib.ui.fragment.BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    protected XRefreshView xRefreshView;
    protected RecyclerView recyclerView;
    protected BaseRecyclerAdapter mAdapter;
    protected EmptyLayout mErrorLayout;
    RecyclerView.LayoutManager layoutManager;

    /**
     * Holds the items shown so far. It is passed to the adapter's insert together with each new
     * page and cleared when page 1 returns data.
     */
    protected List<T> xLists = new ArrayList<>();

    protected int mStoreEmptyState = -1;

    protected int mCurrentPage = 1;
    protected int mTotalPage = 1;

    /**
     * Set false on pull-down refresh and true when a page comes back empty, after which the
     * load-more listener stops requesting further pages.
     */
    private boolean noMoreData = false;


    @Override
    public void initView() {

        xRefreshView = (XRefreshView) findView(R.id.xRefreshView);
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        mErrorLayout = (EmptyLayout) findView(R.id.error_layout);

        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Restarts at page 1 as a refresh (mState 1). It sends the request only when
                // DeviceUtil reports a network connection; otherwise it sets error type 1 and
                // requests nothing.
                mCurrentPage = 1;
                mState = 1;

                if (DeviceUtil.isNetworkConnected(getContext())) {
                    sendRequestData();
                    mErrorLayout.setErrorType(2);
                } else {
                    mErrorLayout.setErrorType(1);
                }
            }
        });
        xRefreshView.setPinnedTime(1000);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(true);
        xRefreshView.enableReleaseToLoadMore(false);
        xRefreshView.enableRecyclerViewPullUp(true);
        xRefreshView.enablePullUpWhenLoadCompleted(true);


        xRefreshView.setOnRecyclerViewScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });


        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // Pull-down resets to page 1 and clears noMoreData, so load-more works again after
                // the end was reached. Unlike onRefresh below, it neither checks nor sets mState.
                mCurrentPage = 1;
                noMoreData = false;
                sendRequestData();

            }

            @Override
            public void onLoadMore(boolean isSilence) {

                // After an empty page has set noMoreData, load-more only stops the footer with
                // stopLoadMore(false) and requests nothing. Otherwise it asks for the next page,
                // for example page 2 after page 1.
                if (noMoreData){
                    if (xRefreshView != null){
                        xRefreshView.stopLoadMore(false);
                    }
                }else {
                    mCurrentPage++;
                    sendRequestData();
                }
            }

        });

        // mAdapter and layoutManager stay set for the life of the fragment object. When initView
        // runs again, the existing ones are reattached to the new RecyclerView instead of being
        // rebuilt by the subclass.
        if (mAdapter == null) {
            mAdapter = getRecyclerAdapter();
            // getFooterView is only tested for null; when it is non-null, a NoMoreDataFooterView
            // becomes the adapter's load-more view.
            if (getFooterView() != null) {
                mAdapter.setCustomLoadMoreView(new NoMoreDataFooterView(getContext()));
            }
            mErrorLayout.setErrorType(4);
            recyclerView.setAdapter(mAdapter);
        } else {
            recyclerView.setAdapter(mAdapter);
        }

        if (layoutManager == null) {
            layoutManager = getLayoutManager();
            recyclerView.setLayoutManager(layoutManager);
        } else {
            recyclerView.setLayoutManager(layoutManager);
        }

        // The starting state is error type 2 with a connection and error type 1 without one;
        // initData sends the first request.
        if (DeviceUtil.isNetworkConnected(getContext())) {
            mErrorLayout.setErrorType(2);
        } else {
            mErrorLayout.setErrorType(1);
        }
    }

    /**
     * 改变原有的的adapter
     */
    protected void changeAdapter(BaseRecyclerAdapter adapter){
        // Swaps only when both the new adapter and a current one exist, so a call with null or
        // before initView has set mAdapter does nothing.
        if (adapter != null && mAdapter!= null){
            recyclerView.setAdapter(adapter);
            mAdapter= adapter;
        }
    }

    @Override
    public int getResourceId() {
        return R.layout.fragment_pull_xrefresh_recycler;
    }

    @Override
    public void initData() {
        sendRequestData();
    }

    /**
     * Returns at once while mState is 1. Otherwise it scrolls to the top, disables xRefreshView
     * until setSwipeRefreshLoadedState enables it again, and requests page 1.
     */
    @Override
    public void onRefresh() {
        if (mState == 1) {
            return;
        }
        recyclerView.smoothScrollToPosition(0);
        setSwipeRefreshLoadingState();

        mCurrentPage = 1;
        mState = 1;
        sendRequestData();
    }

    protected abstract int getPageNumber();

    protected abstract String getCacheKey();

    protected abstract BaseRecyclerAdapter getRecyclerAdapter();

    protected abstract View getFooterView();

    protected abstract RecyclerView.LayoutManager getLayoutManager();


    /**
     * 请求数据
     */
    protected abstract void sendRequestData();

    protected abstract ArrayList<T> parseList(String response) throws Exception;
    protected abstract void loadingDataFinish();


    protected StringCallback mCallback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            // Errors show the error state or roll back the page number, then end the refresh and
            // the load-more and reset mState to 0.
            executeOnLoadDataError(e, id);
            executeOnLoadFinish();
            setSwipeLoadMoreState();
        }

        @Override
        public void onResponse(String response, int id) throws Exception {
            ArrayList<T> lists = parseList(response);
            // An empty page marks the end (mState 3 and noMoreData) and shows the empty view only
            // on page 1; both the refresh and load-more are stopped.
            if (lists.size() > 0) {
                if (mCurrentPage == 1) xLists.clear();
                mAdapter.insert(xLists, lists, mAdapter.getAdapterItemCount());
                mErrorLayout.setErrorType(4);
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
            } else {
                mState = 3;
                noMoreData = true;
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore(false);
                if (mCurrentPage == 1)
                    mErrorLayout.setErrorType(3);
            }
            // loadingDataFinish runs after either outcome of a parsed response, but onError does
            // not call it.
            loadingDataFinish();
        }
    };

    protected void inProgress(float progress, long total, int id){
        L.e("call-id", id + "");
    }

    protected void executeOnLoadDataSuccess(ArrayList<T> lists, int id) {
        mErrorLayout.setErrorType(4);
    }

    protected void executeOnLoadDataError(Exception e, int id) {
        // On page 1 there is no list to keep, so error type 1 is shown. On a later page the list
        // stays and mCurrentPage goes back: a failed page 3 returns to 2, so the next load-more
        // asks for page 3 again.
        if (mCurrentPage == 1) {
            mErrorLayout.setErrorType(1);
        } else {
            //记载更多出错时页码减一
            mCurrentPage--;
        }
    }

    /**
     * Stops the pull-down header and enables xRefreshView again. Resetting mState to 0 lets
     * onRefresh accept the next pull.
     */
    protected void executeOnLoadFinish() {
        setSwipeRefreshLoadedState();
        mState = 0;
    }

    /**
     * 设置顶部加载完毕的状态
     */
    protected void setSwipeRefreshLoadedState() {
        if (xRefreshView != null) {
            xRefreshView.stopRefresh();
            xRefreshView.setEnabled(true);
        }
    }

    /**
     * 设置顶部正在加载的状态
     */
    protected void setSwipeRefreshLoadingState() {
        if (xRefreshView != null) {
            xRefreshView.setEnabled(false);
        }
    }

    protected void setSwipeLoadMoreState() {
        if (xRefreshView != null) {
            xRefreshView.stopLoadMore();
        }
    }





    @Override
    public void onClick(int position) {

    }

    @Override
    public void onPauseOnMe() {

    }

    @Override
    public void onResumeOnMe() {

    }

}
