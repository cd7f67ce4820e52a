/*
 * Stand-in for the chart library's combined chart view (MPAndroidChart 3.x is not served here).
 * It draws each line data set as a straight polyline, x scaled from the x axis minimum to maximum
 * and y from the left axis minimum to maximum; no labels, grid, legend, circles or curves.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

public class CombinedChart extends View {
    private final ComponentBase description = new ComponentBase();
    private final ComponentBase legend = new ComponentBase();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CombinedData data;

    public enum DrawOrder {
        BAR, BUBBLE, CANDLE, LINE, SCATTER
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public ComponentBase getDescription() {
        return description;
    }

    public ComponentBase getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    /**
     * These setters and setDrawOrder do nothing here, while in the library each changes how the
     * chart draws or responds to touch.
     */
    public void setDrawGridBackground(boolean enabled) {
    }

    public void setDrawBarShadow(boolean enabled) {
    }

    public void setHighlightFullBarEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setDrawOrder(DrawOrder[] order) {
    }

    /**
     * Only keeps the data: callers invalidate the chart to draw it.
     */
    public void setData(CombinedData data) {
        this.data = data;
    }

    public CombinedData getData() {
        return data;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getLineData() == null) return;
        // Uses only the bounds set on the axes, which start at 0 and 1. The library computes any
        // unset bound from the data.
        float xSpan = xAxis.getAxisMaximum() - xAxis.getAxisMinimum();
        float ySpan = axisLeft.getAxisMaximum() - axisLeft.getAxisMinimum();
        if (xSpan <= 0 || ySpan <= 0) return;
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        for (LineDataSet set : data.getLineData().getDataSets()) {
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getLineWidth() * getResources().getDisplayMetrics().density);
            List<Entry> entries = set.getEntries();
            for (int i = 1; i < entries.size(); i++) {
                Entry from = entries.get(i - 1), to = entries.get(i);
                canvas.drawLine(
                        getPaddingLeft() + (from.getX() - xAxis.getAxisMinimum()) / xSpan * width,
                        getPaddingTop() + (axisLeft.getAxisMaximum() - from.getY()) / ySpan * height,
                        getPaddingLeft() + (to.getX() - xAxis.getAxisMinimum()) / xSpan * width,
                        getPaddingTop() + (axisLeft.getAxisMaximum() - to.getY()) / ySpan * height,
                        paint);
            }
        }
    }
}
