/*
 * Callback through which a fragment tells its host that it is now the selected fragment.
 */
package com.vellevik.geetionlib.ui.fragment;

public interface BackHandledInterface {

  /**
   * 设置当前选中的Fragment
   */
  public abstract void setSelectedFragment(BaseFragment selectedFragment);
}
