/*
 * Static helpers with no state of their own, drawing the context and package info from
 * BaseApplication; only hideSoftKeyboard and showSystemShareOption use a context the caller passes
 * in.
 */
package com.vellevik.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.vellevik.core.BaseApplication;

/**
 * 设备相关：版本号、像素换算、剪贴板、网络、软键盘、系统分享。用应用 Context（BaseApplication）。
 */
public class TDevice {

    /**
     * 应用的 versionCode；读不到包信息时为 0
     */
    public static int getVersionCode() {
        // The value is read from BaseApplication.getPackageInfo().
        return BaseApplication.getPackageInfo().versionCode;
    }

    /**
     * 应用的 versionName；读不到时为 ""
     */
    public static String getVersionName() {
        String name = BaseApplication.getPackageInfo().versionName;
        // A null versionName is returned as "".
        return name == null ? "" : name;
    }

    public static float dpToPixel(float dp) {
        // applyDimension multiplies by the density without rounding, so the result can be
        // fractional, unlike DensityUtils.dp2px, which rounds to an int.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                BaseApplication.getContext().getResources().getDisplayMetrics());
    }

    /**
     * 复制文字到系统剪贴板
     */
    public static void copyTextToBoard(String string) {
        if (string == null) {
            return;
        }
        ClipboardManager clip = (ClipboardManager) BaseApplication.getContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip has a null label and replaces whatever was on the clipboard; a null string
        // returns before the clipboard is touched.
        clip.setPrimaryClip(ClipData.newPlainText(null, string));
    }

    /**
     * 是否有连上的网络
     */
    public static boolean hasInternet() {
        ConnectivityManager cm = (ConnectivityManager) BaseApplication.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as no network, and isConnected is false while a
        // network is still connecting.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void hideSoftKeyboard(Context context, View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Skips the call when no input method is active; the view's window token tells the system
        // which window's keyboard to hide.
        if (imm != null && imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 调起系统分享（文字），content 为分享内容，title 为主题
     */
    public static void showSystemShareOption(Activity context, String content, String title) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        // createChooser shows a picker with the given title on every call instead of sending the
        // text straight to a default app.
        context.startActivity(Intent.createChooser(intent, "选择分享"));
    }
}
