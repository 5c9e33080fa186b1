/*
 * Stand-in for the KJFrameForAndroid library, which no registry serves: file helpers.
 */
package org.kymjs.kjframe.utils;

import android.os.Environment;

import java.io.File;

public class FileUtils {

    /**
     * The external storage root, without a trailing separator.
     */
    public static String getSDCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * Deletes the folder's contents, and the folder itself when removeSelf; true when all went.
     */
    public static boolean deleteContents(File dir, boolean removeSelf) {
        boolean ok = true;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    ok &= deleteContents(child, true);
                } else {
                    ok &= child.delete();
                }
            }
        }
        if (removeSelf && dir.exists()) {
            ok &= dir.delete();
        }
        return ok;
    }
}
