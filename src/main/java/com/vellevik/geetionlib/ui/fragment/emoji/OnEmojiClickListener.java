package com.vellevik.geetionlib.ui.fragment.emoji;

import android.view.View;

/**
 * Told which emoji cell of an emoji panel was tapped, or that its delete cell was.
 */
public interface OnEmojiClickListener {

    void onDeleteButtonClick(View view);

    void onEmojiClick(Emojicon emojicon);
}
