/*
 * Stand-in for the DanmakuFlameMaster bullet-comment library, which no registry serves: a view that shows comments (only the members the app uses, and the lifecycle).
 */
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public interface IDanmakuView {

    /** Taps on the view; true consumes the tap. */
    interface OnDanmakuClickListener {
        /** The comments under the finger, latest last. */
        boolean onDanmakuClick(IDanmakus danmakus);

        /** A tap where no comment is. */
        boolean onViewClick(IDanmakuView view);
    }

    /** Loads the parser's comments with the context's settings, then reports prepared(). */
    void prepare(BaseDanmakuParser parser, DanmakuContext config);

    boolean isPrepared();

    void start();

    void pause();

    void resume();

    void release();

    void addDanmaku(BaseDanmaku item);

    /** Current time on the comment clock in ms. */
    long getCurrentTime();

    void setCallback(DrawHandler.Callback callback);

    void setOnDanmakuClickListener(OnDanmakuClickListener listener);

    void showFPS(boolean show);

    void enableDanmakuDrawingCache(boolean enable);
}
