// Stand-in for MPAndroidChart's MarkerView: a view inflated from a layout that a chart keeps as its
// marker. The chart takes no touches here, so nothing is highlighted and the marker is not drawn.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.Chart;

public class MarkerView extends RelativeLayout {

    /**
     * Held directly, unlike MPAndroidChart, which keeps the chart in a WeakReference.
     */
    private Chart chartView;

    public MarkerView(Context context, int layoutResource) {
        super(context);
        if (layoutResource != 0) {
            LayoutInflater.from(context).inflate(layoutResource, this);
        }
    }

    public Chart getChartView() {
        return chartView;
    }

    public void setChartView(Chart chartView) {
        this.chartView = chartView;
    }
}
