/*
 * Stand-in for the chart library's x axis (MPAndroidChart 3.x is not served here).
 */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        BOTH_SIDED
    }

    /**
     * Ignored; the library moves the axis labels.
     */
    public void setPosition(XAxisPosition position) {
    }
}
