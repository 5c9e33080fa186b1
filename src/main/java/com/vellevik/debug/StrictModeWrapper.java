package com.vellevik.debug;

import android.os.StrictMode;

/**
 * 把 StrictMode 的调用隔在这个类里：BaseApplication 在静态块中先调 checkAvailable()，
 * 系统没有 StrictMode 时类加载/调用会抛错，开发模式就不打开。
 */
public class StrictModeWrapper {

    static {
        try {
            // The class is resolved during class initialization, so a missing StrictMode fails at
            // checkAvailable() rather than later.
            Class.forName("android.os.StrictMode");
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 加载本类即完成检查；不可用时上面的静态块已抛出
     */
    public static void checkAvailable() {
    }

    /**
     * 打开 StrictMode 的默认检查（线程和 VM 策略，违规写日志）
     */
    public static void enableDefaults() {
        StrictMode.enableDefaults();
    }
}
