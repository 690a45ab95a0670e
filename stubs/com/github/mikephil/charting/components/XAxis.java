/*
 * Stand-in for MPAndroidChart, a chart renderer that is not served here: it keeps the chart's
 * data and settings as the app hands them over, and draws nothing.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * Keeps only the value formatter; position, minimum and label rotation are ignored.
 */
public class XAxis extends AxisBase {
    public enum XAxisPosition {
        BOTTOM
    }

    private IAxisValueFormatter valueFormatter;

    public void setAxisMinValue(float min) {
    }

    public void setPosition(XAxisPosition position) {
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    public void setLabelRotationAngle(float angle) {
    }
}
