/*
 * Hosts the home page's tab strip and ViewPager, whose pages are fragments built from topic tags
 * fetched from the server, plus a popup menu that lists the same tabs. initView sets up the
 * adapter, popup and state overlay, and initData requests the tags. The callback puts two local
 * tabs in front, then rebuilds the pager and refreshes the popup from that one list, so both share
 * indices. A network-change event restores the content and fetches the tags again if the local
 * tabs are still missing.
 */
package cn.cyvovan.wmlive.newversion.fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.activity.SearchLiveRoomActivity;
import cn.cyvovan.wmlive.base.BaseFragment;
import cn.cyvovan.wmlive.entity.RetrunListBean2;
import cn.cyvovan.wmlive.entity.Tab2Entity;
import cn.cyvovan.wmlive.newversion.fragment.homepage.HomePagePublicVideoFragment;
import cn.cyvovan.wmlive.newversion.fragment.homepage.HomepageRecommandFragment;
import cn.cyvovan.wmlive.newversion.http.VzanApiNew;
import cn.cyvovan.wmlive.newversion.view.PageStateView;
import cn.cyvovan.wmlive.newversion.view.TabPopupWindow;

import com.vellevik.core.util.DeviceUtil;
import com.vellevik.geetionlib.adapter.PageFragmentAdapter;
import com.vellevik.geetionlib.event.PostEventType;
import com.vellevik.uikit.xtablayout.XTabLayout;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.List;

import okhttp3.Call;

/*
* 首页二期
* */
public class HomePageTwoFragment extends BaseFragment implements TabPopupWindow.viewClick {
    @Bind(R.id.homepagetwo_toolbar)
    Toolbar toolBar;
    @Bind(R.id.homepagetwo_ivsearch)
    ImageView ivSearch;
    @Bind(R.id.homepagetwo_xtablayout)
    XTabLayout xTabLayout;
    @Bind(R.id.homepagetwo_ivmenu)
    ImageView ivMenu;
    @Bind(R.id.homepagetwo_llcontent)
    LinearLayout llContent;
    @Bind(R.id.homepagetwo_contentviewpager)
    ViewPager vpContent;
    @Bind(R.id.homepagetwo_stateview)
    FrameLayout flStateView;
    //pagerview页面管理工具
    PageStateView pageStateView;
    PageFragmentAdapter pagerAdapter;
    TabPopupWindow tabPopupWindow;
    /**
     * The two negative ids mark tabs added locally rather than returned by the server, and
     * refreshTab switches on these ids to pick each page's fragment class.
     */
    public static final int TabHomepage = -10002;    //主页
    public static final int TabNewest = -10001;    //最新
    public static final int TabPublic = 1003;    //公共

    @Override
    public int getResourceId() {
        return R.layout.fragment_homepagetwo;
    }

    @Override
    public void initBundle(Bundle bundle) {

    }

    @Override
    public void initView() {
        initTabAndViewPager();
        initPopupWindow();
        initStatePage();
    }

    private void initStatePage() {
        // Overlays state screens in flStateView over llContent; with no connection at start the
        // no-network screen is shown, and the network-change case in onEvent later restores the
        // content.
        pageStateView = PageStateView.getPageInstance(getContext(), flStateView, llContent);
        if (!DeviceUtil.isNetworkConnected(getContext())) {    //检查网络状态
            pageStateView.showNotNetWork();
        }
    }

    private void initPopupWindow() {
        tabPopupWindow = new TabPopupWindow(getContext());
        tabPopupWindow.setViewClick(this);
    }

    private void initTabAndViewPager() {
        pagerAdapter = new PageFragmentAdapter(getChildFragmentManager(), getContext(), vpContent);
        vpContent.setAdapter(pagerAdapter);
        // Keeps three pages on each side of the current one alive, so nearby tabs are not rebuilt
        // on swipe.
        vpContent.setOffscreenPageLimit(3);
        xTabLayout.setupWithViewPager(vpContent);
    }

    /**
     * Stores each argument under "key1", "key2" and so on, in order; every argument must be
     * Serializable or the cast throws ClassCastException. refreshTab passes one Tab2Entity, so its
     * page finds it under "key1".
     */
    private Bundle getBundle(Object... args) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < args.length; i++) {
            bundle.putSerializable("key" + (i + 1), (Serializable) args[i]);
        }
        return bundle;
    }

    @Override
    public void initData() {
        VzanApiNew.HomePage.getPortalTopicTags(mContext, stringCallback);
    }

    StringCallback stringCallback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            // The reply can arrive after the fragment has left its activity, and returning early
            // avoids getString, which needs an attached fragment.
            if (!isAdded()) {
                return;
            }
            showToast(getString(R.string.net_connetct_error));
        }

        @Override
        public void onResponse(String response, int id) {
            if (!isAdded()) {
                return;
            }
            try {
                RetrunListBean2<Tab2Entity> retrunListBean = RetrunListBean2.fromJson(response, Tab2Entity.class);
                if (retrunListBean.isok()) {
                    Tab2Entity tab2EntityHomepage = new Tab2Entity(TabHomepage, TabHomepage, getString(R.string.recommend), 1, 0, 0, 0, "");    //首页添加这一个tab.
                    Tab2Entity tab2EntityNewest = new Tab2Entity(TabNewest, TabNewest, getString(R.string.news), 1, 0, 0, 0, "");        //最新添加这一个tab.
                    List<Tab2Entity> tabList = retrunListBean.getDataObj();
                    // Inserting at 0 and then at 1 puts Recommend first and Newest second, ahead
                    // of every server tag; for a server list of three tags the pager ends with
                    // five pages.
                    tabList.add(0, tab2EntityHomepage);
                    tabList.add(1, tab2EntityNewest);
                    refreshTab(tabList);
                    tabPopupWindow.refresh(tabList);
                    // The recommend page is looked up by "tab" + TabHomepage, i.e. "tab-10002",
                    // and given the outer ViewPager; the call is skipped when the adapter returns
                    // null for that key.
                    if (pagerAdapter.getFragment("tab" + TabHomepage) != null) {
                        ((HomepageRecommandFragment) pagerAdapter.getFragment("tab" + TabHomepage)).setRecommandViewPage(vpContent);
                    }
                } else {
                    if (retrunListBean != null && retrunListBean.getMsg() != null) {
                        showToast(retrunListBean.getMsg().toString());
                    }
                }
            } catch (Exception e) {

            }
        }
    };

    private void refreshTab(List<Tab2Entity> list) {
        pagerAdapter.clearTab();
        for (int i = 0; i < list.size(); i++) {
            Tab2Entity tab2Entity = list.get(i);
            Class cls;
            int id = tab2Entity.getId();
            // Only the recommend id gets HomepageRecommandFragment; Newest, public and every
            // server-provided id fall through to HomePagePublicVideoFragment, and each page gets
            // its entity through getBundle.
            switch (id) {
                case TabNewest:
                    cls = HomePagePublicVideoFragment.class;    //最新Fragment
                    break;
                case TabHomepage:
                    cls = HomepageRecommandFragment.class;    //主页Fragment
                    break;
                case TabPublic:
                    cls = HomePagePublicVideoFragment.class;
                    break;
                default:
                    cls = HomePagePublicVideoFragment.class;
                    break;
            }
            pagerAdapter.addTab(tab2Entity.getTagName(), "tab" + tab2Entity.getTagId(), cls, getBundle(tab2Entity));
        }
    }


    @OnClick({R.id.homepagetwo_ivsearch, R.id.homepagetwo_ivmenu})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.homepagetwo_ivsearch:
                startActivity(new Intent(getActivity(), SearchLiveRoomActivity.class));
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.homepagetwo_ivmenu:
                // Toggles the popup: a second tap on the menu icon while the list is open
                // dismisses it instead of reopening it.
                if (tabPopupWindow != null && !tabPopupWindow.isShowing()) {
                    tabPopupWindow.showAsDropDown(ivMenu);
                } else if (tabPopupWindow != null) {
                    tabPopupWindow.dismiss();
                }
                break;
        }
    }

    @Override
    public void onClick(int viewId) {

    }

    @Override
    public void clickPosition(int position) {
        // The popup lists the same tabList that built the pager, so a popup position is also the
        // page index.
        vpContent.setCurrentItem(position);
        tabPopupWindow.dismiss();
    }

    @Override
    public void onResumeOnMe() {

    }

    @Override
    public void onPauseOnMe() {

    }

    @Override
    public void onEvent(PostEventType messageEvent) {
        super.onEvent(messageEvent);
        switch (messageEvent.getMsgType()) {
            case POST_MSG_TPE_NetworkChange:
                if (messageEvent.isIsConnect()) {
                    pageStateView.showContent();
                    // Fewer than two pages means the local Recommend and Newest tabs were never
                    // added, which happens only after a successful tag response, so the tags are
                    // requested again.
                    if (pagerAdapter.getCount() < 2) {
                        initData();
                    }
                }
                break;
        }
    }
}
