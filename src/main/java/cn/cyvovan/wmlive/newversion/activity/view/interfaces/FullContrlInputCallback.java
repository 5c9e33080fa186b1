package cn.cyvovan.wmlive.newversion.activity.view.interfaces;

/**
 * 全屏
 */

public interface FullContrlInputCallback {
    //打赏
    void callGift();

    //点击清晰度
    void callClickPosition(int position);

    //点击开始或者停止
    void clickPlay();

    //点赞
    void clickRock();

    //唤起键盘
    void callbackRV(boolean flag);

    //发送内容
    void callbackTextContent(String str);
}
