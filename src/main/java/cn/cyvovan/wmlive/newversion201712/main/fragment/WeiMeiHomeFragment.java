/*
 * Home screen with three swipeable tabs ("话题", "频道", "小视频") linked to an `XTabLayout`, plus a
 * search button that opens `SearchLiveRoomActivity`. `initData` builds the tabs and also creates
 * `liveingRoomEntity` with id 8, which every tab receives and which search passes as "zbid". A
 * search click therefore relies on `initData` having run.
 */
package cn.cyvovan.wmlive.newversion201712.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.activity.SearchLiveRoomActivity;
import cn.cyvovan.wmlive.base.BaseFragment;
import cn.cyvovan.wmlive.entity.LiveingRoomEntity;
import cn.cyvovan.wmlive.newversion201712.myliveing.fragment.ManagerLiveRoomChannel2Fragment;
import cn.cyvovan.wmlive.newversion201712.myliveing.fragment.ManagerLiveRoomSmallVideo2Fragment;

import com.vellevik.geetionlib.adapter.PageFragmentAdapter;
import com.vellevik.uikit.xtablayout.XTabLayout;

public class WeiMeiHomeFragment extends BaseFragment {

    @Bind(R.id.tvSearch)
    TextView tvSearch;
    @Bind(R.id.visit12TabLayout)
    XTabLayout visit12TabLayout;
    @Bind(R.id.visit12viewPager)
    ViewPager visit12viewPager;

        @Override
    public int getResourceId() {
        return R.layout.fragment_weimei_home;
    }

    @Override
    public void onPauseOnMe() {

    }

    @Override
    public void onResumeOnMe() {

    }

    @Override
    public void initBundle(Bundle bundle) {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        initTabLayoutMenu();
    }


    PageFragmentAdapter pagerAdapter;
    /**
     * Set only in `initTabLayoutMenu` and read by the search click.
     */
    LiveingRoomEntity liveingRoomEntity;
    /**
     * 初始化visit12TabLayout
     */
    private void initTabLayoutMenu() {
        // One bundle is shared by all three tabs, so each tab receives the same entity with id 8.
        Bundle bundle=new Bundle();
        liveingRoomEntity =new LiveingRoomEntity();
        liveingRoomEntity.setId(8);
        bundle.putSerializable("liveingRoomEntity", liveingRoomEntity);
        pagerAdapter = new PageFragmentAdapter(getChildFragmentManager(), getContext(), visit12viewPager);
        pagerAdapter.addTab("话题", "Case12Fragment", Case12Fragment.class, bundle);
        pagerAdapter.addTab("频道", "ManagerLiveRoomChannel2Fragment", ManagerLiveRoomChannel2Fragment.class, bundle);
        pagerAdapter.addTab("小视频","ManagerLiveRoomSmallVideo2Fragment",ManagerLiveRoomSmallVideo2Fragment.class,bundle);

        // Links tab titles to the pager pages. An offscreen limit of 2 keeps both neighbours of
        // the current page alive, so with three tabs none is destroyed while swiping.
        visit12TabLayout.setupWithViewPager(visit12viewPager);
        pagerAdapter.notifyDataSetChanged();
        visit12viewPager.setOffscreenPageLimit(2);
    }

    /**
     * Bound through ButterKnife rather than `onClick(int)`; passes the same room id as the tabs
     * and slides the new screen in from the right.
     */
    @OnClick(R.id.tvSearch)
    public void onBClcik(View view){
        switch (view.getId()){
            case R.id.tvSearch:
                Intent intent=new Intent(mContext,SearchLiveRoomActivity.class);
                intent.putExtra("zbid",liveingRoomEntity.getId());
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(int resourceId) {

    }
}
