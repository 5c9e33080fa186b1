/*
 * Writes to android.util.Log at error or debug level only while the public, mutable isDebug flag
 * is true; the one-argument e uses the fixed TAG.
 */
package com.vellevik.utils;

import android.util.Log;

/**
 * 日志开关：isDebug 为 false 时不输出
 */
public class L {
    public static boolean isDebug = true;
    private static final String TAG = "vellevik";

    public static void e(String msg) {
        // String.valueOf turns a null message into the text "null" before it reaches Log.
        if (isDebug) Log.e(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        if (isDebug) Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (isDebug) Log.e(tag, String.valueOf(msg));
    }
}
