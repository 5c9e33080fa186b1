/*
 * Extends the MPAndroidChart Entry with two string labels for the x and y values. The constructor
 * passes the integer x and y to Entry, which holds them as floats, and stores the labels beside
 * them.
 */
package cn.cyvovan.wmlive.entity;

import com.github.mikephil.charting.data.Entry;

public class XYAxisEntry extends Entry {

    String Xaxis;

    public String getXaxis() {
        return Xaxis;
    }

    public void setXaxis(String xaxis) {
        Xaxis = xaxis;
    }

    public String getYaxis() {
        return Yaxis;
    }

    public void setYaxis(String yaxis) {
        Yaxis = yaxis;
    }

    String Yaxis;

    public XYAxisEntry(String pXaxis, String pYYaxis, int x, int y) {
        super(x, y);
        Xaxis = pXaxis;
        Yaxis = pYYaxis;
    }
}
