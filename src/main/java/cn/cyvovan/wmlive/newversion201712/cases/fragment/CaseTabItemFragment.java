/*
 * Shows a paged list of topics for one tab and supports pull-to-refresh and load-more. initBundle
 * reads the tab from the arguments, initView connects the adapter and the refresh listener, and
 * initData requests the first page. requestData sends the current page number and page size,
 * tagged by tab id. A response for page 1 replaces the shared list, and later pages append to it;
 * a short later page stops further loading. onDestroy cancels requests carrying the same tag, and
 * requestData and onDestroy both need tabEntity from initBundle.
 */
package cn.cyvovan.wmlive.newversion201712.cases.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.RetrunListBean2;
import cn.cyvovan.wmlive.http.BaseAPI;
import cn.cyvovan.wmlive.newversion201712.cases.adapter.CaseContent2Adapter;
import cn.cyvovan.wmlive.newversion201712.cases.adapter.viewholder.NoMoreDataFooterView;
import cn.cyvovan.wmlive.newversion201712.entity.TabEntity;
import cn.cyvovan.wmlive.newversion201712.entity.Topic12Entity;
import cn.cyvovan.wmlive.newversion201712.http.VzanApiNew12;
import cn.cyvovan.wmlive.util.EnterLiveUtils;

import com.vellevik.geetionlib.ui.fragment.BaseFragment;
import com.vellevik.uikit.FullyLinearLayoutManager;
import com.vellevik.uikit.refreshview.XRefreshView;
import com.vellevik.utils.ToastManager;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class CaseTabItemFragment extends BaseFragment {
    @Bind(R.id.caseXRefreshView)
    XRefreshView caseXRefreshView;
    @Bind(R.id.caseRv)
    RecyclerView caseRv;
    CaseContent2Adapter caseAdapter;
    FullyLinearLayoutManager layoutManager;
    /**
     * The same list object is given to the adapter and passed to every insert, so the adapter and
     * the response handler work on one collection.
     */
    List<Topic12Entity> list = new ArrayList<>();
    /**
     * One-based page number: onRefresh sets it to 1, load-more raises it before the request, and
     * onError lowers it again.
     */
    int requestIndex = 1;
    /**
     * Page size sent with each request. The full-page check in requestData compares against the
     * literal 10, not this field.
     */
    int Size = 10;
    EnterLiveUtils enterLiveUtils;
    int lastRequestData = -1;
    ViewPager parentView;
    /**
     * Set when a later page comes back with fewer than 10 items. It stays set until onRefresh
     * clears it.
     */
    private boolean noMoreData = false;
    /**
     * Its id is used in the request parameters and in the cancel tag, so a null tab fails at the
     * first request.
     */
    TabEntity tabEntity;

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        // The tab is stored under "key1". If that key is missing, tabEntity stays null, and
        // requestData and onDestroy then throw.
        tabEntity = (TabEntity) bundle.getSerializable("key1");
    }

    @Override
    public void onClick(int viewId) {

    }

    @Override
    public int getResourceId() {
        return R.layout.fragment12_casecontent;
    }

    @Override
    public void onPauseOnMe() {

    }

    @Override
    public void onResumeOnMe() {

    }

    @Override
    public void initView() {
        // The adapter is built on the shared list before any request can answer, because the
        // response handler calls caseAdapter.
        caseAdapter = new CaseContent2Adapter(list, getContext());
        layoutManager = new FullyLinearLayoutManager(getContext());
        caseRv.setAdapter(caseAdapter);
        caseRv.setLayoutManager(layoutManager);
        caseAdapter.setCustomLoadMoreView(new NoMoreDataFooterView(getContext()));
        caseXRefreshView.setPinnedTime(1000);
        caseXRefreshView.setMoveForHorizontal(true);
        caseXRefreshView.setPullLoadEnable(true);
        caseXRefreshView.setAutoLoadMore(true);
        caseXRefreshView.enableReleaseToLoadMore(false);
        caseXRefreshView.enableRecyclerViewPullUp(true);
        caseXRefreshView.enablePullUpWhenLoadCompleted(true);
        caseXRefreshView.setOnRecyclerViewScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        caseXRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // A refresh starts over at page 1 and clears the end-of-data flag, so load-more
                // works again after a short page.
                requestIndex = 1;
                noMoreData = false;
                requestData();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // After a short page, load-more only closes the footer with stopLoadMore(false)
                // and sends no request. The null check covers a callback that arrives after the
                // view field has been cleared.
                if (noMoreData) {
                    if (caseXRefreshView != null) {
                        caseXRefreshView.stopLoadMore(false);
                    }
                    return;
                }
                // The page number is raised before the request. For example, if it moves from 2 to
                // 3 and the request fails, onError sets it back to 2, so the next load-more asks
                // for page 3 again.
                requestIndex++;
                requestData();
            }
        });
    }

    public void setParentPager(ViewPager parentPager) {
        this.parentView = parentPager;
    }

    @Override
    public void initData() {
        enterLiveUtils = new EnterLiveUtils(getContext());
        // requestIndex is still 1 here, so the first response goes through the replace branch.
        requestData();

    }

    private void requestData() {
        // The tag joins the class name and the tab id; tab id 5 gives "CaseTabItemFragment5".
        // onDestroy cancels with the same string, so each tab cancels only its own requests.
        VzanApiNew12.MainPage.getTopicListByTypeId(getContext(), tabEntity.getId(), requestIndex, Size, "CaseTabItemFragment" + tabEntity.getId(), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed page 1 leaves the index at 1. Any higher page is rolled back so it can
                // be requested again.
                if (requestIndex > 1) {
                    requestIndex--;
                }
                // Both indicators are stopped because the error may end either a refresh or a
                // load-more.
                if (caseXRefreshView != null) {
                    caseXRefreshView.stopRefresh();
                    caseXRefreshView.stopLoadMore();
                }
            }

            @Override
            public void onResponse(String response, int id) throws Exception {

                RetrunListBean2<Topic12Entity> bean2 = RetrunListBean2.fromJson(response, Topic12Entity.class);
                if (bean2.isok()) {
                    // Page 1 clears the shared list and inserts the new items at the adapter's
                    // current item count. It then scrolls to the top and stops both indicators.
                    if (requestIndex == 1) {
                        list.clear();
                        caseAdapter.insert(list, bean2.getDataObj(), caseAdapter.getAdapterItemCount());
                        caseRv.smoothScrollToPosition(0);
                        caseXRefreshView.stopRefresh();
                        caseXRefreshView.stopLoadMore();
                    } else {
                        // Ten or more items counts as a full page, so more may follow. For
                        // example, a page of 7 sets noMoreData and ends loading. A page of exactly
                        // 10 leads to one more request, and the short or empty page that comes
                        // back ends loading.
                        if (bean2.getDataObj().size() >= 10) {

                            caseXRefreshView.stopLoadMore();
                        } else {

                            noMoreData = true;
                            caseXRefreshView.stopLoadMore(false);
                        }
                        // Each item is inserted on its own at the adapter's current end, so the
                        // new items follow the existing ones in server order.
                        for (int i = 0; i < bean2.getDataObj().size(); i++) {
                            caseAdapter.insert(list, bean2.getDataObj().get(i), caseAdapter.getAdapterItemCount());
                        }
                    }
                } else {
                    // When the server reports failure, only its message is shown; the list and the
                    // page number stay as they are.
                    ToastManager.show(bean2.getMsg().toString());
                }
            }
        });
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // Cancelling by the tab's tag drops requests still in flight, so their callbacks do not
        // run against this fragment once it is gone.
        BaseAPI.cancelTag("CaseTabItemFragment" + tabEntity.getId());
    }
}
