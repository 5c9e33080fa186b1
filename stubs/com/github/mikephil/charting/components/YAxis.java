/*
 * Stand-in for the MPAndroidChart library, which no registry serves: a vertical axis, at the chart's left or right; it leaves 10% of the data range free above
 * the largest value unless its maximum is fixed.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    /** Which side the axis is drawn on. */
    public enum AxisDependency {
        LEFT,
        RIGHT
    }

    private final AxisDependency side;

    public YAxis(AxisDependency side) {
        this.side = side;
    }

    public AxisDependency getAxisDependency() {
        return side;
    }

    @Override
    protected float spaceTop() {
        return 0.1f;
    }
}
