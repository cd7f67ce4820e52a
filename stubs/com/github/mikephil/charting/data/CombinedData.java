/*
 * Stand-in for the chart library's combined data (MPAndroidChart 3.x is not served here): holds
 * line data only, and computes its bounds from the entries.
 */
package com.github.mikephil.charting.data;

public class CombinedData {
    private LineData lineData;

    public void setData(LineData lineData) {
        this.lineData = lineData;
    }

    public LineData getLineData() {
        return lineData;
    }

    /**
     * These bounds are computed from the entries on each call, while the library returns bounds
     * cached at the last data change.
     */
    public float getXMax() {
        float max = -Float.MAX_VALUE;
        for (LineDataSet set : lineData.getDataSets())
            for (Entry entry : set.getEntries())
                max = Math.max(max, entry.getX());
        return max;
    }

    public float getYMin() {
        float min = Float.MAX_VALUE;
        for (LineDataSet set : lineData.getDataSets())
            for (Entry entry : set.getEntries())
                min = Math.min(min, entry.getY());
        return min;
    }

    public float getYMax() {
        float max = -Float.MAX_VALUE;
        for (LineDataSet set : lineData.getDataSets())
            for (Entry entry : set.getEntries())
                max = Math.max(max, entry.getY());
        return max;
    }
}
