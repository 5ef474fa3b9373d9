// Stand-in for MPAndroidChart's AxisBase: what both axes of a LineChart share (label text, label step,
// label formatter, axis line). Sizes and offsets are in dp.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase extends ComponentBase {

    private int textColor = Color.BLACK;
    private float textSize = 10f;
    private float xOffset = 5f;
    private float yOffset = 5f;
    private float granularity = 1f;
    private boolean drawAxisLine = true;
    private ValueFormatter valueFormatter;

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        // Kept as given, unlike MPAndroidChart, which clamps the size to 6..24 dp and converts it
        // to pixels.
        this.textSize = textSize;
    }

    public float getXOffset() {
        return xOffset;
    }

    public void setXOffset(float xOffset) {
        this.xOffset = xOffset;
    }

    public float getYOffset() {
        return yOffset;
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }

    public float getGranularity() {
        return granularity;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    public void setDrawAxisLine(boolean enabled) {
        this.drawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    /** The formatter for the labels; null writes the plain number. */
    public ValueFormatter getValueFormatter() {
        // Null until set, unlike MPAndroidChart, which then creates a default formatter.
        return valueFormatter;
    }

    public void setValueFormatter(ValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }
}
