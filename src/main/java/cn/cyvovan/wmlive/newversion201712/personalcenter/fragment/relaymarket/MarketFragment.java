/*
 * Shows a relay market screen with three tab pages and a keyword search over the same market. The
 * TabSortLayout and the ViewPager share page positions 0 to 2: swiping calls updateView on the
 * tabs, and a tab click comes back through clickItemPosition, which moves the pager. Typing resets
 * mSearchCurrentPage to 1 and, if text remains, requests that page into lvSearch; scrolling to the
 * list footer asks for the next page. Both paths end in mStringCallback, which parses the reply
 * and hands the rows to executeOnLoadDataSuccess. mState and the adapter state decide whether
 * another page may be requested.
 */
package cn.cyvovan.wmlive.newversion201712.personalcenter.fragment.relaymarket;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.base.BaseFragment;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.newversion.adapter.ReplyMarketNewsAdapter;
import cn.cyvovan.wmlive.newversion.http.VzanApiNew;
import cn.cyvovan.wmlive.newversion.view.TabSortBean;
import cn.cyvovan.wmlive.newversion.view.TabSortLayout;
import cn.cyvovan.wmlive.util.CommonUtility;

import com.google.gson.reflect.TypeToken;
import com.vellevik.geetionlib.adapter.PageFragmentAdapter222;
import com.vellevik.geetionlib.event.PostEventType;
import com.vellevik.utils.ToastManager;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 中继市场_首页fragment
 */

public class MarketFragment extends BaseFragment implements TabSortLayout.TabSortCallBack, AbsListView.OnScrollListener {

    /**
     * These five fields are filled by the ViewBinder from the layout and are null again after
     * unbind.
     */
    @Bind(R.id.tabsort_layout)
    TabSortLayout tabSortLayout;
    @Bind(R.id.et_keyword)
    EditText etInput;
    @Bind(R.id.tv_Search)
    TextView tvSearch;
    @Bind(R.id.tabsort_viewpager)
    ViewPager tabViewpager;
    @Bind(R.id.tabsort_listview)
    ListView lvSearch;
    /**
     * Read from the "key" argument and parsed with Integer.valueOf for every request, so it must
     * hold a decimal integer string before any search runs.
     */
    String zbId;
    String searchName;
    ReplyMarketNewsAdapter marketNewsAdapter;
    PageFragmentAdapter222 mTabsAdapter;

    /*导航目录*/
    private static final String NEWS = "news";
    private static final String HOTS = "hots";
    private static final String PRESENTS = "presents";

    /**
     * Kept as fields so clickItemPosition can reach the presents page directly; they are added to
     * the pager as news, hots, presents, which are positions 0, 1 and 2.
     */
    RelayMarketNewsFragment rnFragment = new RelayMarketNewsFragment();
    RelayMarketHotsFragment rhFragment = new RelayMarketHotsFragment();
    RelayMarketPersentsFragment rpFragment = new RelayMarketPersentsFragment();


    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the tab highlight in step when the user swipes instead of tapping a tab.
            tabSortLayout.updateView(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    public void initBundle(Bundle bundle) {

        if (bundle != null)
            zbId = bundle.getString("key");
    }

    @Override
    public int getResourceId() {
        return R.layout.fragment_market;
    }

    @Override
    public void initView() {
        tvSearch.setOnClickListener(this);

        // Tabs must be added in the same order as the pager pages below, because both sides
        // identify a page only by its position.
        tabSortLayout.addTab(new TabSortBean(getString(R.string.news), true, false,-1));
        tabSortLayout.addTab(new TabSortBean(getString(R.string.hots), false, false,-1));
        tabSortLayout.addTab(new TabSortBean(getString(R.string.presents), false, true,0));
        tabSortLayout.doing();
        tabSortLayout.setCallBack(this);

        mTabsAdapter = new PageFragmentAdapter222(getContext());
        tabViewpager.setAdapter(mTabsAdapter);
        // A limit of 5 is more than the three pages, so every page stays created while the user
        // switches tabs.
        tabViewpager.setOffscreenPageLimit(5);

        mTabsAdapter.addTab(getString(R.string.news), NEWS, rnFragment, getBundleKey());
        mTabsAdapter.addTab(getString(R.string.hots), HOTS, rhFragment, getBundleKey());
        mTabsAdapter.addTab(getString(R.string.presents), PRESENTS, rpFragment, getBundleKey());

        tabViewpager.addOnPageChangeListener(onPageChangeListener);

        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit that leaves text in the box clears the list and sends a new search
                // starting from page 1.
                String name = s.toString();
                searchName = name;
                mSearchCurrentPage = 1;
                // Clearing the box ends the search view: no request is sent and the button turns
                // back into a search button.
                if (TextUtils.isEmpty(name)) {
                    tvSearch.setText(getString(R.string.search));
                    lvSearch.setVisibility(View.GONE);
                } else {
                    tvSearch.setText(getString(R.string.cancel));
                    lvSearch.setVisibility(View.VISIBLE);
                    marketNewsAdapter.clear();
                    searchData(searchName);
                }
            }
        });

        marketNewsAdapter = new ReplyMarketNewsAdapter(getContext());
        lvSearch.setAdapter(marketNewsAdapter);
        lvSearch.setOnScrollListener(this);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {


    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        CommonUtility.hideSoftInputFromWindow(getContext());

        if (marketNewsAdapter == null || marketNewsAdapter.getCount() == 0)
            return;

        // mState is set to 2 below while a page loads and the callback sets it back to 0, so
        // states 1 and 2 block a second request.
        if (mState == 2 || mState == 1) {
            return;
        }
        // 判断是否滚动到底部
        boolean scrollEnd = false;
        // Any exception from the footer lookup counts as not at the end, so no page is requested.
        // For example, with the footer at position 10 and last visible position 10, scrollEnd
        // becomes true.
        try {
            if (view.getPositionForView(marketNewsAdapter.getFooterView()) == view.getLastVisiblePosition())
                scrollEnd = true;
        } catch (Exception e) {
            scrollEnd = false;
        }

        if (mState == 0 && scrollEnd) {
            // Adapter state 1 allows the next page, and state 5, set by onError, allows a retry:
            // if page 2 fails, onError moves the page back to 1, and the next scroll to the end
            // raises it to 2 again and resends.
            if (marketNewsAdapter.getState() == 1
                    || marketNewsAdapter.getState() == 5) {
                mSearchCurrentPage = mSearchCurrentPage + 1;
                mState = 2;
                searchData(searchName);
                marketNewsAdapter.setFooterViewLoading();
            }
        }

    }

    private void searchData(String searchName) {
        VzanApiNew.RelayMarket.getRelayList(getContext(), mSearchCurrentPage, Integer.valueOf(zbId), "search", 1, searchName, "MarketFragment", mStringCallback);
    }


    private Bundle getBundleKey() {

        Bundle bundle = new Bundle();
        bundle.putString("key", zbId);
        return bundle;
    }

    //搜索
    @Override
    public void onClick(int id) {

        if (id == R.id.tv_Search) {
            // The button label carries the mode: with the search label it sends a query, otherwise
            // it acts as cancel.
            if (tvSearch.getText().toString().equals(getString(R.string.search))) {
                String name = etInput.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    ToastManager.show(getString(R.string.key_not_null));
                    return;
                }
                VzanApiNew.RelayMarket.getRelayList(getContext(), mSearchCurrentPage, Integer.valueOf(zbId), "search", 1, name, "MarketFragment", mStringCallback);
            } else {
                // Emptying the box fires afterTextChanged, which resets the page to 1, hides the
                // list and restores the search label.
                etInput.setText("");
                CommonUtility.hideSoftInputFromWindow(getContext());
            }
        }
    }

    @Override
    public void onPauseOnMe() {

    }

    @Override
    public void onResumeOnMe() {

    }

    /**
     * One-based page of search results; raised by load-more, lowered by onError and reset to 1 by
     * each edit.
     */
    int mSearchCurrentPage = 1;

    /**
     * On page 1 the old results are dropped first. The adapter state is 0 when there is nothing to
     * show at all, 2 when this page is empty, and 1 otherwise.
     */
    protected void executeOnLoadDataSuccess(ArrayList<TopicEntity> data) {
        if (data == null) {
            data = new ArrayList<>();
        }
        if (mSearchCurrentPage == 1)
            marketNewsAdapter.clear();
        // Example: on page 2 with 10 rows shown and an empty reply, 10 + 0 is not 0 but the page
        // is empty, so state becomes 2; on page 1 with an empty reply the adapter was just
        // cleared, so 0 + 0 gives state 0.
        int state = 1;
        if ((marketNewsAdapter.getCount() + data.size()) == 0) {
            state = 0;
        } else if (data.size() == 0) {
            state = 2;
            marketNewsAdapter.notifyDataSetChanged();
        }
        marketNewsAdapter.setState(state);
        marketNewsAdapter.addData(data);
        marketNewsAdapter.getCount();
    }

    @Override
    public void clickItemPosition(int page, boolean isSort, int searchType) {
        tabViewpager.setCurrentItem(page);

        //RelayMarketPersentsFragment
        if (page == 2 && tabViewpager.getCurrentItem() == 2) {
            // Only the presents page receives the sort type; the other tabs just switch pages.
            rpFragment.requestData(searchType);
        }
    }

    StringCallback mStringCallback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            mState = 0;
            // Steps back to the last page that loaded, never below 1, so the retry asks for the
            // failed page again.
            if (mSearchCurrentPage > 1)
                mSearchCurrentPage = mSearchCurrentPage - 1;
            marketNewsAdapter.setState(5);
            marketNewsAdapter.notifyDataSetChanged();
        }

        @Override
        public void onResponse(String result, int id) throws Exception {
            mState = 0;
            ArrayList<TopicEntity> beans = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(result);
            boolean isok = jsonObject.getBoolean("isok");
            if (isok) {
                JSONArray jsonArray = jsonObject.optJSONArray("dataObj");
                beans = TopicEntity.parseList(jsonArray.toString(), new TypeToken<ArrayList<TopicEntity>>() {
                });
                // The condition holds only for an empty first page, which is the one case that
                // shows the no-data toast.
                if (beans.size() != 10 && beans.size() == 0 && mSearchCurrentPage == 1) {
                    ToastManager.show(getString(R.string.no_data));
                }
            }
            // On page 1 the adapter is cleared before the new rows are added, so earlier rows do
            // not stay above them.
            if (mSearchCurrentPage == 1) {
                marketNewsAdapter.clear();
                executeOnLoadDataSuccess(beans);
            } else {
                executeOnLoadDataSuccess(beans);
            }
        }
    };

    @Override
    public void initData() {

    }

    public boolean onBackPress() {
        // A back press with text in the box only clears it, which also closes the search list;
        // returning true tells the caller the press was used.
        if (!TextUtils.isEmpty(etInput.getText().toString())) {
            etInput.setText("");
            return true;
        }
        return false;
    }

    @Override
    public void onEvent(PostEventType event) {
        super.onEvent(event);
        switch (event.getMsgType()) {
            case SlideListView:
                CommonUtility.hideSoftInputFromWindow(getContext());
                break;
            default:
                break;
        }
    }
}
