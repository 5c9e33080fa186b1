package com.vellevik.geetionlib.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pager adapter over fragment instances the caller builds itself, each added as a tab with a
 * title, a tag and arguments (set on the fragment when it has none yet). The fragment manager is
 * the hosting activity's, so the context must be a FragmentActivity. Adding a tab refreshes the
 * pager.
 */
public class PageFragmentAdapter222 extends FragmentPagerAdapter {

    public final ArrayList<TabInfo> mTabs = new ArrayList<TabInfo>();

    private final Context mContext;

    public PageFragmentAdapter222(Context context) {
        // Throws ClassCastException if the context is not a FragmentActivity.
        super(((FragmentActivity) context).getSupportFragmentManager());
        mContext = context;
    }

    public void addTab(String title, String tag, Fragment fragment, Bundle args) {
        // setArguments throws once a fragment is active, so arguments go only onto a fresh
        // fragment that has none. Otherwise args stays in TabInfo only.
        if (args != null && fragment.getArguments() == null && !fragment.isAdded()) {
            fragment.setArguments(args);
        }
        mTabs.add(new TabInfo(title, tag, fragment, args));
        notifyDataSetChanged();
    }

    /**
     * The page added under tag, or null.
     */
    public Fragment getFragment(String tag) {
        for (TabInfo tab : mTabs) {
            // A stored tag must not be null. When tags repeat, the first match wins.
            if (tab.tag.equals(tag)) {
                return tab.fragment;
            }
        }
        return null;
    }

    @Override
    public Fragment getItem(int position) {
        return mTabs.get(position).fragment;
    }

    /**
     * Distinct per fragment instance, so a tab list rebuilt with other fragments does not reuse
     * the pages attached for the old ones.
     */
    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter names attached pages by this id, so a new fragment instance at the
        // same position gets its own page.
        return System.identityHashCode(mTabs.get(position).fragment);
    }

    @Override
    public int getCount() {
        return mTabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTabs.get(position).title;
    }

    public static final class TabInfo {
        public final String title;
        public final String tag;
        public final Fragment fragment;
        public final Bundle args;

        TabInfo(String title, String tag, Fragment fragment, Bundle args) {
            this.title = title;
            this.tag = tag;
            this.fragment = fragment;
            this.args = args;
        }
    }
}
