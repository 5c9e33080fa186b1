/*
 * Stand-in for the MPAndroidChart library, which no registry serves: what the line chart reads of a data set.
 */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

public interface ILineDataSet {

    String getLabel();

    /** Points in the order they were given. */
    List<Entry> getEntries();

    int getEntryCount();

    int getColor();

    /** Line width in dp. */
    float getLineWidth();

    LineDataSet.Mode getMode();

    boolean isDrawValuesEnabled();

    int getCircleColor();

    /** Circle radius in dp. */
    float getCircleRadius();

    boolean isDrawCircleHoleEnabled();

    /** Hole radius in dp; a hole as large as the circle or larger is not drawn. */
    float getCircleHoleRadius();

    int getCircleHoleColor();
}
