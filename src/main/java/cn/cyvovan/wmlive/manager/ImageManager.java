/*
 * Loads images into ImageViews through Glide from remote URLs, drawable resource ids, local file
 * paths or in-memory bitmaps. Each load has a loading placeholder, an error image and a
 * cross-fade. The circle variants add GlideCircleTransform, and the URL loaders first turn an
 * address without a scheme into an http one. Glide.with(mContext) ties each request to the
 * lifecycle of the context given to the constructor.
 */
package cn.cyvovan.wmlive.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import cn.cyvovan.wmlive.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.vellevik.uikit.imageview.GlideCircleTransform;

import java.io.ByteArrayOutputStream;

public class ImageManager {
    public static final String ANDROID_RESOURCE = "android.resource://";
    public static final String FOREWARD_SLASH = "/";

    private Context mContext;

    public ImageManager(Context context) {
        mContext = context;
    }

    public Uri resourceIdToUri(int resourceId) {
        return Uri.parse(ANDROID_RESOURCE + mContext.getPackageName() + FOREWARD_SLASH + resourceId);
    }

    public void loadUrlImage(String url, ImageView imageView) {
        // Null or empty URLs are skipped, leaving the view's current image untouched.
        if (url == null || url.length() < 1) {
            return;
        }
        if(!url.startsWith("http:") && !url.startsWith("https:")){
            url = "http:"+url;
        }
        Glide.with(mContext)
                .load(url)
                .placeholder(R.mipmap.ic_picture_loading)
                .error(R.mipmap.ic_picture_loadfailed)
                .crossFade()
                .into(imageView);
    }

    public void loadUrlImage(String url, ImageView imageView, int holdID, int errorID) {
        // This overload has no null or empty check, so url must be non-null; the placeholder and
        // error images come from the caller.
        if(!url.startsWith("http:") && !url.startsWith("https:")){
            url = "http:"+url;
        }
        Glide.with(mContext)
                .load(url)
                .placeholder(holdID)
                .error(errorID)
                .crossFade()
                .into(imageView);
    }

    public void loadResImage(int resId, ImageView imageView) {
        Glide.with(mContext)
                .load(resourceIdToUri(resId))
                .placeholder(R.mipmap.ic_picture_loading)
                .error(R.mipmap.ic_picture_loadfailed)
                .crossFade()
                .into(imageView);
    }

    public void loadLocalImage(String filePath, ImageView imageView) {
        Glide.with(mContext)
                .load("file://" +filePath)
                .placeholder(R.mipmap.ic_picture_loading)
                .error(R.mipmap.ic_picture_loadfailed)
                .crossFade()
                .into(imageView);
    }

    public void loadCircleImage(String url, ImageView imageView) {
        if(!url.startsWith("http:") && !url.startsWith("https:")){
            url = "http:"+url;
        }
        Glide.with(mContext)
                .load(url)
                .placeholder(R.mipmap.ic_picture_loading)
                .error(R.mipmap.ic_picture_loadfailed)
                .crossFade()
                .transform(new BitmapTransformation[]{new GlideCircleTransform(mContext)})
                .into(imageView);
    }

    public void loadCircleResImage(int resId, ImageView imageView) {
        Glide.with(mContext)
                .load(resourceIdToUri(resId))
                .placeholder(R.mipmap.ic_picture_loading)
                .error(R.mipmap.ic_picture_loadfailed)
                .crossFade()
                .transform(new BitmapTransformation[]{new GlideCircleTransform(mContext)})
                .into(imageView);
    }

    public void loadCircleLocalImage(String filePath, ImageView imageView) {
        Glide.with(mContext)
                .load("file://" +filePath)
                .placeholder(R.mipmap.ic_picture_loading)
                .error(R.mipmap.ic_picture_loadfailed)
                .crossFade()
                .transform(new BitmapTransformation[]{new GlideCircleTransform(mContext)})
                .into(imageView);
    }

    public void loadHeadPhotoImage(String filePath, ImageView imageView) {
        // Uses the same URL handling as the two-argument loadUrlImage, but adds a circle crop and
        // uses one default image for both placeholder and error.
        if (filePath == null || filePath.length() < 1) {
            return;
        }
        if(!filePath.startsWith("http:") && !filePath.startsWith("https:")){
            filePath = "http:"+filePath;
        }
        Glide.with(mContext)
                .load(filePath)
                .placeholder(R.drawable.mis_default_error)
                .error(R.drawable.mis_default_error)
                .crossFade()
                .transform(new BitmapTransformation[]{new GlideCircleTransform(mContext)})
                .into(imageView);
    }

    /**
     *  以PNG字节加载bitmap
     */
    public void loadBitmapImage(Bitmap bitmap, ImageView imageView) {
        if (bitmap == null) {
            return;
        }
        // Glide is fed the bitmap as PNG bytes. Because PNG is lossless, the quality value 100 is
        // ignored, and the whole image is re-encoded on the calling thread.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] bitmapByte = baos.toByteArray();
        Glide.with(mContext)
                .load(bitmapByte)
                .placeholder(R.drawable.mis_default_error)
                .error(R.drawable.mis_default_error)
                .crossFade()
                .into(imageView);
    }
}
