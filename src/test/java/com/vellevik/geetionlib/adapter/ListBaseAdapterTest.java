/*
 * Checks how ListBaseAdapter's state adds or drops a footer row in getCount and getView, using two
 * of the app's subclasses. With PayAdapter, the load-more state adds one position after the data,
 * and the empty-item state leaves the footer as the only position. The less-than-one-page state
 * with no data counts 0. RelayUserAdapter with no data counts 0 in both the no-more and no-data
 * states.
 */
package com.vellevik.geetionlib.adapter;

import android.widget.FrameLayout;

import cn.cyvovan.wmlive.adapter.PayAdapter;
import cn.cyvovan.wmlive.entity.PayTypeEntity;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.newversion.adapter.RelayUserAdapter;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

/**
 * The paging states of the list adapter, through the app's adapters.
 */
@RunWith(RobolectricTestRunner.class)
public class ListBaseAdapterTest {

    /**
     * The rows only need distinct ids; the icon is a framework drawable.
     */
    private static PayTypeEntity pay(int id) {
        return new PayTypeEntity(id, "pay" + id, "tag", android.R.drawable.ic_menu_add);
    }

    @Test
    public void footerRowFollowsTheState() {
        PayAdapter adapter = new PayAdapter(RuntimeEnvironment.getApplication());
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        adapter.addData(Arrays.asList(pay(1), pay(2)));

        // A fresh adapter shows rows only.
        assertEquals(2, adapter.getCount());

        adapter.setState(ListBaseAdapter.STATE_LOAD_MORE);
        assertEquals(3, adapter.getCount());
        // The extra position 2 has no item, and getView returns the adapter's own footer view
        // there, while data position 0 gets a different view.
        assertNull(adapter.getItem(2));
        assertSame(adapter.getView(2, null, parent), adapter.getFooterView());
        assertNotSame(adapter.getFooterView(), adapter.getView(0, null, parent));

        // The list fragments take a count of 1 as "nothing loaded": the footer alone.
        adapter.clear();
        adapter.setState(ListBaseAdapter.STATE_EMPTY_ITEM);
        assertEquals(1, adapter.getCount());

        // After clear there are no rows and this state adds no footer, so the count drops from 1
        // to 0.
        adapter.setState(ListBaseAdapter.STATE_LESS_ONE_PAGE);
        assertEquals(0, adapter.getCount());
    }

    @Test
    public void anAdapterWithoutFooterCountsOnlyItsRows() {
        RelayUserAdapter adapter = new RelayUserAdapter(RuntimeEnvironment.getApplication(), new TopicEntity());

        adapter.setState(ListBaseAdapter.STATE_NO_MORE);
        assertEquals(0, adapter.getCount());
        adapter.setState(ListBaseAdapter.STATE_NO_DATA);
        assertEquals(0, adapter.getCount());
    }
}
