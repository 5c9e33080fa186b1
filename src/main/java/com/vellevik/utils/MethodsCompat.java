/*
 * Returns the context's app-specific external cache directory, which is null when external storage
 * is not available.
 */
package com.vellevik.utils;

import android.content.Context;

import java.io.File;

/**
 * 按系统版本调用的方法（原先为兼容旧版本而设）
 */
public class MethodsCompat {

    public static File getExternalCacheDir(Context context) {
        return context.getExternalCacheDir();
    }
}
