package cn.cyvovan.wmlive.weight.mychat.bean;

/**
 * An emoji of the chat box: its picture (a drawable resource) and the text that stands for it
 * in a message (e.g. "[微笑]").
 */
public class Emojicon {

    private int resId;
    private String value;

    public Emojicon(int resId, String value) {
        this.resId = resId;
        this.value = value;
    }

    public int getResId() {
        return resId;
    }

    public String getValue() {
        return value;
    }
}
