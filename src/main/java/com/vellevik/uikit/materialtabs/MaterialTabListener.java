package com.vellevik.uikit.materialtabs;

/**
 * Told when a MaterialTab is selected, selected again, or left for another tab.
 */
public interface MaterialTabListener {
    void onTabSelected(MaterialTab tab);

    void onTabReselected(MaterialTab tab);

    void onTabUnselected(MaterialTab tab);
}
