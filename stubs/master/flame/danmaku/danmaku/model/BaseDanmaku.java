/*
 * Stand-in for the DanmakuFlameMaster bullet-comment library, which no registry serves: one comment, with when it appears (time on the comment clock), for how long, and how it looks.
 */
package master.flame.danmaku.danmaku.model;

public class BaseDanmaku {

    /** Scrolls from right to left. */
    public static final int TYPE_SCROLL_RL = 1;
    /** Scrolls from left to right. */
    public static final int TYPE_SCROLL_LR = 6;
    /** Stays centred in a top row. */
    public static final int TYPE_FIX_TOP = 5;
    /** Stays centred in a bottom row. */
    public static final int TYPE_FIX_BOTTOM = 4;

    private final int type;
    private long time;

    public CharSequence text;
    public float textSize;
    public int textColor = 0xFFFFFFFF;
    public int textShadowColor = 0xFF000000;
    public int padding;
    /** Higher priority comments are shown even when the screen limit is reached. */
    public int priority;
    /** Sent while watching, as opposed to loaded with the stream. */
    public boolean isLive;
    public Duration duration;

    public BaseDanmaku(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public long getTime() {
        return time;
    }

    /** Time on the comment clock at which the comment appears. */
    public void setTime(long time) {
        this.time = time;
    }

    public long getDuration() {
        return duration == null ? 0 : duration.value;
    }
}
