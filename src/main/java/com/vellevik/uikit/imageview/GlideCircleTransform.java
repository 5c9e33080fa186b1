package com.vellevik.uikit.imageview;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide 3 circle crop used by the image manager; same result as CircleTransform, kept under its
 * own id so Glide caches the two separately.
 */
public class GlideCircleTransform extends BitmapTransformation {

    public GlideCircleTransform(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Shares CircleTransform's crop, so both classes give identical pixels.
        return CircleTransform.circleCrop(pool, toTransform);
    }

    @Override
    public String getId() {
        // Its own class name as id, so Glide caches these results apart from CircleTransform's.
        return getClass().getName();
    }
}
