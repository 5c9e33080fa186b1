package cn.cyvovan.wmlive.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter over a fixed list of fragments built by the caller, one page per fragment in list
 * order. Unlike com.vellevik.geetionlib.adapter.PageFragmentAdapter (pages added as tabs by
 * class), this one takes ready fragments; the page titles are set on the TabLayout by the caller.
 */
public class PageFragmentAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragments;

    public PageFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // A null list gives a pager with no pages. The list given is kept as is, so the caller's
        // later changes show once the pager is notified.
        mFragments = fragments != null ? fragments : new ArrayList<Fragment>();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
