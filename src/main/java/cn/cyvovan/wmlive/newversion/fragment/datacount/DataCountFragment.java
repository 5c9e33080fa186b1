/*
 * Hosts two tabs, user analysis and tendency analysis, in a non-scrolling pager with a tab strip
 * above it. The id read in initBundle is copied into one shared Bundle in initView, and both tab
 * fragments get that same Bundle as their arguments. zbid must therefore be set before initView
 * runs, or the tabs receive a null "key".
 */
package cn.cyvovan.wmlive.newversion.fragment.datacount;

import android.os.Bundle;

import butterknife.Bind;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.base.BaseFragment;

import com.vellevik.geetionlib.adapter.PageFragmentAdapter;
import com.vellevik.uikit.viewpage.NoScrollViewPager;
import com.vellevik.uikit.xtablayout.XTabLayout;

public class DataCountFragment extends BaseFragment {


    @Bind(R.id.datacount_xtab)
    XTabLayout xTab;
    @Bind(R.id.datacount_vp)
    NoScrollViewPager vp;

    UserAnalyzeFragmennt userFragment = new UserAnalyzeFragmennt();
    TendencyAnalyzeFragment tendencyFragment = new TendencyAnalyzeFragment();

    PageFragmentAdapter pagerAdapter;

    @Override
    public void initBundle(Bundle bundle) {
        // The id sits in a nested Bundle under BUNDLE_KEY_ARGS, while the Bundle built below
        // stores it flat under "key" for the tabs.
        zbid = bundle.getBundle("BUNDLE_KEY_ARGS").getString("key");
    }

    String zbid;
    Bundle bundle = new Bundle();

    @Override
    public void initView() {
        bundle.putString("key", zbid);

        pagerAdapter = new PageFragmentAdapter(getActivity().getSupportFragmentManager(), getContext(), vp);
        pagerAdapter.addTab(getString(R.string.user_analyze), "UserAnalyzeFragmennt", UserAnalyzeFragmennt.class, bundle);
        pagerAdapter.addTab(getString(R.string.tendency_analyze), "TendencyAnalyzeFragment", TendencyAnalyzeFragment.class, bundle);
        // The tab strip is linked only after both tabs are added, and notifyDataSetChanged then
        // makes the pager show them.
        xTab.setupWithViewPager(vp);
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public int getResourceId() {
        return R.layout.fragment_datacounnt;
    }

    @Override
    public void onClick(int id) {

    }

    @Override
    public void onResumeOnMe() {

    }

    @Override
    public void onPauseOnMe() {

    }

    @Override
    public void initData() {

    }
}
