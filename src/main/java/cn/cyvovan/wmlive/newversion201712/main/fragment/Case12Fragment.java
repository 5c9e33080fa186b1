/*
 * Shows a tab strip over a pager whose tabs come from the server for one live room. initView reads
 * the room from the fragment arguments and attaches an empty PageFragmentAdapter to both the pager
 * and the tab strip. initData then asks for the room's categories, and categoryCallback rebuilds
 * the tabs from the reply, one CaseTabItemFragment per category. The search icon opens the
 * live-room search screen. The category request carries the tag "Case12Fragment", which onDestroy
 * passes to cancelTag.
 */
package cn.cyvovan.wmlive.newversion201712.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.activity.SearchLiveRoomActivity;
import cn.cyvovan.wmlive.base.BaseFragment;
import cn.cyvovan.wmlive.entity.LiveingRoomEntity;
import cn.cyvovan.wmlive.entity.RetrunListBean2;
import cn.cyvovan.wmlive.http.BaseAPI;
import cn.cyvovan.wmlive.newversion201712.cases.fragment.CaseTabItemFragment;
import cn.cyvovan.wmlive.newversion201712.entity.TabEntity;
import cn.cyvovan.wmlive.newversion201712.http.VzanApiNew12;

import com.vellevik.geetionlib.adapter.PageFragmentAdapter;
import com.vellevik.uikit.xtablayout.XTabLayout;
import com.vellevik.utils.ToastManager;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.List;

import okhttp3.Call;

public class Case12Fragment extends BaseFragment {
    @Bind(R.id.case12IvSearch)
    ImageView case12IvSearch;
    @Bind(R.id.case12xtab)
    XTabLayout case12xtab;
    @Bind(R.id.case12ViewPager)
    ViewPager case12ViewPager;

    /**
     * initData reads this room's id, so the arguments must carry it under "liveingRoomEntity";
     * without arguments it stays null.
     */
    LiveingRoomEntity liveingRoomEntity;
    PageFragmentAdapter pagerAdapter;

    @Override
    public void onResumeOnMe() {

    }

    @Override
    public void onPauseOnMe() {

    }

    @Override
    public int getResourceId() {
        return R.layout.fragment_main12_case;
    }

    @Override
    public void initBundle(Bundle bundle) {

    }

    @Override
    public void initView() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            liveingRoomEntity = (LiveingRoomEntity) bundle.getSerializable("liveingRoomEntity");
        }
        initTabAndViewPager();
    }

    private void initTabAndViewPager() {
        pagerAdapter = new PageFragmentAdapter(getChildFragmentManager(), getContext(), case12ViewPager);
        case12ViewPager.setAdapter(pagerAdapter);
        // Keeps up to three pages on each side of the current one alive, so moving between nearby
        // tabs does not recreate them.
        case12ViewPager.setOffscreenPageLimit(3);
        // The tab strip follows the pager, and both stay empty until refreshTab adds tabs.
        case12xtab.setupWithViewPager(case12ViewPager);
    }

    @Override
    public void initData() {
        VzanApiNew12.MainPage.GetIndexCategory(getContext(), liveingRoomEntity.getId(), "Case12Fragment", categoryCallback);
    }

    private void refreshTab(List<TabEntity> list) {
        // Clearing first makes each reply replace the tabs instead of appending to them. Each tab
        // is keyed "tab" plus its id, so id 7 gives "tab7", and its bundle carries the TabEntity
        // under "key1".
        pagerAdapter.clearTab();
        for (int i = 0; i < list.size(); i++) {
            TabEntity tabEntity = list.get(i);
            pagerAdapter.addTab(tabEntity.getTypeName(), "tab" + tabEntity.getId(),
                    CaseTabItemFragment.class, getBundle(tabEntity));
            // The same tag looks the fragment up again. When the adapter returns no instance for
            // it, the parent pager is simply not set.
            CaseTabItemFragment fragment = (CaseTabItemFragment) pagerAdapter.getFragment("tab" + tabEntity.getId());
            if (fragment != null) {
                fragment.setParentPager(case12ViewPager);
            }
        }

    }

    /**
     * Stores each argument under "key" plus its 1-based position, so two arguments land at "key1"
     * and "key2". An argument that is not Serializable fails the cast with ClassCastException.
     */
    private Bundle getBundle(Object... params) {
        Bundle mBundle = new Bundle();
        for (int i = 0; i < params.length; i++) {
            Object obj = params[i];
            mBundle.putSerializable("key" + (i + 1), (Serializable) obj);
        }
        return mBundle;
    }

    @OnClick({R.id.case12IvSearch})
    public void onBClick(View view) {
        switch (view.getId()) {
            case R.id.case12IvSearch://搜索
                startActivity(new Intent(getActivity(), SearchLiveRoomActivity.class));
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
        }
    }

    @Override
    public void onClick(int viewId) {

    }

    StringCallback categoryCallback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {

        }

        @Override
        public void onResponse(String response, int id) throws Exception {
            RetrunListBean2 returnListBean = RetrunListBean2.fromJson(response, TabEntity.class);
            if (returnListBean.isok()) {
                refreshTab(returnListBean.getDataObj());
            } else {
                ToastManager.show(returnListBean.getMsg().toString());
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Same tag as the request made in initData.
        BaseAPI.cancelTag("Case12Fragment");
    }
}
