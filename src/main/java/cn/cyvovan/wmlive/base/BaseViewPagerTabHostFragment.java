/*
 * Fragment shell for a tabbed ViewPager page that inflates a fixed layout holding a tab host, a
 * pager and an error layout. It builds one tab adapter over the child fragment manager and hands
 * it to the subclass through onSetupTabAdapter. It keeps the inflated view for reuse and saves and
 * restores the selected page under the "position" key.
 */
package cn.cyvovan.wmlive.base;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.cyvovan.wmlive.R;

import com.vellevik.geetionlib.adapter.ViewPageTabFragmentAdapter;
import com.vellevik.uikit.empty.EmptyLayout;
import com.vellevik.uikit.materialtabs.MaterialTabHost;

public abstract class BaseViewPagerTabHostFragment extends BaseFragment {

    /**
     * A separate field that hides BaseFragment.mRoot; only this class's onCreateView reads and
     * writes it.
     */
    protected View mRoot;
    protected ViewPageTabFragmentAdapter mTabsAdapter;
    protected EmptyLayout mErrorLayout;
    protected MaterialTabHost tabHost;
    protected ViewPager mViewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds the view only once, and does not call BaseFragment.onCreateView, so ButterKnife
        // binding and the initBundle/initView/initData hooks are not run for this class.
        if (mRoot == null) {
            View view = inflater.inflate(
                    R.layout.base_viewpage_tabhost_fragment, null);
            tabHost = (MaterialTabHost) view.findViewById(R.id.pager_tabhost);
            mViewPager = (ViewPager) view.findViewById(R.id.pager);
            mErrorLayout = (EmptyLayout) view.findViewById(R.id.error_layout);

            mTabsAdapter = new ViewPageTabFragmentAdapter(getChildFragmentManager(), tabHost, mViewPager);

            // Runs before onSetupTabAdapter, so a subclass can set the pager's offscreen limit
            // before tabs are added.
            setScreenPageLimit();
            onSetupTabAdapter(mTabsAdapter, tabHost);
            mRoot = view;
        }

        return mRoot;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            int currentPostion = savedInstanceState.getInt("position");
            // Restores the page saved by onSaveInstanceState, scrolling to it with animation.
            mViewPager.setCurrentItem(currentPostion, true);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (outState != null && mViewPager != null) {
            outState.putInt("position", mViewPager.getCurrentItem());
        }

        super.onSaveInstanceState(outState);
    }

    protected void setScreenPageLimit() {

    }

    protected abstract void onSetupTabAdapter(ViewPageTabFragmentAdapter tabsAdapter, MaterialTabHost tabHost);
}
