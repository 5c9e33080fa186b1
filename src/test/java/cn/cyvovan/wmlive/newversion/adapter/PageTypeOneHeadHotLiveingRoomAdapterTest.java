package cn.cyvovan.wmlive.newversion.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import cn.cyvovan.wmlive.entity.ColumnHotEntity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PageTypeOneHeadHotLiveingRoomAdapterTest {

    /**
     * The header views give the adapter their list, then clear, refill and pass that same list
     * to refresh: the rows must be the refilled ones, not an emptied list.
     */
    @Test
    public void refreshWithTheSharedListKeepsItsRows() {
        List<ColumnHotEntity> lists = new ArrayList<>();
        PageTypeOneHeadHotLiveingRoomAdapter adapter =
                new PageTypeOneHeadHotLiveingRoomAdapter(RuntimeEnvironment.getApplication(), lists);

        // refresh gets the very list the adapter already holds, so it must not empty its own list
        // before reading the argument.
        lists.clear();
        ColumnHotEntity first = new ColumnHotEntity();
        lists.add(first);
        lists.add(new ColumnHotEntity());
        adapter.refresh(lists);

        assertEquals(2, adapter.getCount());
        // assertSame: the rows are the given objects, not copies.
        assertSame(first, adapter.getItem(0));
    }
}
