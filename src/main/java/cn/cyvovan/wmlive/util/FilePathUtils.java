package cn.cyvovan.wmlive.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.vellevik.core.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Where the app keeps its files: images, recorded video, sounds, logos and GIFs, and the image
 * compression done before an upload.
 */
public class FilePathUtils {

    /**
     * Root folder of the app on external storage.
     */
    public static final String ROOT_DIR = "vzan";

    /**
     * Longest side, in pixels, of an image compressed by compressImages.
     */
    public static final int MAX_IMAGE_SIDE = 1280;

    /**
     * A folder of the app's external files area (the internal files area when there is no
     * external storage), created when missing; null when it cannot be created. A null context
     * (a fragment's field set before it is attached) stands for the application's.
     */
    private static File getAppDir(Context context, String name) {
        // A null context falls back to the application's, so fragments can call this before they
        // are attached.
        if (context == null) {
            context = BaseApplication.getContext();
        }
        if (context == null) {
            return null;
        }
        // Null when external storage is not mounted, hence the internal fallback.
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, name);
        // exists is checked first because mkdirs returns false for a folder that is already there.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return dir;
    }

    /**
     * Folder for compressed and cropped images, or null when it cannot be created.
     */
    public static File getImgPath(Context context) {
        return getAppDir(context, "images");
    }

    /**
     * Folder of background sounds and sound effects, or null when it cannot be created.
     */
    public static File getSoundsFile(Context context) {
        return getAppDir(context, "sounds");
    }

    /**
     * Folder of cover logos, or null when it cannot be created.
     */
    public static File getLogoFile(Context context) {
        return getAppDir(context, "logo");
    }

    /**
     * Folder of cover GIFs, or null when it cannot be created.
     */
    public static File getGifFile(Context context) {
        return getAppDir(context, "gif");
    }

    /**
     * Folder of recorded live video on external storage (vzan/video), created when missing, so
     * the recordings stay visible to the gallery and to the user.
     */
    public static String getVidPath() {
        // Unlike getAppDir, this is outside the app's own area. The mkdirs result is not checked,
        // so the returned path may not exist.
        File dir = new File(Environment.getExternalStorageDirectory(), ROOT_DIR + File.separator + "video");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Writes a copy of the image, scaled down to at most MAX_IMAGE_SIDE pixels on its longest
     * side, as a JPEG of the given quality (0-100) into dirPath, and returns the copy's path.
     * When the image cannot be read or written the original path is returned, so the caller
     * uploads the original.
     */
    public static String compressImages(String path, String dirPath, int quality) {
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(dirPath)) {
            return path;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // After a bounds-only decode, the sizes are not positive when the file is not a readable
        // image.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return path;
        }
        int longSide = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        // The sample is halved only while the result stays at least MAX_IMAGE_SIDE, so detail is
        // kept for the exact scale below. Example: a 4000 px side gives sample 2 (2000 px), since
        // 4 would give 1000 px.
        while (longSide / (sample * 2) >= MAX_IMAGE_SIDE) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (side > MAX_IMAGE_SIDE) {
            float scale = (float) MAX_IMAGE_SIDE / side;
            // Math.max(1, ...) keeps a very thin image from getting a side of 0 pixels.
            int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
            int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, w, h, true);
            // createScaledBitmap can return the same bitmap; recycling it then would recycle the
            // result.
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        File dir = new File(dirPath);
        if (!dir.exists() && !dir.mkdirs()) {
            bitmap.recycle();
            return path;
        }
        File out = new File(dir, System.currentTimeMillis() + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(out);
            // The quality is clamped to JPEG's 0-100 range.
            int q = Math.max(0, Math.min(100, quality));
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, q, fos)) {
                return path;
            }
            fos.flush();
            return out.getAbsolutePath();
        } catch (IOException e) {
            Logger.e("FilePathUtils", "compressImages: " + e.getMessage());
            return path;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
            // Runs on every exit from the try, including the early return when compress fails.
            bitmap.recycle();
        }
    }

    /**
     * Asks the media scanner to look at the path again, so files added there show up in
     * content queries.
     */
    public static void notifyFileSystemChanged(Context context, String path) {
        if (context == null || TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        // A folder goes to MediaScannerConnection; a single file goes through the scan broadcast.
        if (file.isDirectory()) {
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
        } else {
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
            context.sendBroadcast(intent);
        }
    }
}
