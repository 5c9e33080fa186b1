package com.vellevik.uikit.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide 3 transformation that crops the centre square of an image and masks it to a circle, for
 * avatars and logos. The corners outside the circle are transparent.
 */
public class CircleTransform extends BitmapTransformation {

    public CircleTransform(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are unused. The result's side is always the source's shorter
        // side.
        return circleCrop(pool, toTransform);
    }

    /**
     * Centre square of source, masked to a circle whose diameter is the shorter side. Reuses a
     * bitmap from the pool when one of the right size is free.
     */
    static Bitmap circleCrop(BitmapPool pool, Bitmap source) {
        if (source == null) {
            return null;
        }
        int size = Math.min(source.getWidth(), source.getHeight());
        // A 300x200 source gives size 200, x 50 and y 0.
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        // May return source itself when it is already square and immutable.
        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

        Bitmap result = pool == null ? null : pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        // A pooled bitmap may hold old pixels. Clearing keeps the corners transparent.
        result.eraseColor(0);

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        // squared is temporary and is freed unless it is the caller's source or the result.
        if (squared != source && squared != result) {
            squared.recycle();
        }
        return result;
    }

    @Override
    public String getId() {
        // The class name serves as the cache key, so each transform class caches apart.
        return getClass().getName();
    }
}
