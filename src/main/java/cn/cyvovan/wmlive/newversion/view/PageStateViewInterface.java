/*
 * Defines the three display states a page can switch between: content, no network, and loading.
 */
package cn.cyvovan.wmlive.newversion.view;

public interface PageStateViewInterface {

	/**
	 * 显示主体内容
	 */
	public void showContent();

	/**
	 * 显示没有网络状态
	 */
	public void showNotNetWork();

	/**
	 * 显示加载数据状态
	 */
	public void showLoadingView();

}
