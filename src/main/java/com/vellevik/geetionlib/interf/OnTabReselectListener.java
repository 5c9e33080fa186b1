package com.vellevik.geetionlib.interf;

/**
 * Implemented by a tab's page that wants to react (e.g. scroll to top and refresh) when its
 * already selected tab is tapped again.
 */
public interface OnTabReselectListener {

    /**
     * Called on a repeated tap only, not when the tab first becomes selected.
     */
    void onTabReselect();
}
