/*
 * Stand-in for the MPAndroidChart library, which no registry serves: an axis: its range, where its labels go and how they read. Label positions are worked out
 * by computeAxis from the data's range: with forced labels, exactly the label count evenly spread;
 * otherwise at most that many, at a round step (1, 2 or 5 times a power of ten, and no smaller than
 * the granularity when one is set).
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.Locale;

public abstract class AxisBase extends ComponentBase {

    private int labelCount = 6;
    private boolean forceLabels;
    private boolean drawGridLines = true;
    private boolean drawAxisLine = true;
    private final int gridColor = Color.rgb(200, 200, 200);
    private final int axisLineColor = Color.GRAY;
    private boolean customMinimum;
    private float granularity;
    private IAxisValueFormatter valueFormatter;

    /** Label positions and range from the last computeAxis. */
    public float[] mEntries = new float[0];
    public int mDecimals;
    public float mAxisMinimum;
    public float mAxisMaximum;
    public float mAxisRange;

    /** Count is kept between 2 and 25; force spreads exactly that many over the range. */
    public void setLabelCount(int count, boolean force) {
        this.labelCount = Math.max(2, Math.min(25, count));
        this.forceLabels = force;
    }

    public void setDrawGridLines(boolean enabled) {
        this.drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawAxisLine(boolean enabled) {
        this.drawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public int getGridColor() {
        return gridColor;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    /** Fixes the start of the axis instead of taking the data's smallest value. */
    public void setAxisMinimum(float min) {
        customMinimum = true;
        mAxisMinimum = min;
        mAxisRange = Math.abs(mAxisMaximum - mAxisMinimum);
    }

    /** Smallest step between labels; 0 or less for none. */
    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    /** The formatter set, or one printing the value with the decimals its label step needs. */
    public IAxisValueFormatter getValueFormatter() {
        if (valueFormatter != null) {
            return valueFormatter;
        }
        return new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return String.format(Locale.US, "%." + Math.max(0, axis.mDecimals) + "f", value);
            }
        };
    }

    /** Label text of entry i. */
    public String getFormattedLabel(int index) {
        if (index < 0 || index >= mEntries.length) {
            return "";
        }
        String label = getValueFormatter().getFormattedValue(mEntries[index], this);
        return label == null ? "" : label;
    }

    /** Share of the data range added above the largest value. */
    protected float spaceTop() {
        return 0f;
    }

    /** Works out the range and label positions for data spanning dataMin to dataMax. */
    public void computeAxis(float dataMin, float dataMax) {
        float min = customMinimum ? mAxisMinimum : dataMin;
        float max = Math.max(min, dataMax);
        float range = max - min;
        max += (range == 0 ? Math.max(1f, Math.abs(max)) : range) * spaceTop();
        if (max - min == 0) {
            max += 1;
            if (!customMinimum) {
                min -= 1;
            }
        }
        mAxisMinimum = min;
        mAxisMaximum = max;
        mAxisRange = max - min;

        int count = labelCount;
        if (forceLabels) {
            float step = mAxisRange / (count - 1);
            mEntries = new float[count];
            for (int i = 0; i < count; i++) {
                mEntries[i] = min + i * step;
            }
            mDecimals = decimalsOf(step);
            return;
        }
        double step = roundUp(mAxisRange / (count - 1));
        if (granularity > 0 && step < granularity) {
            step = granularity;
        }
        double first = Math.ceil(min / step) * step;
        double last = Math.floor(max / step) * step;
        int n = 0;
        for (double v = first; v <= last + step * 1e-6; v += step) {
            n++;
        }
        mEntries = new float[n];
        for (int i = 0; i < n; i++) {
            mEntries[i] = (float) (first + i * step);
        }
        mDecimals = decimalsOf(step);
    }

    /** The round step (1, 2 or 5 times a power of ten) at or above the given one. */
    private static double roundUp(double raw) {
        if (raw <= 0 || Double.isNaN(raw) || Double.isInfinite(raw)) {
            return 1;
        }
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double fraction = raw / magnitude;
        double nice = fraction <= 1 ? 1 : fraction <= 2 ? 2 : fraction <= 5 ? 5 : 10;
        return nice * magnitude;
    }

    private static int decimalsOf(double step) {
        if (step <= 0 || step >= 1) {
            return 0;
        }
        return (int) Math.ceil(-Math.log10(step));
    }
}
