/*
 * Stand-in for the DanmakuFlameMaster bullet-comment library, which no registry serves: comments kept in time order (comments of equal time keep the order they were added in).
 */
package master.flame.danmaku.danmaku.model.android;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;

public class Danmakus implements IDanmakus {

    private final List<BaseDanmaku> list = new ArrayList<>();

    @Override
    public synchronized boolean addItem(BaseDanmaku item) {
        if (item == null) {
            return false;
        }
        int i = list.size();
        while (i > 0 && list.get(i - 1).getTime() > item.getTime()) {
            i--;
        }
        list.add(i, item);
        return true;
    }

    @Override
    public synchronized boolean removeItem(BaseDanmaku item) {
        return list.remove(item);
    }

    @Override
    public synchronized int size() {
        return list.size();
    }

    @Override
    public synchronized boolean isEmpty() {
        return list.isEmpty();
    }

    @Override
    public synchronized BaseDanmaku first() {
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public synchronized BaseDanmaku last() {
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    @Override
    public synchronized void clear() {
        list.clear();
    }

    @Override
    public synchronized List<BaseDanmaku> items() {
        return new ArrayList<>(list);
    }
}
