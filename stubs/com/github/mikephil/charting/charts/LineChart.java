/*
 * Stand-in for MPAndroidChart, a chart renderer that is not served here: it keeps the chart's
 * data and settings as the app hands them over, and draws nothing.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.LineData;

/**
 * Draws nothing and ignores the animation, drag, scale, range, centering and highlight calls,
 * which the real LineChart applies.
 */
public class LineChart extends View {
    private final XAxis xAxis = new XAxis();
    private LineData data;
    private Description description;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(LineData data) {
        this.data = data;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public void animateX(int durationMillis) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setVisibleXRangeMaximum(float maxXRange) {
    }

    public void centerViewTo(float xValue, float yValue, Object axis) {
    }

    public void highlightValue(Object highlight) {
    }
}
