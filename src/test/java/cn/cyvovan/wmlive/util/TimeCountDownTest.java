/*
 * Checks TimeCountDown against the main looper's fake clock. Each test builds one with a total and
 * a 1000 ms interval, records every onInterval value and counts onFinish calls, then advances the
 * looper. A new test instance per test keeps ticks and finished empty at the start.
 */
package cn.cyvovan.wmlive.util;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TimeCountDownTest {

    private final List<Long> ticks = new ArrayList<>();
    private int finished;

    private TimeCountDown countDown(long total) {
        TimeCountDown countDown = new TimeCountDown();
        countDown.setTotalTime(total);
        countDown.setIntervalTime(1000);
        countDown.setTimerLiener(new TimeCountDown.TimeListener() {
            @Override
            public void onInterval(long millisecond) {
                ticks.add(millisecond);
            }

            @Override
            public void onFinish() {
                finished++;
            }
        });
        return countDown;
    }

    @Test
    public void ticksEverySecondWithTimeLeftThenFinishesOnce() {
        countDown(3000).start();
        // 5 s of looper time passes the 3 s total, so every tick and the finish run: 3000 at
        // start, then 2000 and 1000, with no tick at 0.
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);

        List<Long> expected = new ArrayList<>();
        expected.add(3000L);
        expected.add(2000L);
        expected.add(1000L);
        assertEquals(expected, ticks);
        assertEquals(1, finished);
    }

    @Test
    public void cancelStopsTicksWithoutFinish() {
        TimeCountDown countDown = countDown(3000);
        countDown.start();
        // After 1 s the 3000 and 2000 ticks have run. Cancelling then means the next 5 s give no
        // tick and no finish, which leaves 2 ticks and 0 finishes.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        countDown.cancel();
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);

        assertEquals(2, ticks.size());
        assertEquals(0, finished);
    }
}
