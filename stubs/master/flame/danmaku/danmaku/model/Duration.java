/*
 * Stand-in for the DanmakuFlameMaster bullet-comment library, which no registry serves: how long a comment stays on screen.
 */
package master.flame.danmaku.danmaku.model;

public class Duration {

    public long value;

    public Duration(long value) {
        this.value = value;
    }
}
