/*
 * Stand-in for the DanmakuFlameMaster bullet-comment library, which no registry serves: how comments look and behave on a view (set in a chain, read by the view while it draws).
 */
package master.flame.danmaku.danmaku.model.android;

import java.util.HashMap;
import java.util.Map;

import master.flame.danmaku.danmaku.parser.DanmakuFactory;

public class DanmakuContext {

    public static final int DANMAKU_STYLE_NONE = 0;
    public static final int DANMAKU_STYLE_SHADOW = 1;
    public static final int DANMAKU_STYLE_PROJECTION = 3;

    /** Makes the comments of this context. */
    public final DanmakuFactory mDanmakuFactory = new DanmakuFactory();

    public int danmakuStyle = DANMAKU_STYLE_SHADOW;
    public float danmakuStyleValue = 3f;
    public boolean duplicateMergingEnabled;
    /** At most this many comments on screen at once; 0 or less means no limit. */
    public int maximumVisibleSize;
    /** Stretches the time a comment takes to cross the view (above 1 is slower). */
    public float scrollSpeedFactor = 1f;
    public float scaleTextSize = 1f;
    public BaseCacheStuffer cacheStuffer = new SpannedCacheStuffer();
    private final Map<Integer, Integer> maximumLines = new HashMap<>();
    private final Map<Integer, Boolean> overlappingPrevented = new HashMap<>();

    public static DanmakuContext create() {
        return new DanmakuContext();
    }

    public DanmakuContext setDanmakuStyle(int style, float value) {
        this.danmakuStyle = style;
        this.danmakuStyleValue = value;
        return this;
    }

    public DanmakuContext setDuplicateMergingEnabled(boolean enabled) {
        this.duplicateMergingEnabled = enabled;
        return this;
    }

    public DanmakuContext setMaximumVisibleSizeInScreen(int size) {
        this.maximumVisibleSize = size;
        return this;
    }

    public DanmakuContext setScrollSpeedFactor(float factor) {
        this.scrollSpeedFactor = factor > 0 ? factor : 1f;
        return this;
    }

    public DanmakuContext setScaleTextSize(float scale) {
        this.scaleTextSize = scale > 0 ? scale : 1f;
        return this;
    }

    public DanmakuContext setCacheStuffer(BaseCacheStuffer stuffer, BaseCacheStuffer.Proxy proxy) {
        this.cacheStuffer = stuffer == null ? new SpannedCacheStuffer() : stuffer;
        this.cacheStuffer.setProxy(proxy);
        return this;
    }

    /** Rows a comment type may use, by type; a type not given may use all that fit. */
    public DanmakuContext setMaximumLines(Map<Integer, Integer> pairs) {
        maximumLines.clear();
        if (pairs != null) {
            maximumLines.putAll(pairs);
        }
        return this;
    }

    /** true for a type keeps its comments from overlapping one another. */
    public DanmakuContext preventOverlapping(Map<Integer, Boolean> pairs) {
        overlappingPrevented.clear();
        if (pairs != null) {
            overlappingPrevented.putAll(pairs);
        }
        return this;
    }

    /** Row limit of the type, or 0 for none. */
    public int getMaximumLines(int type) {
        Integer lines = maximumLines.get(type);
        return lines == null ? 0 : lines;
    }

    public boolean isOverlappingPrevented(int type) {
        Boolean prevented = overlappingPrevented.get(type);
        return prevented != null && prevented;
    }
}
