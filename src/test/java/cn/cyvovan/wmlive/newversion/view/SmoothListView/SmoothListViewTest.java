/*
 * Builds a SmoothListView with three text rows in a plain activity and counts the calls made to
 * its refresh and load-more listener. Touch events are fed straight to onTouchEvent, and the
 * footer is reached through the list's wrapping adapter. The tests check how often each callback
 * fires as the pull distance and the load-more state change.
 */
package cn.cyvovan.wmlive.newversion.view.SmoothListView;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/**
 * Pull-down refresh and footer load-more of the list used by OkHttpSmoothListViewFragment.
 */
@RunWith(RobolectricTestRunner.class)
public class SmoothListViewTest {

    private SmoothListView list;
    /**
     * Counters raised by the listener; JUnit builds a fresh instance per test, so each test starts
     * both at zero.
     */
    private int refreshes;
    private int loads;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new SmoothListView(activity);
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
                Arrays.asList("a", "b", "c")));
        list.setSmoothListViewListener(new SmoothListView.ISmoothListViewListener() {
            @Override
            public void onRefresh() {
                refreshes++;
            }

            @Override
            public void onLoadMore() {
                loads++;
            }
        });
        activity.setContentView(list);
    }

    /**
     * Feeds one event straight to the list's own touch handling, bypassing dispatch, at x 10 and
     * the given y. The event is recycled once it has been handled.
     */
    private void touch(int action, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent ev = MotionEvent.obtain(now, now, action, 10, y, 0);
        list.onTouchEvent(ev);
        ev.recycle();
    }

    private View footer() {
        // The wrapping adapter hands back the footer view itself for the last position.
        return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
    }

    @Test
    public void pullPastTriggerRefreshesOnceAndShortPullDoesNot() {
        touch(MotionEvent.ACTION_DOWN, 0);
        // A 20-pixel pull stays short of the refresh trigger, so releasing it calls nothing.
        touch(MotionEvent.ACTION_MOVE, 20);
        touch(MotionEvent.ACTION_UP, 20);
        assertEquals(0, refreshes);

        touch(MotionEvent.ACTION_DOWN, 0);
        // A 400-pixel pull passes the trigger, so releasing it calls onRefresh exactly once.
        touch(MotionEvent.ACTION_MOVE, 400);
        touch(MotionEvent.ACTION_UP, 400);
        assertEquals(1, refreshes);
    }

    @Test
    public void footerLoadsOnceUntilStoppedAndNeverAfterLastPage() {
        footer().performClick();
        // The second click comes while the first load is still running and is ignored, so the
        // count stays at 1.
        footer().performClick();
        assertEquals(1, loads);

        // stopLoadMore ends the load in progress, so the next footer click starts another load.
        list.stopLoadMore();
        footer().performClick();
        assertEquals(2, loads);

        // After finishMore the footer starts no more loads, so the click leaves the count at 2.
        list.finishMore();
        footer().performClick();
        assertEquals(2, loads);
    }
}
