/*
 * Feeds a RecyclerView with video statistics: an overview card and line charts for fan count and
 * daily play count. getItemViewType picks a card type from which field of each VideoDataItem is
 * set, and onCreateViewHolder inflates the matching binding. onBindViewHolder either binds the
 * overview, or turns the item's label-to-count map into labels and values through splitEntries.
 * initLineChart then styles and fills an MPAndroidChart LineChart. The y-axis scale comes from
 * roundToLeadingDigit applied to the largest value.
 */
package com.gh.gamecenter.video.data

import android.content.Context
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.gh.common.util.SpanBuilder
import com.gh.common.view.CustomMarkerView
import com.gh.gamecenter.baselist.ListAdapter
import com.gh.gamecenter.databinding.ItemVideoDataChartBinding
import com.gh.gamecenter.databinding.ItemVideoDataOverviewBinding
import com.gh.gamecenter.entity.VideoDataItem
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.fenrovio.assistant.HaloApp
import com.steam.app.R

class VideoDataAdapter(context: Context) : ListAdapter<VideoDataItem>(context) {

    /**
     * Overridden only to make the method public so VideoDataFragment can pass in the loaded list.
     */
    public override fun setData(list: List<VideoDataItem>?) {
        super.setData(list)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_OVERVIEW -> {
                val binding: ItemVideoDataOverviewBinding = DataBindingUtil.inflate(mLayoutInflater, R.layout.item_video_data_overview, parent, false)
                VideoDataOverviewViewHolder(binding)
            }
            TYPE_FANS_CHART -> {
                val binding: ItemVideoDataChartBinding = DataBindingUtil.inflate(mLayoutInflater, R.layout.item_video_data_chart, parent, false)
                VideoDataFansChartViewHolder(binding)
            }
            else -> {
                val binding: ItemVideoDataChartBinding = DataBindingUtil.inflate(mLayoutInflater, R.layout.item_video_data_chart, parent, false)
                VideoDataPlayCountChartViewHolder(binding)
            }
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * The checks run in order. An item with an overview is an overview card even if it also
     * carries fans data, and an item with neither becomes a play-count chart.
     */
    override fun getItemViewType(position: Int): Int {
        val data = dataList[position]

        return when {
            data.videoDataOverView != null -> {
                TYPE_OVERVIEW
            }
            data.videoFans != null -> {
                TYPE_FANS_CHART
            }
            else -> {
                TYPE_PLAY_COUNT_CHART
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = dataList[position]
        if (holder is VideoDataOverviewViewHolder) {
            holder.binding.videoDataOverView = data.videoDataOverView
            // The highlight color covers characters 3 to 8, the "10:00" in the text.
            holder.binding.updateTimeTv.text = SpanBuilder("每天 10:00 更新昨日数据")
                    .setForegroundColor(HaloApp.getInstance().application, 3, 8, R.color.text_FEDD26)
                    .getSpannable()
        } else if (holder is VideoDataFansChartViewHolder) {
            holder.binding.chartTitleTv.text = "粉丝量"
            // The fans holder is created only for items whose videoFans is non-null, so the
            // assertion holds on this path.
            val splitData = splitEntries(data.videoFans!!)
            initLineChart(holder.binding.lineChart, splitData.first, splitData.second)
        } else if (holder is VideoDataPlayCountChartViewHolder) {
            holder.binding.chartTitleTv.text = "日播放量"
            val splitData = splitEntries(data.videoPlay!!)
            initLineChart(holder.binding.lineChart, splitData.first, splitData.second)
        }
    }

    /**
     * Rebuilds the whole chart on every bind, so a recycled holder does not keep the previous
     * item's data or axis settings.
     */
    private fun initLineChart(chart: LineChart, xAxisLables: ArrayList<String>, ylabels: ArrayList<Int>) {
        chart.w()
        // Each point's x is its list index, the same index the x-axis formatter uses to look up
        // its label.
        val yAxisEntryS = ArrayList<Entry>().apply {
            ylabels.forEachIndexed { index, value ->
                add(Entry(index.toFloat(), value.toFloat()))
            }
        }

        val dataSet = LineDataSet(yAxisEntryS, "").apply {
            color = ContextCompat.getColor(mContext, R.color.text_2E96FF)
            lineWidth = 2f
            setDrawCircles(true)
            setDrawCircleHole(true)
            circleRadius = 1.5f
            circleHoleRadius = 4f
            circleHoleColor = ContextCompat.getColor(mContext, R.color.text_FFB84F)
            mode = LineDataSet.Mode.HORIZONTAL_BEZIER
            setDrawHorizontalHighlightIndicator(false)
            enableDashedHighlightLine(20f, 10f, 0f)
            highLightColor = ContextCompat.getColor(mContext, R.color.text_FFEACC)
            highlightLineWidth = 1f
            setDrawFilled(true)
            fillDrawable = ContextCompat.getDrawable(mContext, R.drawable.bg_chart_fill)
        }

        chart.xAxis.apply {
            position = XAxis.XAxisPosition.BOTTOM
            // A granularity of 1 keeps labels on whole indexes, one per point.
            granularity = 1f
            labelCount = xAxisLables.size
            setDrawAxisLine(false)
            textColor = ContextCompat.getColor(mContext, R.color.text_999999)
            textSize = 10f
            yOffset = 14f
            spaceMin = 2f
            gridColor = ContextCompat.getColor(mContext, R.color.text_f5f5f5)
            // x 轴坐标显示对应位置的标签
            valueFormatter = object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    // Positions with no matching label, such as the extra room added by spaceMin,
                    // get an empty label.
                    return xAxisLables.getOrNull(value.toInt()) ?: ""
                }
            }
        }


        chart.axisLeft.apply {
            chart.axisRight.isEnabled = false

            setDrawGridLines(false)
            setDrawAxisLine(true)
            axisLineColor = ContextCompat.getColor(mContext, R.color.text_f5f5f5)
            b(1f)
            // An empty list gives 0. For a largest value of 55, the step is 50 and the axis runs
            // from just under 0 to 100 with three evenly spaced labels. A value is always below
            // twice its leading-digit rounding (199 gives 100, so the axis goes to 200), which
            // keeps the top point inside the chart. A series whose maximum is 0 uses a step of 1
            // and a top of 2.
            val maxValue = roundToLeadingDigit(ylabels.max() ?: 0)
            granularity = if (maxValue == 0) 1f else maxValue.toFloat()
            setLabelCount(3, true)
            axisMinimum = -0.01f
            axisMaximum = if (maxValue != 0) 2f * maxValue else 2f
            textColor = ContextCompat.getColor(mContext, R.color.text_999999)
            textSize = 11f
            xOffset = 8f
            valueFormatter = object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    // Labels are truncated to whole numbers, so the -0.01 bottom shows as 0.
                    return value.toInt().toString()
                }
            }
        }

        val lineData = LineData(dataSet).apply {
            setDrawValues(false)
        }
        chart.legend.isEnabled = false
        chart.description = Description().apply {
            isEnabled = false
        }
        // The marker is given the chart so it can be placed against it when a value is
        // highlighted.
        val mv = CustomMarkerView(mContext).apply {
            chartView = chart
        }
        chart.marker = mv

        chart.apply {
            setDrawBorders(false)
            setScaleEnabled(false)
            setNoDataText("暂无数据")
            setExtraBottomOffset(1f)
            data = lineData
        }
        // Animates both axes, 500 ms each, after the data is set.
        chart.animateXY(500, 500)
    }

    // 拆分成图表需要的横轴标签和纵轴数值
    private fun splitEntries(map: LinkedHashMap<String, Int>): Pair<ArrayList<String>, ArrayList<Int>> {
        val xAxisLabels = arrayListOf<String>()
        val yAxisLabels = arrayListOf<Int>()
        // Iteration follows the map's insertion order, so label i and value i come from the same
        // entry and keep the order the data arrived in.
        map.forEach { entry ->
            xAxisLabels.add(entry.key)
            yAxisLabels.add(entry.value)
        }
        return Pair(xAxisLabels, yAxisLabels)
    }

    /**
     *  将一个数值约整到第一位，如 12->10   55->50 923-900
     */
    private fun roundToLeadingDigit(value: Int): Int {
        // Keeps the first character and replaces every later one with 0: 923 becomes 900, and 7
        // stays 7. For a negative value the first character is the minus sign, so -55 becomes
        // "-00", which parses to 0.
        val numberStr = value.toString()
        val formatValue = StringBuffer()
        var index = 0
        numberStr.toCharArray().forEach { char ->
            if (index == 0) {
                formatValue.append(char)
            } else {
                formatValue.append("0")
            }
            index++
        }
        return formatValue.toString().toInt()
    }

    /**
     * The fans and play-count holders share one binding type. Separate classes let
     * onBindViewHolder tell them apart with is checks.
     */
    class VideoDataOverviewViewHolder(val binding: ItemVideoDataOverviewBinding) :
            RecyclerView.ViewHolder(binding.root)

    class VideoDataFansChartViewHolder(val binding: ItemVideoDataChartBinding) :
            RecyclerView.ViewHolder(binding.root)

    class VideoDataPlayCountChartViewHolder(val binding: ItemVideoDataChartBinding) :
            RecyclerView.ViewHolder(binding.root)

    /**
     * View types returned by getItemViewType and matched in onCreateViewHolder.
     */
    companion object {
        const val TYPE_OVERVIEW = 0
        const val TYPE_FANS_CHART = 1
        const val TYPE_PLAY_COUNT_CHART = 2
    }
}
