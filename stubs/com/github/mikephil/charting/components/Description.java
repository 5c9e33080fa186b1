/*
 * Stand-in for the MPAndroidChart library, which no registry serves: a line of text drawn at the chart's bottom right (nothing while its text is empty).
 */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {

    /**
     * Starts empty, so nothing is drawn; MPAndroidChart's default text is "Description Label".
     */
    private String text = "";

    public void setText(String text) {
        this.text = text == null ? "" : text;
    }

    public String getText() {
        return text;
    }
}
