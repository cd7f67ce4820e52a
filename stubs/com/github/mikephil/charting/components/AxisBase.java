/*
 * Stand-in for the chart library's axis base (MPAndroidChart 3.x is not served here): the axis
 * bounds are kept for drawing; labels, grid and axis lines are not drawn.
 */
package com.github.mikephil.charting.components;

public class AxisBase extends ComponentBase {
    private float minimum;
    /**
     * Bounds start at 0 and 1, whereas the library computes unset bounds from the data.
     */
    private float maximum = 1f;

    public void setDrawGridLines(boolean enabled) {
    }

    public void setDrawAxisLine(boolean enabled) {
    }

    public void setCenterAxisLabels(boolean enabled) {
    }

    public void setTextColor(int color) {
    }

    public void setLabelCount(int count, boolean force) {
    }

    public void setGranularity(float granularity) {
    }

    public void setAxisMinimum(float minimum) {
        this.minimum = minimum;
    }

    public void setAxisMaximum(float maximum) {
        this.maximum = maximum;
    }

    public float getAxisMinimum() {
        return minimum;
    }

    public float getAxisMaximum() {
        return maximum;
    }
}
