/*
 * Checks how RecyclerAdapter orders a pinned top item, data inserted at the head and a load-more
 * status row. Adapter is a minimal subclass that makes blank view holders. It records every item
 * the base class passes to addDataFilter, so the test can see which data went through the filter
 * and in what order.
 */
package com.vellevik.uikit.refrechrecyclerview.adapter;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
// A plain Application: the adapter needs none of the app's start-up.
public class RecyclerAdapterTest {

    static class Adapter extends RecyclerAdapter<String> {
        final List<String> filtered = new ArrayList<>();

        Adapter() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        public BaseViewHolder<String> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
            return new BaseViewHolder<String>(new View(parent.getContext())) {
            };
        }

        @Override
        public void addDataFilter(String data) {
            filtered.add(data);
        }
    }

    /** A chat's pinned topic header stays first when older messages are put at the head. */
    @Test
    public void pinnedTopStaysAboveItemsInsertedAtHead() {
        Adapter adapter = new Adapter();
        adapter.add("new");
        adapter.addTop("topic");
        adapter.addAll(Arrays.asList("old1", "old2"), 0);
        adapter.openLoadMore();

        // Positions after setup: 0 is the top item, 1 and 2 are old1 and old2, and 3 is new.
        // Position 4 is the status row added by openLoadMore, which has no data.
        assertEquals("topic", adapter.getPositionData(0));
        assertEquals("old1", adapter.getPositionData(1));
        assertEquals("new", adapter.getPositionData(3));
        assertNull(adapter.getPositionData(4));
        assertEquals(RecyclerAdapter.STATUS_TYPE, adapter.getItemViewType(4));
        // The filter saw items in the order they were added, new first. getData keeps list order
        // with the head inserts first, and holds neither the top item nor the status row.
        assertEquals(Arrays.asList("new", "old1", "old2"), adapter.filtered);
        assertEquals(Arrays.asList("old1", "old2", "new"), adapter.getData());
    }
}
