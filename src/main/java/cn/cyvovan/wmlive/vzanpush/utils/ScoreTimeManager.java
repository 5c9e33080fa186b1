/*
 * Runs a once-per-second minutes:seconds game clock that counts down or up and reports each value
 * through TimeCallback. setTime must be called before onDoingCounting. The ticks run on a
 * java.util.Timer thread, so each callback arrives off the caller's thread. stop cancels the
 * current timer.
 */
package cn.cyvovan.wmlive.vzanpush.utils;

import java.util.Timer;
import java.util.TimerTask;

public class ScoreTimeManager {

    /**
     * true counts up; false counts down.
     */
    boolean clockwise;
    /**
     * Current clock value, such as "12:05". Each tick rewrites it. It must split on ':' into two
     * integers.
     */
    String timeString;
    Timer timer;
    /**
     * true 表示正在进行计时
     */
    private boolean isTimeing = false;
    TimeCallback timeCallback;

    public ScoreTimeManager(TimeCallback timeCallback) {
        this.timeCallback = timeCallback;
    }

    public void setTime(final boolean clockwise, final String timeString) {
        this.clockwise = clockwise;
        this.timeString = timeString;
    }

    public boolean isTimeing() {
        return isTimeing;
    }

    public void onDoingCounting() {
        // Reports the starting value straight away. The first change comes after one second.
        timeCallback.callTime(timeString);
        // Each call creates a new Timer and replaces this field. stop cancels only the timer held
        // here.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (!clockwise) {
                    //倒时间处理

                    String[] times = timeString.split(":");
                    int leftValue = Integer.valueOf(times[0]);
                    int rightValue = Integer.valueOf(times[1]);
                    // Countdown steps: "1:05" becomes "1:04", and "1:00" becomes "0:59" in the
                    // next branch. Once both parts are 0, the clock reports "0:00" and end.
                    if (rightValue > 0) {
                        isTimeing = true;
                        rightValue -= 1;
                        timeString = leftValue + ":" + (rightValue >= 10 ? rightValue : ("0" + rightValue));
                        timeCallback.callTime(timeString);
                    } else if (rightValue == 0 && leftValue > 0) {
                        isTimeing = true;
                        leftValue -= 1;
                        rightValue = 59;
                        timeString = leftValue + ":" + rightValue;
                        timeCallback.callTime(timeString);
                    } else {
                        // The timer is not cancelled here. Each later tick takes this branch again
                        // and repeats "0:00" and end until stop is called.
                        isTimeing = false;
                        timeString = "0:00";
                        timeCallback.callTime(timeString);
                        //自动暂停倒时间
                        timeCallback.end();
                    }

                } else {

                    String[] times = timeString.split(":");
                    int leftValue = Integer.valueOf(times[0]);
                    int rightValue = Integer.valueOf(times[1]);


                    // Count-up steps: "2:09" becomes "2:10", and "2:59" becomes "3:00". Minutes
                    // have no upper limit.
                    if (rightValue < 59) {
                        isTimeing = true;
                        rightValue += 1;
                        timeString = leftValue + ":" + (rightValue >= 10 ? rightValue : ("0" + rightValue));
                        timeCallback.callTime(timeString);
                    } else if (rightValue >= 59) {
                        isTimeing = true;
                        leftValue += 1;
                        rightValue = 0;
                        timeString = leftValue + ":" + "0" + rightValue;
                        timeCallback.callTime(timeString);
                    }
                }
            }

        }, 1000, 1000);
    }

    /**
     * Can be called more than once. A later onDoingCounting resumes from the last timeString
     * unless setTime resets it.
     */
    public void stop() {
        isTimeing = false;

        if (timer != null) {
            timer.cancel();
        }
        timer = null;

    }

    /**
     * Stops the clock, then reports the value it stopped at through callAutoStop.
     */
    public void onAutoStop() {
        stop();
        if (timeCallback != null) {
            timeCallback.callAutoStop(timeString);
        }
    }

    public interface TimeCallback {
        void callTime(String timeString);

        void end();

        void callAutoStop(String timeString);
    }


}
