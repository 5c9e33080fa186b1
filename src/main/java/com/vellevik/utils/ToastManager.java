/*
 * Every show ends in showOnMain on the main thread, and only that method reads or replaces the
 * shared toast field, so the field is never touched from two threads.
 */
package com.vellevik.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.vellevik.core.BaseApplication;

/**
 * 全局短提示：用应用 Context，复用同一个 Toast，连续调用时只显示最新的一条；
 * 可在任何线程调用。
 */
public class ToastManager {

    private static Toast toast;
    /**
     * Bound to the main looper explicitly, whichever thread first loads the class.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * 显示提示；接口返回的 Msg 字段是 Object，这里取它的 toString()，null 不显示
     */
    public static void show(Object msg) {
        if (msg == null) {
            return;
        }
        // The text is taken on the calling thread, so later changes to msg do not alter what is
        // shown.
        final String message = msg.toString();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showOnMain(message);
        } else {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    showOnMain(message);
                }
            });
        }
    }

    private static void showOnMain(String message) {
        // Nothing is shown while the application context is not yet available.
        if (BaseApplication.getContext() == null) {
            return;
        }
        if (toast != null) {
            // Cancelling the previous toast makes a quick series replace one another instead of
            // queueing.
            toast.cancel();
        }
        toast = Toast.makeText(BaseApplication.getContext(), message, Toast.LENGTH_SHORT);
        toast.show();
    }
}
