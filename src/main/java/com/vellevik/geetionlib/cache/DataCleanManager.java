package com.vellevik.geetionlib.cache;

import android.content.Context;

import java.io.File;

/**
 * Deletes the app's cached data: the internal cache, the databases, or any folder the caller
 * names. Folders themselves are kept, only what is inside them goes.
 */
public class DataCleanManager {

    private DataCleanManager() {
    }

    /**
     * 清除本应用内部缓存 (/data/data/<package>/cache)
     */
    public static void cleanInternalCache(Context context) {
        deleteFilesByDirectory(context.getCacheDir());
    }

    /**
     * 清除本应用所有数据库 (/data/data/<package>/databases)
     */
    public static void cleanDatabases(Context context) {
        for (String name : context.databaseList()) {
            context.deleteDatabase(name);
        }
        // The made-up database name is only used to find its parent, the databases folder.
        // deleteDatabase above removes each listed database, and this sweeps whatever is left in
        // the folder.
        File dir = context.getDatabasePath("x").getParentFile();
        deleteFilesByDirectory(dir);
    }

    public static void cleanCustomCache(File directory) {
        deleteFilesByDirectory(directory);
    }

    /**
     * Deletes what is inside directory, sub-folders included, keeping directory itself.
     */
    private static void deleteFilesByDirectory(File directory) {
        if (directory == null || !directory.exists() || !directory.isDirectory()) {
            return;
        }
        File[] children = directory.listFiles();
        // listFiles gives null on an I/O error or when access is denied; the folder is then left
        // as it is.
        if (children == null) {
            return;
        }
        for (File item : children) {
            // A folder is emptied first because File.delete fails on a folder that still has
            // entries.
            if (item.isDirectory()) {
                deleteFilesByDirectory(item);
            }
            item.delete();
        }
    }
}
