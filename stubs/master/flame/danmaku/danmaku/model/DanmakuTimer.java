/*
 * Stand-in for the DanmakuFlameMaster bullet-comment library, which no registry serves: the comment clock, in ms since the view started, stopped while paused.
 */
package master.flame.danmaku.danmaku.model;

public class DanmakuTimer {

    public long currMillisecond;

    public long update(long millis) {
        long passed = millis - currMillisecond;
        currMillisecond = millis;
        return passed;
    }
}
