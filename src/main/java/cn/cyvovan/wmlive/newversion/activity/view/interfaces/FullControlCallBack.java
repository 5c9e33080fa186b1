/*
 * Extends the full-screen input callbacks with back, share, follow-toggle and history-refresh
 * events, so one listener handles both sets.
 */
package cn.cyvovan.wmlive.newversion.activity.view.interfaces;

public interface FullControlCallBack extends FullContrlInputCallback {
    //回退键
    void clickBack();
    //分享
    void clickShare();
    //关注接口
    void clickAttetion(boolean flag);

    /**
     * 刷新历史数据
     */
    void refreshHistoryMessage();
}
