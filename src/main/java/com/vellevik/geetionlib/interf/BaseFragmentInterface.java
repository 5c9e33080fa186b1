package com.vellevik.geetionlib.interf;

import android.os.Bundle;

/**
 * Life cycle a base fragment drives: the layout to inflate, the bundle to read, view setup and
 * data loading (called in that order on the first inflate), click routing by view id and the
 * visibility hints a pager reports. The bundle, data and visibility hooks do nothing unless a
 * page overrides them.
 */
public interface BaseFragmentInterface {

    /**
     * 布局资源 id
     */
    int getResourceId();

    /**
     * Reads the fragment arguments; may be given null when none were set.
     */
    default void initBundle(Bundle bundle) {
    }

    /**
     * Required of every page. It runs after the layout is inflated and the bundle is read.
     */
    void initView();

    /**
     * Runs after initView, so views are ready when data is set.
     */
    default void initData() {
    }

    /**
     * A click already passed through the host's debounce, by the id of the clicked view.
     */
    void onClick(int id);

    /**
     * 对用户可见
     */
    default void onResumeOnMe() {
    }

    /**
     * 对用户不可见
     */
    default void onPauseOnMe() {
    }
}
