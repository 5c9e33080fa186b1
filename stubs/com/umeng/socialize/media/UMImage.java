/*
 * Stand-in for the umeng social share SDK, which no registry serves: the image of a share, from a
 * web address or a drawable resource. No share is made here, so nothing is kept.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, String url) {
    }

    public UMImage(Context context, int resId) {
    }
}
