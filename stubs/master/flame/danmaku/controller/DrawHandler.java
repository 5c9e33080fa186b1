/*
 * Stand-in for the DanmakuFlameMaster bullet-comment library, which no registry serves: the comment clock of a view. It runs on the main thread while started and not paused, moves
 * the DanmakuTimer on and asks for a frame about 60 times a second.
 */
package master.flame.danmaku.controller;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;

public class DrawHandler extends Handler {

    /** What the view reports while it shows comments. */
    public interface Callback {
        /** The comments of prepare() are loaded; start() may be called now. */
        void prepared();

        /** The clock moved on (each frame). */
        void updateTimer(DanmakuTimer timer);

        /** A comment came onto the screen. */
        void danmakuShown(BaseDanmaku danmaku);

        /** Every comment given so far has been shown and has left. */
        void drawingFinished();
    }

    private static final long FRAME_MS = 16;

    private final DanmakuTimer timer = new DanmakuTimer();
    private final Runnable frame;
    private Callback callback;
    private boolean running;
    private boolean paused;
    private long startUptime;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running || paused) {
                return;
            }
            timer.update(SystemClock.uptimeMillis() - startUptime);
            if (callback != null) {
                // Only updateTimer is called here; the library's handler also reports prepared,
                // danmakuShown and drawingFinished.
                callback.updateTimer(timer);
            }
            frame.run();
            postDelayed(this, FRAME_MS);
        }
    };

    /** frame is run on each tick, after the clock has moved. */
    public DrawHandler(Looper looper, Runnable frame) {
        super(looper);
        this.frame = frame;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** Starts the clock from where it stands (0 the first time). */
    public void start() {
        running = true;
        paused = false;
        schedule();
    }

    public void pause() {
        if (running && !paused) {
            timer.update(SystemClock.uptimeMillis() - startUptime);
            paused = true;
            removeCallbacks(tick);
        }
    }

    public void resume() {
        if (running && paused) {
            paused = false;
            schedule();
        }
    }

    public void quit() {
        running = false;
        removeCallbacks(tick);
    }

    private void schedule() {
        startUptime = SystemClock.uptimeMillis() - timer.currMillisecond;
        removeCallbacks(tick);
        post(tick);
    }

    /** Current time on the comment clock in ms. */
    public long getCurrentTime() {
        if (running && !paused) {
            timer.update(SystemClock.uptimeMillis() - startUptime);
        }
        return timer.currMillisecond;
    }
}
