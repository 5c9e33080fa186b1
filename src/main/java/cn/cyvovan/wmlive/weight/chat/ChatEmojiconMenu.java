package cn.cyvovan.wmlive.weight.chat;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The emoji panel of the half-screen chat box: the same emoji grid as the full-screen panel
 * (FullEmojiiconMenu), filled by initData with the emoji of a type and reporting taps to the
 * listener given there.
 */
public class ChatEmojiconMenu extends FullEmojiiconMenu {

    public ChatEmojiconMenu(Context context) {
        super(context);
    }

    public ChatEmojiconMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatEmojiconMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
