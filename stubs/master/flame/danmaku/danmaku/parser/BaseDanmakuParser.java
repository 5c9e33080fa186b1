/*
 * Stand-in for the DanmakuFlameMaster bullet-comment library, which no registry serves: turns a data source into comments, once, when the view asks for them.
 */
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;

public abstract class BaseDanmakuParser {

    protected IDataSource<?> mDataSource;
    protected DanmakuContext mContext;
    private IDanmakus danmakus;

    public BaseDanmakuParser load(IDataSource<?> source) {
        this.mDataSource = source;
        return this;
    }

    public BaseDanmakuParser setConfig(DanmakuContext context) {
        this.mContext = context;
        return this;
    }

    /** The parsed comments; parsing happens on the first call and frees the source. */
    public synchronized IDanmakus getDanmakus() {
        if (danmakus == null) {
            IDanmakus parsed = parse();
            danmakus = parsed == null ? new Danmakus() : parsed;
            if (mDataSource != null) {
                mDataSource.release();
                mDataSource = null;
            }
        }
        return danmakus;
    }

    protected abstract IDanmakus parse();
}
