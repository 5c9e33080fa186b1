/*
 * Stand-in for the DanmakuFlameMaster bullet-comment library, which no registry serves: the view
 * that shows comments. It keeps the comments it is given (parsed ones and those added later),
 * brings each onto the screen when the comment clock reaches its time, and moves it across in
 * rows: scrolling ones cross the width in duration x scroll speed factor, fixed ones stay centred
 * for their duration. Rows are limited by the context's maximum lines and the view's height; a
 * comment that finds no free row (or the screen limit reached) waits and is dropped once its own
 * duration has passed unseen.
 */
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuView extends View implements IDanmakuView {

    /** A comment on screen. */
    private static final class Slot {
        BaseDanmaku item;
        int row;
        long shownAt;
        long length;
        float width;
        float height;
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final DrawHandler drawHandler;
    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private final TextPaint fpsPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private final Danmakus waiting = new Danmakus();
    private final List<Slot> onScreen = new ArrayList<>();
    private DanmakuContext config = DanmakuContext.create();
    private DrawHandler.Callback callback;
    private OnDanmakuClickListener clickListener;
    private volatile boolean prepared;
    private boolean started;
    private boolean released;
    private boolean showFps;
    private boolean anyShown;
    private float rowHeight;
    private long lastFrameUptime;
    private float fps;

    public DanmakuView(Context context) {
        this(context, null);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The draw handler is given the main looper here; the library's view gives it a handler
        // thread of its own by default.
        drawHandler = new DrawHandler(Looper.getMainLooper(), new Runnable() {
            @Override
            public void run() {
                invalidate();
            }
        });
        fpsPaint.setColor(Color.RED);
        fpsPaint.setTextSize(24f);
    }

    @Override
    public void prepare(final BaseDanmakuParser parser, DanmakuContext config) {
        if (config != null) {
            this.config = config;
        }
        if (parser == null) {
            markPrepared(null);
            return;
        }
        parser.setConfig(this.config);
        Thread loading = new Thread(new Runnable() {
            @Override
            public void run() {
                markPrepared(parser.getDanmakus());
            }
        }, "DanmakuView-prepare");
        loading.setDaemon(true);
        loading.start();
    }

    private void markPrepared(final IDanmakus parsed) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (released) {
                    return;
                }
                if (parsed != null) {
                    for (BaseDanmaku item : parsed.items()) {
                        waiting.addItem(item);
                    }
                }
                prepared = true;
                // In this stub prepared() is always posted to the main thread, whereas the library
                // calls it from its drawing thread.
                if (callback != null) {
                    callback.prepared();
                }
            }
        });
    }

    @Override
    public boolean isPrepared() {
        return prepared;
    }

    @Override
    public void start() {
        if (released) {
            return;
        }
        started = true;
        drawHandler.start();
    }

    @Override
    public void pause() {
        drawHandler.pause();
    }

    @Override
    public void resume() {
        drawHandler.resume();
    }

    @Override
    public void release() {
        released = true;
        started = false;
        drawHandler.quit();
        for (Slot slot : onScreen) {
            config.cacheStuffer.clearCache(slot.item);
        }
        onScreen.clear();
        waiting.clear();
        invalidate();
    }

    @Override
    public void addDanmaku(BaseDanmaku item) {
        if (item == null || released) {
            return;
        }
        waiting.addItem(item);
        postInvalidate();
    }

    @Override
    public long getCurrentTime() {
        return drawHandler.getCurrentTime();
    }

    @Override
    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
        drawHandler.setCallback(callback);
    }

    @Override
    public void setOnDanmakuClickListener(OnDanmakuClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void showFPS(boolean show) {
        this.showFps = show;
    }

    /**
     * This body is empty in this stub, while in the library enabling it draws comments from cached
     * bitmaps.
     */
    @Override
    public void enableDanmakuDrawingCache(boolean enable) {
        // Text layouts are kept per comment while it is on screen either way.
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (started && !released) {
            drawHandler.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        drawHandler.pause();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!started || released) {
            return;
        }
        long now = drawHandler.getCurrentTime();
        removeGone(now);
        placeDue(now);
        BaseCacheStuffer stuffer = config.cacheStuffer;
        for (Slot slot : onScreen) {
            applyStyle(slot.item);
            stuffer.drawDanmaku(slot.item, canvas, left(slot, now), top(slot), paint);
        }
        if (showFps) {
            long uptime = android.os.SystemClock.uptimeMillis();
            if (lastFrameUptime > 0 && uptime > lastFrameUptime) {
                fps = 1000f / (uptime - lastFrameUptime);
            }
            lastFrameUptime = uptime;
            canvas.drawText(String.format("fps %.1f", fps), 10, getHeight() - 10, fpsPaint);
        }
    }

    private void removeGone(long now) {
        boolean removed = false;
        for (Iterator<Slot> it = onScreen.iterator(); it.hasNext(); ) {
            Slot slot = it.next();
            if (now - slot.shownAt > slot.length) {
                it.remove();
                config.cacheStuffer.clearCache(slot.item);
                removed = true;
            }
        }
        if (removed && anyShown && onScreen.isEmpty() && waiting.isEmpty() && callback != null) {
            callback.drawingFinished();
        }
    }

    private void placeDue(long now) {
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        for (BaseDanmaku item : waiting.items()) {
            if (item.getTime() > now) {
                break;
            }
            long length = length(item);
            if (now - item.getTime() > length) {
                // Its time on screen has passed without a place for it.
                waiting.removeItem(item);
                continue;
            }
            if (config.duplicateMergingEnabled && isDuplicate(item)) {
                waiting.removeItem(item);
                continue;
            }
            if (config.maximumVisibleSize > 0 && onScreen.size() >= config.maximumVisibleSize
                    && item.priority <= 0) {
                continue;
            }
            applyStyle(item);
            float[] size = config.cacheStuffer.measure(item, paint);
            Slot slot = new Slot();
            slot.item = item;
            slot.shownAt = now;
            slot.length = length;
            slot.width = size[0];
            slot.height = size[1];
            rowHeight = Math.max(rowHeight, slot.height);
            slot.row = findRow(slot, now);
            if (slot.row < 0) {
                config.cacheStuffer.clearCache(item);
                continue;
            }
            waiting.removeItem(item);
            onScreen.add(slot);
            anyShown = true;
            if (callback != null) {
                callback.danmakuShown(item);
            }
        }
    }

    private boolean isDuplicate(BaseDanmaku item) {
        String text = String.valueOf(item.text);
        for (Slot slot : onScreen) {
            if (text.equals(String.valueOf(slot.item.text))) {
                return true;
            }
        }
        return false;
    }

    private long length(BaseDanmaku item) {
        long duration = item.getDuration() > 0 ? item.getDuration() : 4000;
        if (isScroll(item)) {
            duration = (long) (duration * config.scrollSpeedFactor);
        }
        return duration;
    }

    private static boolean isScroll(BaseDanmaku item) {
        return item.getType() == BaseDanmaku.TYPE_SCROLL_RL || item.getType() == BaseDanmaku.TYPE_SCROLL_LR;
    }

    private int rowCount(int type) {
        int fit = rowHeight > 0 ? Math.max(1, (int) (getHeight() / rowHeight)) : 1;
        int limit = config.getMaximumLines(type);
        return limit > 0 ? Math.min(limit, fit) : fit;
    }

    /** First row the comment may take now, or -1 when it must wait. */
    private int findRow(Slot slot, long now) {
        int type = slot.item.getType();
        int rows = rowCount(type);
        boolean preventOverlap = config.isOverlappingPrevented(type);
        int fallback = -1;
        for (int row = 0; row < rows; row++) {
            Slot last = null;
            for (Slot other : onScreen) {
                if (other.row == row && other.item.getType() == type) {
                    last = other;
                }
            }
            if (last == null) {
                return row;
            }
            if (isScroll(slot.item) && fitsBehind(last, slot, now)) {
                return row;
            }
            if (fallback < 0) {
                fallback = row;
            }
        }
        return preventOverlap ? -1 : fallback;
    }

    /** Whether a scrolling comment entering now stays clear of the one ahead in its row. */
    private boolean fitsBehind(Slot ahead, Slot next, long now) {
        float width = getWidth();
        // Distances travelled from the entry edge: the one ahead must be fully in, and the new one
        // must not reach its tail before it has left the view.
        float aheadTravel = travel(ahead, now, width);
        if (aheadTravel < ahead.width) {
            return false;
        }
        // When the one ahead leaves, its tail is at the far edge: the new one must not be past it.
        return travel(next, ahead.shownAt + ahead.length, width) <= width;
    }

    /** How far the comment's leading edge has moved in from its entry edge at the given time. */
    private static float travel(Slot slot, long time, float width) {
        float progress = slot.length <= 0 ? 1f : (time - slot.shownAt) / (float) slot.length;
        return progress * (width + slot.width);
    }

    private float left(Slot slot, long now) {
        float width = getWidth();
        switch (slot.item.getType()) {
            case BaseDanmaku.TYPE_SCROLL_RL:
                return width - travel(slot, now, width);
            case BaseDanmaku.TYPE_SCROLL_LR:
                return travel(slot, now, width) - slot.width;
            default:
                return (width - slot.width) / 2f;
        }
    }

    private float top(Slot slot) {
        if (slot.item.getType() == BaseDanmaku.TYPE_FIX_BOTTOM) {
            return getHeight() - (slot.row + 1) * rowHeight;
        }
        return slot.row * rowHeight;
    }

    private void applyStyle(BaseDanmaku item) {
        paint.setTextSize((item.textSize > 0 ? item.textSize : 25f) * config.scaleTextSize);
        paint.setColor(item.textColor);
        // The library draws style 2 (outline) by stroking the glyph edges with a stroke paint, not
        // as a shadow halo as here.
        switch (config.danmakuStyle) {
            case DanmakuContext.DANMAKU_STYLE_NONE:
                paint.clearShadowLayer();
                break;
            case DanmakuContext.DANMAKU_STYLE_PROJECTION:
                paint.setShadowLayer(1f, config.danmakuStyleValue, config.danmakuStyleValue, item.textShadowColor);
                break;
            default:
                // Shadow (1) and outline (2) both draw a dark halo of the style's width around the
                // glyphs.
                paint.setShadowLayer(Math.max(1f, config.danmakuStyleValue), 0, 0, item.textShadowColor);
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (clickListener == null || event.getAction() != MotionEvent.ACTION_DOWN) {
            return super.onTouchEvent(event);
        }
        long now = drawHandler.getCurrentTime();
        Danmakus hits = new Danmakus();
        for (Slot slot : onScreen) {
            float left = left(slot, now);
            float top = top(slot);
            if (event.getX() >= left && event.getX() <= left + slot.width
                    && event.getY() >= top && event.getY() <= top + slot.height) {
                hits.addItem(slot.item);
            }
        }
        if (!hits.isEmpty()) {
            return clickListener.onDanmakuClick(hits);
        }
        return clickListener.onViewClick(this) || super.onTouchEvent(event);
    }
}
