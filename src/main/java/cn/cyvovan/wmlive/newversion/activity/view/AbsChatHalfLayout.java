package cn.cyvovan.wmlive.newversion.activity.view;

/**
 * Contract for switching a chat panel between its input modes: each method sets which of the emoji
 * panel and the soft keyboard is showing.
 */
public interface AbsChatHalfLayout {

    /*粉色和方向keyboard缩起隐藏*/
    void getTypeNormal();
    /*emoji显示keyboard缩起隐藏*/
    void getTypeShowEmoji();
    /*发送礼物键显示隐藏 */
    void getTypeShowGift();
    /*功能键显示隐藏 */
    void getTypeShowFunction();
    /*keyboard显示  emoji隐藏*/
    void getTypeShowSoftPan();
    /*keyboard缩起rv显示,emoji keyboard都隐藏*/
    void getTypeDisEmoji();
    /*消失emoji keyboard，keyboard显示缩起隐藏  */
    void getTypeDisShowEmojiShowSoftPan();
}
