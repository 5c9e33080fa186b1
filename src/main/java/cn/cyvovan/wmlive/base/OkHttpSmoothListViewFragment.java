/*
 * Base fragment for a paged list on a SmoothListView whose pages come over HTTP. Pull-down resets
 * to page 1 and sets mState to 1, and pull-up moves to the next page and sets mState to 2. Both
 * then go through requestData to the subclass's sendRequestData. A response that reaches
 * dataCallback is parsed by parseList and passed to executeOnLoadDataSuccess. That method clears
 * the adapter on page 1, appends the items and sets mState to 3 or 0 according to isLastData.
 */
package cn.cyvovan.wmlive.base;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.newversion.adapter.BaseListAdapter;
import cn.cyvovan.wmlive.newversion.view.SmoothListView.SmoothListView;
import cn.cyvovan.wmlive.util.LogUtil;

import com.vellevik.core.util.DateUtil;
import com.vellevik.uikit.empty.EmptyLayout;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

public abstract class OkHttpSmoothListViewFragment<T> extends BaseFragment implements SmoothListView.ISmoothListViewListener {

    protected static final int pageSize = 10;

    protected BaseListAdapter<T> listAdapter;

    /**
     * Pages count from 1. onRefresh and the error-layout click reset it to 1, onLoadMore raises
     * it, and a failed load-more lowers it again.
     */
    protected int mCurrentPage = 1;
    protected int mTotalPage = 1;

    protected int mCurrentPageData = 0;

    @Bind(R.id.base_smooth_lv)
    protected SmoothListView smoothListView;
    @Bind(R.id.base_smoothlv_error_layout)
    protected EmptyLayout mErrorLayout;

    @Override
    public void initBundle(Bundle args) {

    }


    @Override
    public int getResourceId() {
        return R.layout.fragment_base_smoothlistview;
    }

    @Override
    public void initView() {

        listAdapter = getListAdapter();
        // The adapter comes from the subclass. setSmoothListViewListener(this) routes the list's
        // pull gestures to this fragment's onRefresh and onLoadMore.
        smoothListView.setAdapter(listAdapter);
        smoothListView.setLoadMoreEnable(true);
        smoothListView.setRefreshEnable(true);
        smoothListView.setSmoothListViewListener(this);
        smoothListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showToast(position + "");
            }
        });

        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the error layout restarts at page 1 as a refresh (mState 1) and sets
                // error type 2 before sending the request.
                mCurrentPage = 1;
                mState = 1;
                mErrorLayout.setErrorType(2);
                requestData(true);
            }
        });
    }

    // 以下三个abstract需要Fragment实现

    protected abstract int getPageNumber();

    protected abstract String getCacheKey();

    protected abstract BaseListAdapter<T> getListAdapter();

    /**
     * 请求数据
     */
    protected void requestData(boolean refresh) {
        if (getCacheKey() == null) {
            sendRequestData(refresh);
        } else {
            sendRequestData(refresh);
        }
    }

    protected abstract ArrayList<T> parseList(String response) throws Exception;

    /**
     * 是否最后一页
     */
    protected abstract boolean isLastData();


    protected abstract void sendRequestData(boolean refresh);

    protected StringCallback dataCallback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            // Logs the failure, steps back the page of a failed load-more, clears mState and hides
            // the loading layout; the list is left as it was.
            LogUtil.writeLog("OkHttpSmoothListViewFragment---dataCallback---\n" + (e != null ? e.getMessage() : "Exception==null" + "\n" + DateUtil.getDateString("yyyy-MM-dd HH:mm:ss")));
            if (mState == 2) {
                mCurrentPage--;
                smoothListView.stopLoadMore();
            }
            mState = 0;
            mErrorLayout.setErrorType(4);
        }

        @Override
        public void onResponse(String response, int id) throws Exception {
            ArrayList<T> lists;
            lists = parseList(response);
            mCurrentPageData = lists.size();
            executeOnLoadDataSuccess(lists, id);
        }

    };

    /**
     * 将解析好的数据加入列表
     */
    protected void executeOnLoadDataSuccess(ArrayList<T> lists, int id) {
        // A null result is treated as an empty page, so the steps below still stop the footer and
        // update mState.
        if (lists == null) {
            lists = new ArrayList<>();
        }

        mErrorLayout.setErrorType(4);
        // Only a page-1 result replaces what the adapter holds; later pages are appended after the
        // existing items.
        if (mCurrentPage == 1) {
            listAdapter.clearAll();
        }

        // isLastData runs before addALL, so it cannot see the newly added items through the
        // adapter.
        if (isLastData()) {
            smoothListView.finishMore();
            mState = 3;
        } else {
            smoothListView.stopLoadMore();
            mState = 0;
        }

        listAdapter.addALL(lists);
        // When the adapter holds exactly one item after appending, needShowEmptyNoData chooses
        // between error type 3 and simply refreshing the list.
        if (listAdapter.getCount() == 1) {
            if (needShowEmptyNoData()) {
                mErrorLayout.setErrorType(3);
            } else {
                // 不需要显示 空数据界面
                listAdapter.notifyDataSetChanged();
            }
        }
    }

    protected boolean needShowEmptyNoData() {
        return true;
    }


    @Override
    public void onClick(int position) {

    }

    @Override
    public void onRefresh() {

        // A pull-down is ignored while a refresh is in flight (mState 1).
        if (mState == 1) {
            return;
        }

        // The header is stopped and stamped with the current time at once, before the request
        // returns, and the list jumps back to its first row.
        smoothListView.stopRefresh();
        smoothListView.setRefreshTime(DateUtil.getDateString("yyyy-MM-dd HH:mm:ss"));

        smoothListView.setSelection(0);

        mCurrentPage = 1;
        mState = 1;
        requestData(true);
    }

    @Override
    public void onLoadMore() {

        // The last-page test comes first, so at the end of the data load-more never raises the
        // page number; it only marks the footer finished and sets mState to 3.
        if (isLastData()) {
            // 此处最后一页
            smoothListView.finishMore();
            mState = 3;
            return;
        }

        // Ignores load-more while a load-more is in flight (mState 2); a failed request resets
        // mState, so a later load-more can retry.
        if (mState == 2) {
            return;
        }

        // Example: with pages 1 and 2 shown, mCurrentPage goes from 2 to 3 before the request. If
        // that request fails, onError lowers it back to 2.
        mCurrentPage++;

        mState = 2;
        requestData(false);

    }

    @Override
    public void onPauseOnMe() {

    }

    @Override
    public void onResumeOnMe() {

    }
}
