package com.vellevik.geetionlib.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

/**
 * Pager adapter for a tab host over a view pager: tabs are added by title, tag, fragment class
 * and arguments, and the pager is kept in step with the list. The tab strip itself (the host
 * view) follows the pager's titles.
 */
public class ViewPageTabFragmentAdapter extends FragmentStatePagerAdapter {

    protected final Context mContext;
    protected final View mTabHost;
    protected final ViewPager mViewPager;
    protected final ArrayList<TabInfo> mTabs = new ArrayList<TabInfo>();

    public ViewPageTabFragmentAdapter(FragmentManager fm, View tabHost, ViewPager pager) {
        super(fm);
        mTabHost = tabHost;
        mViewPager = pager;
        // pager must not be null, because its context and setAdapter are used here.
        mContext = pager.getContext();
        pager.setAdapter(this);
    }

    public void addTab(String title, String tag, Class<?> clss, Bundle args) {
        mTabs.add(new TabInfo(title, tag, clss, args));
        notifyDataSetChanged();
    }

    public void removeAll() {
        mTabs.clear();
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        TabInfo info = mTabs.get(position);
        // A new fragment is built on every call from the stored class and arguments.
        return Fragment.instantiate(mContext, info.clss.getName(), info.args);
    }

    @Override
    public int getCount() {
        return mTabs.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page reports POSITION_NONE, so each notifyDataSetChanged rebuilds all pages
        // through getItem.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTabs.get(position).title;
    }

    public static final class TabInfo {
        public final String title;
        public final String tag;
        public final Class<?> clss;
        public final Bundle args;

        TabInfo(String title, String tag, Class<?> clss, Bundle args) {
            this.title = title;
            this.tag = tag;
            this.clss = clss;
            this.args = args;
        }
    }
}
