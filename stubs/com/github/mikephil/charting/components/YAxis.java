/*
 * Stand-in for the MPAndroidChart library, which no registry serves: a vertical axis, at the chart's left or right; it leaves 10% of the data range free above
 * the largest value.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    @Override
    protected float spaceTop() {
        return 0.1f;
    }
}
