/*
 * Int codes that tell a text emoticon click from a big-image one.
 */
package cn.cyvovan.wmlive.weight.mychat;

/**
 * 常量
 */
public class Constants {

    public static int EMOTICON_CLICK_TEXT = 1;// 文本
    public static int EMOTICON_CLICK_BIGIMAGE = 2;// 大表情

}
