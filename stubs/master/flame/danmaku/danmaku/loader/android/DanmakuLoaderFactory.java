/*
 * Stand-in for the DanmakuFlameMaster bullet-comment library, which no registry serves: picks the loader of a comment format.
 */
package master.flame.danmaku.danmaku.loader.android;

import master.flame.danmaku.danmaku.loader.ILoader;

public final class DanmakuLoaderFactory {

    public static final String TAG_BILI = "bili";

    private DanmakuLoaderFactory() {
    }

    /** The loader of the format, or null for a format not read here. */
    public static ILoader create(String tag) {
        // The acfun tag gives null in this stub, unlike the library.
        if (TAG_BILI.equalsIgnoreCase(tag)) {
            return new BiliDanmakuLoader();
        }
        return null;
    }
}
