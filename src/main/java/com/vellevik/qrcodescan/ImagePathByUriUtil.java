/*
 * Forwards picking an image path for QR scanning to the general utility's getImageAbsolutePath and
 * returns its result unchanged.
 */
package com.vellevik.qrcodescan;

import android.content.Context;
import android.net.Uri;

/**
 * 扫码选图用的路径解析，与 com.vellevik.utils.ImagePathByUriUtil 相同，转给它做。
 */
public class ImagePathByUriUtil {

    public static String getImageAbsolutePath(Context context, Uri imageUri) {
        return com.vellevik.utils.ImagePathByUriUtil.getImageAbsolutePath(context, imageUri);
    }
}
