/*
 * Stand-in for the MPAndroidChart library, which no registry serves: what every chart view has: its description, the marker over the picked point, the text shown
 * without data, and the grow-in animation.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.highlight.Highlight;

public abstract class Chart extends View {

    protected final Description mDescription = new Description();
    protected IMarker mMarker;
    protected Highlight mHighlighted;
    protected String mNoDataText = "No chart data available.";
    /** Share of each value's height drawn, 0 to 1, moved by animateY. */
    protected float mPhaseY = 1f;
    private ValueAnimator animatorY;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public Description getDescription() {
        return mDescription;
    }

    public void setMarker(IMarker marker) {
        this.mMarker = marker;
    }

    public void setNoDataText(String text) {
        this.mNoDataText = text;
    }

    /** Picks a point (null clears it) and redraws. */
    public void highlightValue(Highlight highlight) {
        this.mHighlighted = highlight;
        invalidate();
    }

    /** Grows the values from the bottom of the axis to their height over the given time. */
    public void animateY(int durationMillis) {
        if (animatorY != null) {
            animatorY.cancel();
        }
        animatorY = ValueAnimator.ofFloat(0f, 1f);
        animatorY.setDuration(Math.max(0, durationMillis));
        animatorY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhaseY = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mPhaseY = 0f;
        animatorY.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animatorY != null) {
            animatorY.cancel();
            mPhaseY = 1f;
        }
        super.onDetachedFromWindow();
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }
}
