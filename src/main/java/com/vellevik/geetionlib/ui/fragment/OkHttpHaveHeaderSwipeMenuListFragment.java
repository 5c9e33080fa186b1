/*
 * Adds a header view and a separate header request to the swipe-menu list base class. initView
 * adds the subclass's header view to mListView. initData and onRefresh (while isFirst is set) call
 * requestHeadData with false. mHeadCallback parses the body with parseHeadData and passes the
 * result to executeOnLoadHeadSuccess. needShowEmptyNoData returns false, so an empty list keeps
 * the list and header visible.
 */
package com.vellevik.geetionlib.ui.fragment;

import android.view.View;

import com.vellevik.geetionlib.bean.Entity;

import okhttp3.Call;
import okhttp3.Response;

public abstract class OkHttpHaveHeaderSwipeMenuListFragment<T1 extends Entity,T2 extends Entity> extends OkHttpSwipeMenuListFragment<T1>{

    protected T2 headBean;
    private boolean isFirst = true;

    @Override
    public void initView() {
        super.initView();
        // Runs after super.initView so that mListView is already assigned.
        mListView.addHeaderView(initHeaderView());
    }

    protected abstract View initHeaderView();

    @Override
    public void initData() {
        requestHeadData(false);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        if (isFirst){
            requestHeadData(false);
        }

    }
    @Override
    protected boolean needShowEmptyNoData() {
        return false;
    }

    @SuppressWarnings("unchecked")
    protected com.zhy.http.okhttp.callback.Callback mHeadCallback = new com.zhy.http.okhttp.callback.Callback() {
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            return parseHeadData(response.body().string());
        }

        // A failed header request is dropped with no change to the view.
        @Override
        public void onError(Call call, Exception e, int id) {
        }

        @Override
        public void onResponse(Object response, int id) {
            isFirst = true;
            // Unchecked cast: parseHeadData must produce the T2 that executeOnLoadHeadSuccess
            // expects.
            executeOnLoadHeadSuccess((T2) response);
        }

    };

    protected abstract void requestHeadData(boolean isRefresh);

    //处理成功之后
    protected abstract void executeOnLoadHeadSuccess(T2 bean);

    //解析头部数据
    protected abstract T2 parseHeadData(String responseBody);
}
