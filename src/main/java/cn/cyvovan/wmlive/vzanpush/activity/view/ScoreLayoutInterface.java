/*
 * Lets a scoreboard layout hand over its rendered board as a bitmap.
 */
package cn.cyvovan.wmlive.vzanpush.activity.view;

import android.graphics.Bitmap;

public interface ScoreLayoutInterface {
    Bitmap getBitmap();

}
