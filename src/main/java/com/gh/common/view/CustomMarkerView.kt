/*
 * Chart marker bubble: the MarkerView constructor inflates the layout, so the value TextView can
 * be found as a field at once, and setEntry writes the highlighted point's value into it.
 */
package com.gh.common.view

import android.content.Context
import android.widget.TextView
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.steam.app.R

/**
 * Marker of the video data line chart: a small bubble with the value of the highlighted point.
 */
class CustomMarkerView(context: Context) : MarkerView(context, R.layout.layout_custom_marker_view) {

    private val valueTv: TextView = findViewById(R.id.marker_value_tv)

    /** Shows the value of entry; the chart's values are whole counts. */
    fun setEntry(entry: Entry) {
        // toInt truncates, so a y of 12.9 shows as "12".
        valueTv.text = entry.y.toInt().toString()
    }
}
