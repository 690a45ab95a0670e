/*
 * Stand-in for MPAndroidChart, a chart renderer that is not served here: it keeps the chart's
 * data and settings as the app hands them over, and draws nothing.
 */
package com.github.mikephil.charting.components;

public abstract class AxisBase {
}
