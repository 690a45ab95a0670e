/*
 * Stand-in for MPAndroidChart, a chart renderer that is not served here: it keeps the chart's
 * data and settings as the app hands them over, and draws nothing.
 */
package com.github.mikephil.charting.data;

public class Entry {
    private final float x;
    private final float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
