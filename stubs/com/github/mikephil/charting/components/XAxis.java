/*
 * Stand-in for the MPAndroidChart library, which no registry serves: the horizontal axis. Its labels sit at whole steps (granularity 1) unless set otherwise,
 * since x values are positions of the points.
 */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    /** Where the labels go. */
    public enum XAxisPosition {
        TOP,
        BOTTOM,
        BOTH_SIDED,
        TOP_INSIDE,
        BOTTOM_INSIDE
    }

    /**
     * Bottom by default here; MPAndroidChart's XAxis starts at TOP.
     */
    private XAxisPosition position = XAxisPosition.BOTTOM;

    public XAxis() {
        setGranularity(1f);
    }

    public void setPosition(XAxisPosition position) {
        this.position = position == null ? XAxisPosition.BOTTOM : position;
    }

    public XAxisPosition getPosition() {
        return position;
    }
}
