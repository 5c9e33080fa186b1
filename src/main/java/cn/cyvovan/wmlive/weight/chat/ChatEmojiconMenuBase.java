package cn.cyvovan.wmlive.weight.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Common base of the emoji panels of the chat inputs (FullEmojiiconMenu, ChatEmojiconMenu): a
 * vertical LinearLayout the panel fills with its grid.
 */
public class ChatEmojiconMenuBase extends LinearLayout {

    public ChatEmojiconMenuBase(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public ChatEmojiconMenuBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public ChatEmojiconMenuBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
    }
}
