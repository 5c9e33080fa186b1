/*
 * Stand-in for the DanmakuFlameMaster bullet-comment library, which no registry serves: loads a comment source for a parser.
 */
package master.flame.danmaku.danmaku.loader;

import java.io.InputStream;

import master.flame.danmaku.danmaku.parser.IDataSource;

public interface ILoader {

    void load(InputStream stream) throws IllegalDataException;

    /** The loaded source, or null before a load. */
    IDataSource<?> getDataSource();
}
