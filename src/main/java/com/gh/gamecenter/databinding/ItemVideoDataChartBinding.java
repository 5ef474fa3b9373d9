/*
 * Exposes the chart card's title view and line chart as typed fields. There is no variable, so
 * callers fill both views directly after bind.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * A chart card of the video data page: the chart title and the line chart.
 */
public abstract class ItemVideoDataChartBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView chartTitleTv;
    /**
     * Its data and styling are never set by this binding, only by code holding the field.
     */
    @NonNull
    public final com.github.mikephil.charting.charts.LineChart lineChart;

    protected ItemVideoDataChartBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView chartTitleTv
        , com.github.mikephil.charting.charts.LineChart lineChart) {
        super(_bindingComponent, _root, _localFieldCount);
        this.chartTitleTv = chartTitleTv;
        this.lineChart = lineChart;
    }

    /**
     * Uses the default component and casts the looked-up binding, so the view must be the root of
     * item_video_data_chart.
     */
    public static ItemVideoDataChartBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemVideoDataChartBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemVideoDataChartBinding) bind(component, view, R.layout.item_video_data_chart);
    }
}
