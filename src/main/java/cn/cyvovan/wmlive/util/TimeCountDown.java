package cn.cyvovan.wmlive.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A countdown on the main thread: after start() the listener gets the time left at once and then
 * every interval, and onFinish once no time is left.
 */
public class TimeCountDown {

    public interface TimeListener {
        /**
         * @param millisecond time left, in milliseconds
         */
        void onInterval(long millisecond);

        void onFinish();
    }

    private long mTotalTime;
    private long mIntervalTime = 1000;
    private long mStopTimeInFuture;
    private boolean mRunning;
    private TimeListener mListener;
    /**
     * The main looper runs the listener on the UI thread, whichever thread calls start.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // A tick that runs after cancel does nothing.
            if (!mRunning) {
                return;
            }
            // elapsedRealtime is not moved by wall-clock changes and keeps counting in deep sleep.
            long left = mStopTimeInFuture - SystemClock.elapsedRealtime();
            if (left <= 0) {
                mRunning = false;
                if (mListener != null) {
                    mListener.onFinish();
                }
                return;
            }
            if (mListener != null) {
                mListener.onInterval(left);
            }
            // The last wait is shortened to the time left. Example: 2500 ms with a 1000 ms
            // interval ticks at 2500, 1500 and 500, then finishes 500 ms later.
            mHandler.postDelayed(this, Math.min(mIntervalTime, left));
        }
    };

    public void setTotalTime(long totalTime) {
        this.mTotalTime = totalTime;
    }

    /**
     * Milliseconds between two ticks; values below 1 are taken as 1.
     */
    public void setIntervalTime(long intervalTime) {
        this.mIntervalTime = Math.max(1, intervalTime);
    }

    public void setTimerLiener(TimeListener listener) {
        this.mListener = listener;
    }

    /**
     * Starts (or restarts) counting down the total time from now.
     */
    public void start() {
        // Removing the queued tick keeps a restart from running two chains at once.
        mHandler.removeCallbacks(mTick);
        // A total of 0 or less makes the first tick call onFinish without any onInterval.
        mStopTimeInFuture = SystemClock.elapsedRealtime() + mTotalTime;
        mRunning = true;
        mHandler.post(mTick);
    }

    /**
     * Stops the countdown without calling onFinish.
     */
    public void cancel() {
        mRunning = false;
        mHandler.removeCallbacks(mTick);
    }

    public boolean isRunning() {
        return mRunning;
    }
}
