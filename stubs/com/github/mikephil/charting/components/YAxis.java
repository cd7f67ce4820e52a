/*
 * Stand-in for the chart library's y axis (MPAndroidChart 3.x is not served here).
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    /**
     * Only LEFT here; the library also has RIGHT.
     */
    public enum AxisDependency {
        LEFT
    }
}
