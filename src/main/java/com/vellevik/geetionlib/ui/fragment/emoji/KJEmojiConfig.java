package com.vellevik.geetionlib.ui.fragment.emoji;

/**
 * Constants of the emoji panel.
 */
public final class KJEmojiConfig {

    /**
     * Drawable of the delete cell closing each emoji page (the platform's delete icon).
     */
    public static final int DELETE_EMOJI_ID = android.R.drawable.ic_input_delete;

    /**
     * Emoji cells on one page before the delete cell: 20, so a page of 7 columns is 3 full rows.
     */
    public static final int COUNT_IN_PAGE = 20;

    private KJEmojiConfig() {
    }
}
