/*
 * Adds a header view and its own header request on top of the paged list base class. initView puts
 * the subclass's header view into the list. initData and onRefresh (while isFirst is set) call
 * requestHeadData. mHeadCallback passes the response body to parseHeadData and hands the result to
 * executeOnLoadHeadSuccess. needShowEmptyNoData returns false, so an empty list shows the
 * adapter's empty item rather than the full-page no-data layout.
 */
package com.vellevik.geetionlib.ui.fragment;

import android.view.View;

import com.vellevik.geetionlib.bean.Entity;

import okhttp3.Call;
import okhttp3.Response;

public abstract class OkHttpHaveHeaderListFragment<T1 extends Entity,T2> extends OkHttpListFragment<T1>{

    protected T2 headBean;
    private boolean isFirst = true;

    @Override
    public void initView() {
        super.initView();
        // Must come after super.initView, which is where mListView is assigned.
        mListView.addHeaderView(initHeaderView());
    }

    protected abstract View initHeaderView();

    @Override
    public void initData() {
        // Replaces the base initData, which does nothing; the list's first page is already
        // requested by the base initView.
        requestHeadData(true);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        if (isFirst){
            requestHeadData(true);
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

        // Header request errors cause no UI change.
        @Override
        public void onError(Call call, Exception e, int id) {
        }

        @Override
        public void onResponse(Object response, int id) {
            isFirst = true;
            // The cast is unchecked, so parseHeadData must return a T2.
            executeOnLoadHeadSuccess((T2) response);
        }

    };

    protected abstract void requestHeadData(boolean isRefresh);

    //处理成功之后
    protected abstract void executeOnLoadHeadSuccess(T2 response);

    //解析头部数据
    protected abstract T2 parseHeadData(String responseBody);
}
