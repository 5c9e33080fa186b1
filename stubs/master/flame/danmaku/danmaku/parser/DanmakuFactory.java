/*
 * Stand-in for the DanmakuFlameMaster bullet-comment library, which no registry serves: makes comments of the types the view can show.
 */
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.Duration;

public class DanmakuFactory {

    public static final long SCROLL_DURATION = 5000;
    public static final long FIXED_DURATION = 4000;

    /** A comment of the type with its default duration, or null for a type not shown. */
    public BaseDanmaku createDanmaku(int type) {
        switch (type) {
            case BaseDanmaku.TYPE_SCROLL_RL:
            case BaseDanmaku.TYPE_SCROLL_LR:
                BaseDanmaku scroll = new BaseDanmaku(type);
                scroll.duration = new Duration(SCROLL_DURATION);
                return scroll;
            case BaseDanmaku.TYPE_FIX_TOP:
            case BaseDanmaku.TYPE_FIX_BOTTOM:
                BaseDanmaku fixed = new BaseDanmaku(type);
                fixed.duration = new Duration(FIXED_DURATION);
                return fixed;
            default:
                // Type 7 gives null in this stub, unlike the library, which makes special
                // comments.
                return null;
        }
    }
}
