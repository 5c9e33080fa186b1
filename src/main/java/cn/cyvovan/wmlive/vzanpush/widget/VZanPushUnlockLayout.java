/*
 * Lock-screen overlay: tapping the layout toggles a slide-to-unlock control, and showing it
 * reports a locked state to the listener and starts a three-second one-shot timer that hides the
 * slider again. Completing the slide hides the whole layout, reports an unlocked state and stops
 * the timer; every slide result is forwarded through unLocked. show makes the layout and slider
 * visible, starts the timer and resets the slider. The timer task casts the context to Activity to
 * run its changes on the UI thread.
 */
package cn.cyvovan.wmlive.vzanpush.widget;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.cyvovan.wmlive.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 滑动解锁
 */

public class VZanPushUnlockLayout extends LinearLayout {

    private Context mContext;
    private SlideUnlockView slideUnlockView;

    public VZanPushUnlockLayout(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public VZanPushUnlockLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    private void init() {
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_vzanpush_unlock, null);

        // A tap on a hidden slider shows it, reports the lock and starts the auto-hide timer; a
        // tap on a visible slider stops the timer and makes it INVISIBLE, which keeps its space in
        // the layout.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (slideUnlockView.getVisibility() != VISIBLE) {
                    slideUnlockView.setVisibility(VISIBLE);

                    if (mLockScreenListener != null) {
                        mLockScreenListener.lockState(true);
                    }

                    startTimeCount();
                } else {
                    stopTimeCount();
                    slideUnlockView.setVisibility(INVISIBLE);
                }
            }
        });
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);


        slideUnlockView = (SlideUnlockView) linearLayout.findViewById(R.id.slideUnlockView);
        slideUnlockView.setOnUnLockListener(new SlideUnlockView.OnUnLockListener() {
            @Override
            public void setUnLocked(boolean isUnLock) {

                // Only a successful slide hides the layout, while the listener's unLocked receives
                // both true and false results.
                if (isUnLock) {
                    VZanPushUnlockLayout.this.setVisibility(GONE);
                    mLockScreenListener.lockState(false);

                    stopTimeCount();

                }

                if (mLockScreenListener != null) {
                    mLockScreenListener.unLocked(isUnLock);
                }
            }
        });

        this.addView(linearLayout, linearLayoutParams);
    }


    TimerTask mTimerTask;
    Timer mTimer;

    /**
     * One-shot timer: each call builds a new Timer and task that fire once after 3000 ms.
     */
    void startTimeCount() {
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // If a tap has already hidden the slider, the timer run changes nothing.
                        if (slideUnlockView.getVisibility() != VISIBLE) {
                            return;
                        }
                        // The auto-hide uses GONE, unlike the tap, which uses INVISIBLE, and
                        // reports the locked state again.
                        slideUnlockView.setVisibility(GONE);

                        if (mLockScreenListener != null) {
                            mLockScreenListener.lockState(true);
                        }

                    }
                });
            }
        };
        mTimer.schedule(mTimerTask, 3000);
    }

    /**
     * Cancels the pending auto-hide; the fields stay set until the next startTimeCount replaces
     * them.
     */
    void stopTimeCount() {

        if (mTimer != null) {

            mTimer.cancel();
        }

        if (mTimerTask != null) {

            mTimerTask.cancel();
        }

    }

    /**
     * Shows the layout locked with the slider up, starts the three-second auto-hide, then returns
     * the slider to its start position.
     */
    public void show() {
        VZanPushUnlockLayout.this.setVisibility(VISIBLE);
        mLockScreenListener.lockState(true);
        slideUnlockView.setVisibility(VISIBLE);
        startTimeCount();
        slideUnlockView.reset();
    }

    public void setLockScreenListener(LockScreenListener lockScreenListener) {
        this.mLockScreenListener = lockScreenListener;
    }

    LockScreenListener mLockScreenListener;

    /**
     * lockState(true) is reported when the slider is shown or auto-hidden and lockState(false)
     * after a successful slide; unLocked carries every slide result.
     */
    public interface LockScreenListener {
        void unLocked(boolean unLocked);

        void lockState(boolean isLock);
    }

}
