/*
 * Stand-in for the KJFrameForAndroid library, which no registry serves: its bitmap loader's
 * caches. cleanCache empties the memory cache and the disk cache folder (HttpConfig.CACHEPATH on
 * external storage).
 */
package org.kymjs.kjframe;

import android.graphics.Bitmap;
import android.util.LruCache;

import org.kymjs.kjframe.http.HttpConfig;
import org.kymjs.kjframe.utils.FileUtils;

import java.io.File;

public class KJBitmap {
    private final LruCache<String, Bitmap> memoryCache =
            new LruCache<String, Bitmap>((int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };

    public void cleanCache() {
        memoryCache.evictAll();
        File dir = new File(FileUtils.getSDCardPath() + File.separator + HttpConfig.CACHEPATH);
        if (dir.isDirectory()) {
            FileUtils.deleteContents(dir, false);
        }
    }
}
