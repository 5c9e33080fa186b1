package com.vellevik.geetionlib.ui.fragment.emoji;

import java.io.Serializable;

/**
 * One emoji: its drawable, its type (the keyboard tab it belongs to), its number, the bracketed
 * text code typed into messages (e.g. "[微笑]") and the code the server uses (e.g. "[0]").
 */
public class Emojicon implements Serializable {

    private static final long serialVersionUID = 1L;

    private int resId;
    private int type;
    private int value;
    private String emojiStr;
    private String remote;

    public Emojicon(int resId, int type, int value, String emojiStr, String remote) {
        this.resId = resId;
        this.type = type;
        this.value = value;
        this.emojiStr = emojiStr;
        this.remote = remote;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getEmojiStr() {
        return emojiStr;
    }

    public void setEmojiStr(String emojiStr) {
        this.emojiStr = emojiStr;
    }

    public String getRemote() {
        return remote;
    }

    public void setRemote(String remote) {
        this.remote = remote;
    }
}
