/*
 * Drives an XRefreshView under Robolectric with synthetic drags and checks whether a refresh is
 * reported and whether isRefreshing follows. A listener records each onRefresh flag in refreshes,
 * and the tests assert on that list. JUnit builds a new instance for each test, so each test
 * starts with an empty list.
 */
package com.vellevik.uikit.refreshview;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
// A plain Application: these widgets need none of the app's start-up.
public class XRefreshViewTest {

    private final List<Boolean> refreshes = new ArrayList<>();

    /**
     * A view that has not been measured has zero size, so the view is laid out at 480 by 800
     * before any drag, and the child fills that whole area.
     */
    private XRefreshView newLaidOutView() {
        Application app = RuntimeEnvironment.getApplication();
        XRefreshView view = new XRefreshView(app);
        view.addView(new View(app), new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        view.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                refreshes.add(isPullDown);
            }
        });
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
        return view;
    }

    /**
     * Sends a DOWN, ten MOVEs 10 ms apart and an UP, all at x 100. They go through
     * dispatchTouchEvent, so the view's own touch handling decides the outcome.
     */
    private static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            // The steps are equal and end at toY: from 50 to 600 each step is 55, giving 105, 160,
            // ... 600.
            float y = fromY + (toY - fromY) * i / 10f;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void pullingPastHeaderAndReleasingRefreshes() {
        XRefreshView view = newLaidOutView();

        drag(view, 50, 600);

        assertEquals(1, refreshes.size());
        assertTrue(refreshes.get(0));
        assertTrue(view.isRefreshing());
        view.stopRefresh();
        assertFalse(view.isRefreshing());
    }

    @Test
    public void shortPullOrDisabledViewDoesNotRefresh() {
        XRefreshView view = newLaidOutView();

        // A 40-pixel pull comes first, then the long pull that refreshes in the test above, this
        // time on a disabled view; neither may reach the listener.
        drag(view, 50, 90);
        view.setEnabled(false);
        drag(view, 50, 600);

        assertTrue(refreshes.isEmpty());
        assertFalse(view.isRefreshing());
    }
}
