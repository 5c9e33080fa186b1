/*
 * Callbacks a half-screen player control raises: full screen, play or stop, share, back, and
 * seek-bar position changes.
 */
package cn.cyvovan.wmlive.newversion.activity.view.interfaces;

public interface HalfControlCallBack {
    //进入全屏按钮
    void clickFullScreen();

    //播放或者停止
    void clickPlayAndStop();

    //分享
    void clickShare();

    //回退按钮
    void callBack();

    void clickSeekbarPosition(int position);
}
