/*
 * Stand-in for the DanmakuFlameMaster bullet-comment library, which no registry serves: comments read from a stream.
 */
package master.flame.danmaku.danmaku.parser.android;

import java.io.IOException;
import java.io.InputStream;

import master.flame.danmaku.danmaku.parser.IDataSource;

public class AndroidFileSource implements IDataSource<InputStream> {

    private InputStream stream;

    public AndroidFileSource(InputStream stream) {
        this.stream = stream;
    }

    @Override
    public InputStream data() {
        return stream;
    }

    @Override
    public void release() {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException ignored) {
                // nothing more to free
            }
            stream = null;
        }
    }
}
