/*
 * Stand-in for the DanmakuFlameMaster bullet-comment library, which no registry serves: measures and draws a comment's text.
 */
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public abstract class BaseCacheStuffer {

    /** Lets the app prepare a comment before it is drawn and free what it used after. */
    public abstract static class Proxy {
        public abstract void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread);

        public abstract void releaseResource(BaseDanmaku danmaku);
    }

    protected Proxy proxy;

    public void setProxy(Proxy proxy) {
        this.proxy = proxy;
    }

    /** Width and height in px the comment needs, padding included, as {width, height}. */
    public abstract float[] measure(BaseDanmaku danmaku, TextPaint paint);

    /** Draws the comment with its top-left corner at (left, top). */
    public abstract void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float left, float top, TextPaint paint);

    /** Drops what was kept to draw the comment. */
    public void clearCache(BaseDanmaku danmaku) {
    }
}
