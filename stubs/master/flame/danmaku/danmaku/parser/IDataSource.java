/*
 * Stand-in for the DanmakuFlameMaster bullet-comment library, which no registry serves: where a parser reads comments from.
 */
package master.flame.danmaku.danmaku.parser;

public interface IDataSource<T> {

    T data();

    void release();
}
