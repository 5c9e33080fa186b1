/*
 * Turns camera-surface input into focus and zoom requests. Accelerometer samples spaced at least
 * 500 ms apart are compared. Enough large motion followed by a run of still samples fires
 * onAutoFocus. Touch events go through a ScaleGestureDetector for whole zoom steps and a
 * GestureDetector for tap-to-focus. mListener is used without a null check, so set it before
 * calling onResume or forwarding touches.
 */
package com.vellevik.live.publisher;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

public class CameraFocusManager extends GestureDetector.SimpleOnGestureListener implements SensorEventListener, ScaleGestureDetector.OnScaleGestureListener {
    private static final String TAG = "CameraFocusManager";
    private static final float FOCUS_MOTION_THRESHOLD = 0.5f;
    private static final long FOCUS_MOTION_TIME_GAP = 500L; // 500 ms
    private static final byte MAX_STATIC_DELAY = 2;
    private static final byte MAX_LARGE_MOTION_CNT = 4;

    public interface OnCameraSurfaceGestureListener {
        public void onTouchFocus(float x, float y);
        public void onScale(int scaleFactor);
        public void onAutoFocus();
    }

    public CameraFocusManager(Context context) {
        mContext = context;
        mGestureDetector = new GestureDetector(mContext, this);
        mSensorManager = (SensorManager)mContext.getSystemService(Context.SENSOR_SERVICE);
        mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mScaleGestureDetector = new ScaleGestureDetector(mContext, this);
    }

    public void setOnCameraSurfaceGestureListener(OnCameraSurfaceGestureListener listener) {
        mListener = listener;
    }

    /**
     * Pairs with onResume; the accelerometer delivers samples only between the two.
     */
    public void onPause() {
        mSensorManager.unregisterListener(this);
    }

    public void onResume() {
        mSensorManager.registerListener(this, mAccelerometer, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor == null || event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
            return;
        }

        // The first sample only records the baseline and the time.
        if (mLastStaticTime == 0) {
            mX = event.values[0];
            mY = event.values[1];
            mZ = event.values[2];
            mLastStaticTime = SystemClock.uptimeMillis();
            return;
        }

        long now = SystemClock.uptimeMillis();
        // Early samples are skipped without moving the baseline, so each delta spans at least 500
        // ms.
        if (now - mLastStaticTime < FOCUS_MOTION_TIME_GAP) {
            return;
        }

        mLastStaticTime = now;

        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        double delta = Math.sqrt(Math.pow(x - mX, 2) + Math.pow(y - mY, 2) + Math.pow(z - mZ, 2));
        mX = x;
        mY = y;
        mZ = z;

        if (delta >= FOCUS_MOTION_THRESHOLD) {
            // The compound assignment truncates to int. Example: count 3 with delta 1.3 adds 2.6,
            // giving 5.
            mMoveLargeCnt += delta / FOCUS_MOTION_THRESHOLD;
            mStaticCnt = 0;
            return;
        }

        // After a large movement followed by a few static samples, trigger autofocus.
        mStaticCnt += 1;
        // The third still sample in a row decides. With count above 4, focus fires and both
        // counters reset. Otherwise only the motion count resets, so still samples keep piling up.
        if (mStaticCnt > MAX_STATIC_DELAY) {
            if (mMoveLargeCnt > MAX_LARGE_MOTION_CNT) {
                mMoveLargeCnt = 0;
                mStaticCnt = 0;
                mListener.onAutoFocus();
                Log.d("sensor", "do focus!!!!");
            } else {
                mMoveLargeCnt = 0;
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    @Override
    public boolean onScale(ScaleGestureDetector scaleDetector) {
        float currentSpan = scaleDetector.getCurrentSpan();  //当前两点的距离
        // One zoom step per 10 pixels of change in span.
        float scaleFactor = (currentSpan - mPreviousScaleSpan) / 10;

        Log.d(TAG, String.format("pre = %f, cur = %f, scale = %f", mPreviousScaleSpan, currentSpan, scaleFactor));

        // The baseline moves by whole steps only, so the remainder carries over. Example: from 100
        // to 127 gives 2.7, which reports 2 and moves the baseline to 120. Then 131 gives 1.1,
        // which reports 1 and moves it to 130.
        mPreviousScaleSpan += (int)scaleFactor * 10;

        mListener.onScale((int)scaleFactor);

        // Returning false leaves the detector's own span reference in place; this class tracks its
        // own baseline.
        return false;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector scaleDetector) {
        // Sets the baseline for the gesture; returning true lets onScale calls follow.
        mPreviousScaleSpan = scaleDetector.getCurrentSpan();
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector scaleDetector) {
        // do nothing;
    }

    /**
     * Both detectors see every event, so a pinch and a tap are each recognized.
     */
    public void onTouchEvent(MotionEvent event) {
        mScaleGestureDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Raw screen coordinates, not coordinates relative to the view.
        mListener.onTouchFocus(e.getRawX(), e.getRawY());
        return true;
    }

    private SensorManager mSensorManager;
    private Sensor mAccelerometer;
    private Context mContext;
    private GestureDetector mGestureDetector;
    private ScaleGestureDetector mScaleGestureDetector;
    private OnCameraSurfaceGestureListener mListener;
    private int mMoveLargeCnt = 0;
    private int mStaticCnt = 0;
    private long mLastStaticTime = 0;
    private float mPreviousScaleSpan = 0;
    /**
     * Last accepted accelerometer sample, used as the baseline for the next delta.
     */
    private float mX, mY, mZ;
}
