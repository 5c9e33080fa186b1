/*
 * Base class for a pull-to-refresh single-item screen: a ScrollView inside a SwipeRefreshLayout
 * holds the content view that subclasses build in addContent. A pull-down sets mState to
 * STATE_REFRESH and calls sendRequestData through requestData. mCallback parses the body with
 * parseList, sends the result to executeOnLoadDataSuccess and errors to executeOnLoadDataError,
 * and onAfter ends the refresh and returns mState to STATE_NONE. setUserVisibleHint maps
 * visibility changes to onResumeOnMe and onPauseOnMe.
 */
package com.vellevik.geetionlib.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ScrollView;

import com.vellevik.geetionlib.R;
import com.vellevik.uikit.empty.EmptyLayout;

import java.io.Serializable;

import okhttp3.Call;
import okhttp3.Response;

/**
* SwipeRefreshLayout scrollview 的基类
 * T表示数据实体类
*/
public abstract class OkHttpScrollViewFragment<T extends Serializable> extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    protected ScrollView mScrollView;
    protected EmptyLayout mEmptyLayout;
    protected T mDetail;

    @Override
    public int getResourceId() {
        return R.layout.fragment_pull_refresh_scrollview;
    }

    @Override
    public void initView() {
        // A missing error_layout shows a toast and finishes the host activity; the rest of
        // initView still runs after finish().
        mEmptyLayout = (EmptyLayout) mRoot.findViewById(R.id.error_layout);
        if (mEmptyLayout == null) {
            showToast("id-error_layout不存在");
            getActivity().finish();
        }
        mSwipeRefreshLayout = (SwipeRefreshLayout) findView(R.id.scrollview_srl);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.text_emphasize_lib,
                R.color.text_emphasize_lib, R.color.text_emphasize_lib,
                R.color.text_emphasize_lib);

        mScrollView = (ScrollView) findView(R.id.scrollview_msv);
        // The view returned by addContent becomes the ScrollView's child; a ScrollView accepts
        // only one child, so this must run once for each ScrollView.
        mScrollView.addView(addContent(mRoot));
        //移动到顶部
        mHandler.post(scrollViewRunable);
    }

    /**
     * Posted through mHandler, so the scroll runs after initView returns rather than during it.
     */
    Runnable scrollViewRunable = new Runnable() {
        @Override
        public void run() {
            mScrollView.scrollTo(10, 10);
        }
    };

    /**
     * 必须在此整合数据
     * @param root 根布局
     */
    protected abstract View addContent(View root);

    protected boolean requestDataIfViewCreated() {
        return true;
    }

    protected abstract String getCacheKey();

    protected void requestData(boolean refresh) {
        String key = getCacheKey();
        if (key != null) {
            sendRequestData();
        } else {
            sendRequestData();
        }
    }

    protected abstract void sendRequestData();


    protected void setSwipeRefreshLoadedState() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
            mSwipeRefreshLayout.setEnabled(true);
        }
    }

    @Override
    public void onRefresh() {
        // Only STATE_REFRESH blocks a refresh, because this screen has no load-more.
        if (mState == STATE_REFRESH) {
            return;
        }
        // 设置顶部正在刷新
        setSwipeRefreshLoadingState();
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

    /**
     * 发送网络请求结束
     */
    protected void executeOnLoadFinish()
    {
        setSwipeRefreshLoadedState();
        mState = STATE_NONE;
    }
    protected void onBefore(okhttp3.Request request, int id){
    }
    /**
     * Stops the spinner and resets mState after the request; the success and error handlers leave
     * this step to it.
     */
    protected void onAfter(int id){
        executeOnLoadFinish();
    }

    protected void inProgress(float progress, long total, int id){
    }


    /**
     * The default does nothing with the result; subclasses override it to bind the loaded data.
     */
    protected void executeOnLoadDataSuccess(Object vo,int id) {
        if (vo == null)
            vo = new Object();
    }

    protected void executeOnLoadDataError(Exception e,int id) {
    }
    protected com.zhy.http.okhttp.callback.Callback mCallback = new com.zhy.http.okhttp.callback.Callback() {

        @Override
        public void onBefore(okhttp3.Request request, int id) {
            OkHttpScrollViewFragment.this.onBefore(request,id);
        }

        @Override
        public void inProgress(float progress, long total, int id) {
            OkHttpScrollViewFragment.this.inProgress(progress,total,id);
        }

        @Override
        public void onAfter(int id) {
            OkHttpScrollViewFragment.this.onAfter(id);
        }

        @Override
        public Object parseNetworkResponse(Response response, int id)
                throws Exception {
            // The whole body goes to parseList, and its Object result is passed unchanged to
            // executeOnLoadDataSuccess.
            return parseList(response.body().string());
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            executeOnLoadDataError(e,id);
        }

        @Override
        public void onResponse(Object response,int id) {
            executeOnLoadDataSuccess(response,id);
        }
    };

    protected abstract Object parseList(String response) throws Exception;

    @Override
    public void onPauseOnMe(){

    }

    @Override
    public void onResumeOnMe(){

    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        // Visible maps to onResumeOnMe and hidden to onPauseOnMe; both do nothing here.
        if (isVisibleToUser)
            onResumeOnMe();
        else
            onPauseOnMe();
    }
}
