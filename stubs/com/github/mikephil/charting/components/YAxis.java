// Stand-in for MPAndroidChart's YAxis: the value range (the data's unless a minimum/maximum is set),
// the number of labels, horizontal grid lines and the axis line (colour, and width through b(float),
// which the app calls right after the colour).
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class YAxis extends AxisBase {

    private boolean drawGridLines = true;
    private int axisLineColor = Color.GRAY;
    private float axisLineWidth = 1f;
    private int labelCount = 6;
    private boolean forceLabels;
    private Float axisMinimum;
    private Float axisMaximum;

    public void setDrawGridLines(boolean enabled) {
        this.drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    public void setAxisLineColor(int axisLineColor) {
        this.axisLineColor = axisLineColor;
    }

    /** Sets the axis line width in dp. */
    public void b(float width) {
        this.axisLineWidth = width;
    }

    public float getAxisLineWidth() {
        return axisLineWidth;
    }

    /** The number of labels, spread evenly from the minimum to the maximum; force is kept only. */
    public void setLabelCount(int count, boolean force) {
        // Kept unclamped, unlike MPAndroidChart, which holds the count between 2 and 25.
        this.labelCount = count;
        this.forceLabels = force;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public boolean isForceLabelsEnabled() {
        return forceLabels;
    }

    /** The set minimum, or NaN when the data decides. */
    public float getAxisMinimum() {
        // MPAndroidChart's getter instead returns the minimum it computed from the data when none
        // is set.
        return axisMinimum == null ? Float.NaN : axisMinimum;
    }

    public void setAxisMinimum(float axisMinimum) {
        this.axisMinimum = axisMinimum;
    }

    /** The set maximum, or NaN when the data decides. */
    public float getAxisMaximum() {
        return axisMaximum == null ? Float.NaN : axisMaximum;
    }

    public void setAxisMaximum(float axisMaximum) {
        this.axisMaximum = axisMaximum;
    }
}
