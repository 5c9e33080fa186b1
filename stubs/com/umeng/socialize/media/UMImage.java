/*
 * Stand-in for the umeng social share SDK, which no registry serves: the image of a share, from a web address or a drawable resource.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final String url;
    private final int resId;

    public UMImage(Context context, String url) {
        this.url = url;
        this.resId = 0;
    }

    public UMImage(Context context, int resId) {
        this.url = null;
        this.resId = resId;
    }

    /** Web address of the image, or null when it is a resource. */
    public String getImageUrl() {
        return url;
    }

    /** Drawable resource of the image, or 0 when it is a web address. */
    public int getResId() {
        return resId;
    }
}
