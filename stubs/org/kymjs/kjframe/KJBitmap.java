/*
 * Stand-in for the KJFrameForAndroid library, which no registry serves: its bitmap loader's
 * caches. Nothing here loads bitmaps, so cleanCache empties only the disk cache folder
 * (HttpConfig.CACHEPATH on external storage).
 */
package org.kymjs.kjframe;

import org.kymjs.kjframe.http.HttpConfig;
import org.kymjs.kjframe.utils.FileUtils;

import java.io.File;

public class KJBitmap {

    public void cleanCache() {
        File dir = new File(FileUtils.getSDCardPath() + File.separator + HttpConfig.CACHEPATH);
        if (dir.isDirectory()) {
            FileUtils.deleteContents(dir, false);
        }
    }
}
