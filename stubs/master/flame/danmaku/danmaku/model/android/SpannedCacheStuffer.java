/*
 * Stand-in for the DanmakuFlameMaster bullet-comment library, which no registry serves: draws a comment's text with its spans (colours, sizes, images) as a one-line text layout,
 * kept per comment while it is on screen.
 */
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import java.util.Map;
import java.util.WeakHashMap;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class SpannedCacheStuffer extends BaseCacheStuffer {

    private final Map<BaseDanmaku, StaticLayout> layouts = new WeakHashMap<>();

    private StaticLayout layoutOf(BaseDanmaku danmaku, TextPaint paint) {
        StaticLayout layout = layouts.get(danmaku);
        if (layout == null) {
            CharSequence text = danmaku.text == null ? "" : danmaku.text;
            int width = (int) Math.ceil(Layout.getDesiredWidth(text, paint));
            layout = new StaticLayout(text, new TextPaint(paint), Math.max(1, width),
                    Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
            layouts.put(danmaku, layout);
        }
        return layout;
    }

    @Override
    public float[] measure(BaseDanmaku danmaku, TextPaint paint) {
        if (proxy != null) {
            proxy.prepareDrawing(danmaku, false);
        }
        StaticLayout layout = layoutOf(danmaku, paint);
        return new float[] {layout.getWidth() + 2 * danmaku.padding, layout.getHeight() + 2 * danmaku.padding};
    }

    @Override
    public void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float left, float top, TextPaint paint) {
        StaticLayout layout = layoutOf(danmaku, paint);
        int save = canvas.save();
        canvas.translate(left + danmaku.padding, top + danmaku.padding);
        layout.draw(canvas);
        canvas.restoreToCount(save);
    }

    @Override
    public void clearCache(BaseDanmaku danmaku) {
        layouts.remove(danmaku);
        if (proxy != null) {
            proxy.releaseResource(danmaku);
        }
    }
}
