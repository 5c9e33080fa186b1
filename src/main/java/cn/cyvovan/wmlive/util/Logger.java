/*
 * Thin wrappers around android.util.Log that first normalize the tag through dealTag. Because
 * DEBUG is true, every level logs no matter what Log.isLoggable returns. Error messages without a
 * Throwable go through LogE, which splits long text into 3072-character chunks.
 */
package cn.cyvovan.wmlive.util;

import android.content.Context;
import android.util.Log;

public class Logger {
    /**
     * Being true makes each isLoggable check irrelevant.
     */
    public static final boolean DEBUG = true;
    public static final boolean DETECT_CRASH = true;

    public static void d(String tag, String msg) {
        tag = dealTag(tag);

        if (Log.isLoggable(tag, Log.VERBOSE) || DEBUG)
            Log.d(tag, msg);
    }

    public static void v(String tag, String msg) {
        tag = dealTag(tag);

        if (Log.isLoggable(tag, Log.VERBOSE) || DEBUG)
            Log.v(tag, msg);
    }

    public static void e(String tag, String msg) {
        tag = dealTag(tag);

        if (Log.isLoggable(tag, Log.VERBOSE) || DEBUG)
            LogE(tag, msg);
    }

    /**
     * 分段打印出log日志
     *
     * @param tag
     * @param msg
     */
    public static void LogE(String tag, String msg) {
        // Null or empty tag or message logs nothing; calling LogE directly skips dealTag.
        if (tag == null || tag.length() == 0
                || msg == null || msg.length() == 0)
            return;

        // 3 × 1024 = 3072 characters per entry; a 7000-character message is logged as 3072, 3072
        // and then the remaining 856.
        int segmentSize = 3 * 1024;
        long length = msg.length();
        if (length <= segmentSize) {// 长度小于等于限制直接打印
            Log.e(tag, msg);
        } else {
            while (msg.length() > segmentSize) {// 循环分段打印日志
                String logContent = msg.substring(0, segmentSize);
                msg = msg.substring(segmentSize);
                Log.e(tag, logContent);
            }
            Log.e(tag, msg);// 打印剩余日志
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        tag = dealTag(tag);

        if (Log.isLoggable(tag, Log.VERBOSE) || DEBUG)
            Log.e(tag, msg, tr);
    }

    public static void w(String tag, String msg) {
        tag = dealTag(tag);

        if (Log.isLoggable(tag, Log.VERBOSE) || DEBUG)
            Log.w(tag, msg);
    }

    public static void i(String tag, String msg) {
        tag = dealTag(tag);

        if (Log.isLoggable(tag, Log.VERBOSE) || DEBUG)
            Log.i(tag, msg);
    }

    public static void toast(Context context, String message) {
        ToastUtils.show(context, message);
    }

    /**
     * A null tag becomes "Logger"; tags longer than 23 characters, the length limit isLoggable
     * enforces on older Android releases, are cut to their first 22 characters.
     */
    public static String dealTag(String tag) {
        if (tag == null) {
            tag = "Logger";
        } else if (tag.length() > 23) {
            tag = tag.substring(0, 22);
        }
        return tag;
    }
}
