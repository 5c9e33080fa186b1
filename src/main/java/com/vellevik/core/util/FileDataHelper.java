/*
 * Turns app-relative folder names into absolute paths on external storage and, once storage is
 * mounted, creates those folders; initDirectory passes each constant through getFilePath before
 * calling mkdirs.
 */
package com.vellevik.core.util;

import android.os.Environment;

import java.io.File;

/**
 * 外部存储上的应用目录。getFilePath 只拼路径，调用方自己 mkdirs；initDirectory 在应用启动时
 * 建好常用目录。
 */
public class FileDataHelper {

    /* 应用根目录，相对外部存储根 */
    public static final String APP_DIR = "/vzan";
    /**
     * Each constant nests inside the one before it, so IMAGE_TEMP_DIR is /vzan/images/temp.
     */
    public static final String IMAGE_DIR = APP_DIR + "/images";
    public static final String IMAGE_TEMP_DIR = IMAGE_DIR + "/temp";

    /**
     * 是否挂载了可写的外部存储
     */
    public static boolean hasSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 外部存储根目录下的子路径，如 getFilePath("/DCIM")
     */
    public static String getFilePath(String path) {
        // Plain concatenation with no separator added, so path must begin with "/".
        return Environment.getExternalStorageDirectory().getAbsolutePath() + path;
    }

    /**
     * 创建应用使用的目录；没有外部存储时不做任何事
     */
    public static void initDirectory() {
        if (!hasSdcard()) {
            return;
        }
        String[] dirs = {APP_DIR, IMAGE_DIR, IMAGE_TEMP_DIR};
        for (String dir : dirs) {
            File file = new File(getFilePath(dir));
            // The exists check skips folders already there; mkdirs also creates any missing
            // parents.
            if (!file.exists()) {
                file.mkdirs();
            }
        }
    }
}
