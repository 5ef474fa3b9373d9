// Stand-in for MPAndroidChart's LineDataSet: the entries of one line and how LineChart draws it
// (colour, width, circles, curve mode, fill). The highlight settings are kept; nothing is
// highlighted here, since the chart takes no touches.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet {

    public enum Mode {
        LINEAR,
        HORIZONTAL_BEZIER
    }

    private final List<Entry> values;
    private final String label;
    private int color = Color.DKGRAY;
    private float lineWidth = 1f;
    private boolean drawCircles = true;
    private boolean drawCircleHole = true;
    private float circleRadius = 4f;
    private float circleHoleRadius = 2f;
    private int circleHoleColor = Color.WHITE;
    private Mode mode = Mode.LINEAR;
    private boolean drawHorizontalHighlightIndicator = true;
    private float[] highlightDash;
    private int highLightColor = Color.GRAY;
    private float highlightLineWidth = 1f;
    private boolean drawFilled;
    private Drawable fillDrawable;

    public LineDataSet(List<Entry> values, String label) {
        this.values = values == null ? new ArrayList<Entry>() : values;
        this.label = label;
    }

    public List<Entry> getValues() {
        return values;
    }

    public int getEntryCount() {
        return values.size();
    }

    public String getLabel() {
        return label;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float lineWidth) {
        // Stored as given, unlike MPAndroidChart, which converts the width from dp to pixels.
        this.lineWidth = lineWidth;
    }

    public void setDrawCircles(boolean drawCircles) {
        this.drawCircles = drawCircles;
    }

    public boolean isDrawCirclesEnabled() {
        return drawCircles;
    }

    public void setDrawCircleHole(boolean drawCircleHole) {
        this.drawCircleHole = drawCircleHole;
    }

    public boolean isDrawCircleHoleEnabled() {
        return drawCircleHole;
    }

    public float getCircleRadius() {
        return circleRadius;
    }

    public void setCircleRadius(float circleRadius) {
        // Stored as given, unlike MPAndroidChart, which converts it from dp to pixels and ignores
        // radii below 1.
        this.circleRadius = circleRadius;
    }

    public float getCircleHoleRadius() {
        return circleHoleRadius;
    }

    public void setCircleHoleRadius(float circleHoleRadius) {
        this.circleHoleRadius = circleHoleRadius;
    }

    public int getCircleHoleColor() {
        return circleHoleColor;
    }

    public void setCircleHoleColor(int circleHoleColor) {
        this.circleHoleColor = circleHoleColor;
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setDrawHorizontalHighlightIndicator(boolean enabled) {
        this.drawHorizontalHighlightIndicator = enabled;
    }

    public boolean isHorizontalHighlightIndicatorEnabled() {
        return drawHorizontalHighlightIndicator;
    }

    /** Keeps the dash of the highlight line: {lineLength, spaceLength, phase}. */
    public void enableDashedHighlightLine(float lineLength, float spaceLength, float phase) {
        // Only the numbers are kept, unlike MPAndroidChart, which builds a DashPathEffect from
        // them.
        this.highlightDash = new float[]{lineLength, spaceLength, phase};
    }

    /** The dash given to enableDashedHighlightLine, or null for a solid line. */
    public float[] getHighlightDash() {
        return highlightDash;
    }

    public int getHighLightColor() {
        return highLightColor;
    }

    public void setHighLightColor(int highLightColor) {
        this.highLightColor = highLightColor;
    }

    public float getHighlightLineWidth() {
        return highlightLineWidth;
    }

    public void setHighlightLineWidth(float highlightLineWidth) {
        // Stored as given, unlike MPAndroidChart, which converts it from dp to pixels.
        this.highlightLineWidth = highlightLineWidth;
    }

    public void setDrawFilled(boolean drawFilled) {
        this.drawFilled = drawFilled;
    }

    public boolean isDrawFilledEnabled() {
        return drawFilled;
    }

    public Drawable getFillDrawable() {
        return fillDrawable;
    }

    public void setFillDrawable(Drawable fillDrawable) {
        this.fillDrawable = fillDrawable;
    }
}
