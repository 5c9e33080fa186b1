package com.vellevik.geetionlib.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter whose pages are added as tabs: a title, a tag to find the page again, the
 * fragment class and its arguments. The fragment is built when the tab is added, so
 * {@link #getFragment(String)} finds it right after {@link #addTab}. Adding or clearing a tab
 * notifies the pager.
 */
public class PageFragmentAdapter extends FragmentStatePagerAdapter {

    protected final Context mContext;
    protected final ViewPager mViewPager;
    protected final List<TabInfo> mTabs = new ArrayList<TabInfo>();

    public PageFragmentAdapter(FragmentManager fm, Context context, ViewPager pager) {
        super(fm);
        mContext = context;
        mViewPager = pager;
        if (pager != null) {
            // The adapter is set here, so tabs added later reach the pager through
            // notifyDataSetChanged.
            pager.setAdapter(this);
        }
    }

    public void addTab(String title, String tag, Class<?> clss, Bundle args) {
        // The fragment is built now, and getItem hands back this same instance every time it is
        // asked.
        Fragment fragment = Fragment.instantiate(mContext, clss.getName(), args);
        mTabs.add(new TabInfo(title, tag, clss, args, fragment));
        // Callers that add tabs once a reply arrives (Case12Fragment, HomePageTwoFragment) call
        // nothing after addTab, so the pager and its tab strip are told here.
        notifyDataSetChanged();
    }

    /**
     * The page added under tag, or null.
     */
    public Fragment getFragment(String tag) {
        for (TabInfo tab : mTabs) {
            // A stored tag must not be null or equals throws. When tags repeat, the first tab
            // wins.
            if (tab.tag.equals(tag)) {
                return tab.fragment;
            }
        }
        return null;
    }

    public void clearTab() {
        // Pages already attached are dropped on the next update because getItemPosition no longer
        // finds them.
        mTabs.clear();
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return mTabs.get(position).fragment;
    }

    @Override
    public int getCount() {
        return mTabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTabs.get(position).title;
    }

    /**
     * Pages no longer in the list are dropped by the pager rather than kept at their old index.
     */
    @Override
    public int getItemPosition(Object object) {
        // Matching is by identity. A kept page reports its current index, so it follows
        // reordering; a removed page gets POSITION_NONE.
        for (int i = 0; i < mTabs.size(); i++) {
            if (mTabs.get(i).fragment == object) {
                return i;
            }
        }
        return PagerAdapter.POSITION_NONE;
    }

    public static final class TabInfo {
        public final String title;
        public final String tag;
        public final Class<?> clss;
        public final Bundle args;
        public final Fragment fragment;

        TabInfo(String title, String tag, Class<?> clss, Bundle args, Fragment fragment) {
            this.title = title;
            this.tag = tag;
            this.clss = clss;
            this.args = args;
            this.fragment = fragment;
        }
    }
}
