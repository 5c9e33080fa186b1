package cn.cyvovan.wmlive.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import cn.cyvovan.wmlive.vzanpush.entity.CoverTypeEntity;
import cn.cyvovan.wmlive.vzanpush.utils.CoverTypeHWUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Bitmap helpers: decoding a file at a bounded size, writing a bitmap to a JPEG file, reading
 * an image's size, and preparing cover bitmaps for the push overlay.
 */
public class ImageCompressUtil {

    /**
     * Largest JPEG, in bytes, that compressBmpToFile writes when the quality can still go down.
     */
    public static final int MAX_FILE_BYTES = 200 * 1024;

    /**
     * Largest power of two that keeps the decoded image at least reqWidth x reqHeight.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        // A target of 0 or less would make the loop below always true, so no subsampling is used.
        if (reqWidth <= 0 || reqHeight <= 0) {
            return inSampleSize;
        }
        // Both sides must stay at least the request. Example: 4000x3000 for 1000x1000 gives 2,
        // since 4 would give a height of 750.
        while (height / (inSampleSize * 2) >= reqHeight && width / (inSampleSize * 2) >= reqWidth) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    /**
     * Decodes the file subsampled so that it is not much larger than width x height; null when
     * it is not an image.
     */
    public static Bitmap compressImageFromFile(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        options.inSampleSize = calculateInSampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        // RGB_565 halves the memory of ARGB_8888 but drops the alpha channel.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Writes the bitmap to the file as a JPEG, lowering the quality from 90 in steps of 10 (not
     * below 30) until it fits MAX_FILE_BYTES. False when there is no bitmap or the file cannot be
     * written.
     */
    public static boolean compressBmpToFile(Bitmap bmp, File file) {
        if (bmp == null || file == null) {
            return false;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 90;
        bmp.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // At most seven tries (90 down to 30). A bitmap still too large at 30 is written anyway,
        // above MAX_FILE_BYTES.
        while (baos.size() > MAX_FILE_BYTES && quality > 30) {
            baos.reset();
            quality -= 10;
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        FileOutputStream fos = null;
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                // The mkdirs result is not checked; a folder that cannot be made shows up as the
                // IOException below.
                parent.mkdirs();
            }
            fos = new FileOutputStream(file);
            fos.write(baos.toByteArray());
            fos.flush();
            return true;
        } catch (IOException e) {
            Logger.e("ImageCompressUtil", "compressBmpToFile: " + e.getMessage());
            return false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Writes the image file paths[0] as a JPEG to paths[1], no larger than maxKb kilobytes: it
     * is decoded at most 2048 pixels on its longest side and the quality goes down from 90 in
     * steps of 10 (not below 10) until it fits. False when it cannot be read, does not fit or
     * cannot be written.
     */
    public static boolean saveBitmap2file(String[] paths, int maxKb) {
        if (paths == null || paths.length < 2) {
            return false;
        }
        Bitmap bitmap = compressImageFromFile(paths[0], 2048, 2048);
        if (bitmap == null) {
            return false;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // 1024L makes the product a long, so a large maxKb cannot overflow int. A maxKb of 0 or
        // less never fits and ends in false.
        while (baos.size() > maxKb * 1024L && quality > 10) {
            baos.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        // The bytes are already in baos, so the bitmap is freed before the write.
        bitmap.recycle();
        if (baos.size() > maxKb * 1024L) {
            return false;
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(paths[1]);
            fos.write(baos.toByteArray());
            fos.flush();
            return true;
        } catch (IOException e) {
            Logger.e("ImageCompressUtil", "saveBitmap2file: " + e.getMessage());
            return false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Width and height of the image file without decoding its pixels; {0, 0} when it is not an
     * image.
     */
    public static int[] getImgWidthOrHeight(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // A bounds-only decode leaves -1 when the file is not an image; Math.max turns that into
        // 0.
        return new int[]{Math.max(0, options.outWidth), Math.max(0, options.outHeight)};
    }

    /**
     * A copy of the bitmap scaled to fit inside maxWidth x maxHeight (keeping its shape) and
     * drawn with the given alpha (0-255). Null in, null out.
     */
    public static Bitmap getAlphaBitmap(Context context, Bitmap bitmap, int alpha, int maxWidth, int maxHeight) {
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        float scale = 1f;
        if (maxWidth > 0 && maxHeight > 0 && w > 0 && h > 0) {
            // The scale can exceed 1: a 100x50 bitmap fitted to 400x400 is scaled by 4 to 400x200.
            // A missing limit keeps it at its own size.
            scale = Math.min((float) maxWidth / w, (float) maxHeight / h);
        }
        int outW = Math.max(1, Math.round(w * scale));
        int outH = Math.max(1, Math.round(h * scale));
        Bitmap out = Bitmap.createBitmap(outW, outH, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setAlpha(Math.max(0, Math.min(255, alpha)));
        Matrix matrix = new Matrix();
        // The matrix is built from the rounded output size rather than from scale, so the picture
        // fills the output exactly.
        matrix.setScale((float) outW / w, (float) outH / h);
        canvas.drawBitmap(bitmap, matrix, paint);
        return out;
    }

    /**
     * The programme cover drawn as text; CoverTypeHWUtils does the drawing.
     */
    public static Bitmap getBitmapByTextView(Context context, CoverTypeEntity coverTypeEntity) {
        return CoverTypeHWUtils.getBitmapByTextView(context, coverTypeEntity);
    }

    /**
     * The bitmap's pixels in a direct buffer, positioned at its start, for the overlay of the
     * push SDK.
     */
    public static ByteBuffer BitmapToByteBuffer(Bitmap bitmap) {
        Bitmap src = bitmap;
        // The copy gives a fixed 4 bytes per pixel, so the buffer layout does not depend on the
        // source config.
        if (bitmap.getConfig() != Bitmap.Config.ARGB_8888) {
            src = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        }
        // Row bytes times height is the size copyPixelsToBuffer needs; a smaller buffer makes it
        // throw.
        ByteBuffer buffer = ByteBuffer.allocateDirect(src.getRowBytes() * src.getHeight());
        src.copyPixelsToBuffer(buffer);
        // Copying leaves the position at the end, so it is rewound for the reader.
        buffer.rewind();
        return buffer;
    }
}
