/*
 * Reports whether a File is non-null and exists on disk.
 */
package com.vellevik.utils;

import java.io.File;

public class FileUtils {

    public static boolean isFileExists(File file) {
        return file != null && file.exists();
    }
}
