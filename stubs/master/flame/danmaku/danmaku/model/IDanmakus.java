/*
 * Stand-in for the DanmakuFlameMaster bullet-comment library, which no registry serves: a set of comments ordered by their time.
 */
package master.flame.danmaku.danmaku.model;

import java.util.List;

public interface IDanmakus {

    boolean addItem(BaseDanmaku item);

    boolean removeItem(BaseDanmaku item);

    int size();

    boolean isEmpty();

    /** The earliest comment, or null. */
    BaseDanmaku first();

    /** The latest comment, or null. */
    BaseDanmaku last();

    void clear();

    /** A copy of the comments, in time order. */
    List<BaseDanmaku> items();
}
