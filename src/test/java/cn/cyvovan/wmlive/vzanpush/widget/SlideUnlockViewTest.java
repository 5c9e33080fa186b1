/*
 * Drives SlideUnlockView with synthetic touch gestures on a measured and laid-out bar, and records
 * every value its unlock listener reports. Each slide sends a down, one move and an up at the same
 * height, so the result depends only on where the touch starts and where it lets go. Once
 * unlocked, the view keeps that state across slides until reset is called.
 */
package cn.cyvovan.wmlive.vzanpush.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SlideUnlockViewTest {

    // A 500 x 50 bar: the knob is 50 wide, so it travels 450 and unlocks from 360 on.
    private SlideUnlockView view;
    /**
     * One entry per listener call, in order, so its size counts how many slides the view took.
     */
    private final List<Boolean> results = new ArrayList<>();

    @Before
    public void setUp() {
        view = new SlideUnlockView(RuntimeEnvironment.getApplication());
        // Measure and layout give the view its 500 by 50 size; an unlaid view would have zero
        // width and no knob travel.
        view.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 500, 50);
        view.setOnUnLockListener(new SlideUnlockView.OnUnLockListener() {
            @Override
            public void setUnLocked(boolean isUnLock) {
                results.add(isUnLock);
            }
        });
    }

    private void slide(float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        // Down, move and up share one down time and are 50 ms apart, so the view sees them as one
        // gesture; x 25 falls inside the 50-wide knob at the left edge.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 25, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, toX, 25, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 25, 0));
    }

    @Test
    public void slideToTheEndUnlocksAndStaysUntilReset() {
        // A move from 25 to 480 covers 455, more than the 360 needed, so the listener reports
        // true.
        slide(25, 480);
        assertEquals(1, results.size());
        assertTrue(results.get(0));

        // Once unlocked a new slide is not taken.
        slide(25, 480);
        assertEquals(1, results.size());

        view.reset();
        slide(25, 480);
        assertEquals(2, results.size());
    }

    @Test
    public void letGoShortOfTheThresholdStaysLocked() {
        slide(25, 25 + 350); // 350 of 450 travelled: under 80%
        assertEquals(1, results.size());
        assertFalse(results.get(0));
    }

    @Test
    public void touchNotStartingOnTheKnobMovesNothing() {
        // Starting at 200 is past the knob, so the listener is not called at all, not even with
        // false.
        slide(200, 495);
        assertTrue(results.isEmpty());
    }
}
