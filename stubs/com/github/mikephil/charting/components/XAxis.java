// Stand-in for MPAndroidChart's XAxis: where the x labels go, how many, the space before the first
// entry (in x units) and the colour of the vertical grid lines.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        TOP,
        BOTTOM
    }

    private XAxisPosition position = XAxisPosition.TOP;
    private int labelCount = 6;
    private float spaceMin;
    private int gridColor = Color.LTGRAY;

    public XAxisPosition getPosition() {
        return position;
    }

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public void setLabelCount(int labelCount) {
        // Kept unclamped, unlike MPAndroidChart, which holds the label count between 2 and 25.
        this.labelCount = labelCount;
    }

    public float getSpaceMin() {
        return spaceMin;
    }

    public void setSpaceMin(float spaceMin) {
        this.spaceMin = spaceMin;
    }

    public int getGridColor() {
        return gridColor;
    }

    public void setGridColor(int gridColor) {
        this.gridColor = gridColor;
    }
}
