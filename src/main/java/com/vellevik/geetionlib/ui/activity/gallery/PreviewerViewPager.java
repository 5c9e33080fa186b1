package com.vellevik.geetionlib.ui.activity.gallery;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

// Intercepts touch events only while interception is enabled; when it gets enabled,
// a synthetic down event is fed to the pager first so its drag state starts fresh.
public class PreviewerViewPager extends ViewPager {

    private boolean isInterceptable = false;
    private boolean isTransition = false;

    public PreviewerViewPager(Context context) {
        super(context);
    }

    public PreviewerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Each new gesture starts with interception off, so the owner must re-enable it during
        // every gesture.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            isInterceptable = false;
        }
        if (isTransition) {
            // Action 0 is ACTION_DOWN. It resets the pager's drag origin to the current point so
            // that moves it missed earlier do not count.
            MotionEvent obtain = MotionEvent.obtain(0, 0, 0, ev.getX(), ev.getY(), 0);
            super.onInterceptTouchEvent(obtain);
            isTransition = false;
        }
        // While interception is off, MOVE events never reach the pager, so it cannot start
        // tracking a drag.
        boolean intercept = ev.getAction() != MotionEvent.ACTION_MOVE || isInterceptable == true ? super.onInterceptTouchEvent(ev) : false;
        return isInterceptable & intercept;
    }

    public void isInterceptable(boolean interceptable) {
        // Only an off-to-on switch arms the synthetic down event; repeated enabling does not.
        if (!isInterceptable && interceptable == true)
            isTransition = true;
        this.isInterceptable = interceptable;
    }
}
