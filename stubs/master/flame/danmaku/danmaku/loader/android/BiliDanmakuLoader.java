/*
 * Stand-in for the DanmakuFlameMaster bullet-comment library, which no registry serves: loads the XML comment stream that BiliDanmukuParser reads.
 */
package master.flame.danmaku.danmaku.loader.android;

import java.io.InputStream;

import master.flame.danmaku.danmaku.loader.ILoader;
import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.danmaku.parser.IDataSource;
import master.flame.danmaku.danmaku.parser.android.AndroidFileSource;

public class BiliDanmakuLoader implements ILoader {

    private AndroidFileSource dataSource;

    @Override
    public void load(InputStream stream) throws IllegalDataException {
        if (stream == null) {
            throw new IllegalDataException("no comment stream");
        }
        dataSource = new AndroidFileSource(stream);
    }

    @Override
    public IDataSource<?> getDataSource() {
        return dataSource;
    }
}
