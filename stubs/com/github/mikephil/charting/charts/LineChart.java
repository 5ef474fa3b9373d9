// Stand-in for MPAndroidChart's LineChart: holds its data sets, axes, legend and description and draws
// them on a Canvas in onDraw: y labels (and grid lines) from the left axis's range, x labels at the
// granularity the x axis gives, each data set as a straight or horizontal-bezier path with its fill,
// circles and values, the borders and the legend. It takes no touches (no zoom, no highlight).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

public class LineChart extends Chart {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private boolean drawBorders;
    private boolean scaleEnabled = true;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Clears the chart: drops its data. The app calls it before setting a chart up again. */
    public void w() {
        setData(null);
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

    public void setDrawBorders(boolean enabled) {
        this.drawBorders = enabled;
        invalidate();
    }

    public boolean isDrawBordersEnabled() {
        return drawBorders;
    }

    /** Kept only: the chart does not zoom. */
    public void setScaleEnabled(boolean enabled) {
        this.scaleEnabled = enabled;
    }

    public boolean isScaleEnabled() {
        return scaleEnabled;
    }

    /**
     * Never draws the description or a marker, while MPAndroidChart draws an enabled description's
     * text in the bottom right corner.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float dp = getResources().getDisplayMetrics().density;
        LineData data = getData();
        if (data == null || data.getEntryCount() == 0) {
            textPaint.setColor(Color.GRAY);
            textPaint.setTextSize(12 * dp);
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(String.valueOf(getNoDataText()), getWidth() / 2f, getHeight() / 2f, textPaint);
            return;
        }

        // value ranges
        float dataXMin = Float.MAX_VALUE, dataXMax = -Float.MAX_VALUE;
        float dataYMin = Float.MAX_VALUE, dataYMax = -Float.MAX_VALUE;
        for (LineDataSet set : data.getDataSets()) {
            for (Entry e : set.getValues()) {
                dataXMin = Math.min(dataXMin, e.getX());
                dataXMax = Math.max(dataXMax, e.getX());
                dataYMin = Math.min(dataYMin, e.getY());
                dataYMax = Math.max(dataYMax, e.getY());
            }
        }
        float xMin = dataXMin - xAxis.getSpaceMin();
        float xMax = dataXMax > xMin ? dataXMax : xMin + 1f;
        // The range is exactly the data's own min and max; MPAndroidChart by default adds 10%
        // space above and below the data at each end that is not fixed.
        float yLow = Float.isNaN(axisLeft.getAxisMinimum()) ? dataYMin : axisLeft.getAxisMinimum();
        float yHigh = Float.isNaN(axisLeft.getAxisMaximum()) ? dataYMax : axisLeft.getAxisMaximum();
        if (yHigh <= yLow) {
            yHigh = yLow + 1f;
        }

        // content rectangle, after the labels
        float left = getPaddingLeft() + 4 * dp;
        float right = getWidth() - getPaddingRight() - 4 * dp;
        float top = getPaddingTop() + 4 * dp;
        float bottom = getHeight() - getPaddingBottom() - getExtraBottomOffset() * dp;
        float[] yValues = yLabelValues(yLow, yHigh);
        if (axisLeft.isEnabled()) {
            left += labelWidth(axisLeft, yValues, dp) + axisLeft.getXOffset() * dp;
        }
        if (axisRight.isEnabled()) {
            right -= labelWidth(axisRight, yValues, dp) + axisRight.getXOffset() * dp;
        }
        if (getLegend().isEnabled()) {
            bottom -= 16 * dp;
        }
        if (xAxis.isEnabled()) {
            float labelSpace = xAxis.getTextSize() * dp + xAxis.getYOffset() * dp;
            // Every position other than BOTTOM puts the labels above the content, while
            // MPAndroidChart also has inside and both-sided placements.
            if (xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                bottom -= labelSpace;
            } else {
                top += labelSpace;
            }
        }
        if (right <= left || bottom <= top) {
            return;
        }

        drawYAxis(canvas, axisLeft, yValues, yLow, yHigh, left, right, top, bottom, dp, true);
        // The right axis reuses the left axis's range and label values; in MPAndroidChart each
        // axis gets its own range from the data sets that depend on it.
        drawYAxis(canvas, axisRight, yValues, yLow, yHigh, left, right, top, bottom, dp, false);
        drawXAxis(canvas, dataXMin, dataXMax, xMin, xMax, left, right, top, bottom, dp);

        for (LineDataSet set : data.getDataSets()) {
            drawDataSet(canvas, data, set, xMin, xMax, yLow, yHigh, left, right, top, bottom, dp);
        }

        if (drawBorders) {
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setPathEffect(null);
            linePaint.setColor(Color.BLACK);
            linePaint.setStrokeWidth(dp);
            canvas.drawRect(left, top, right, bottom, linePaint);
        }

        if (getLegend().isEnabled()) {
            drawLegend(canvas, data, left, getHeight() - getPaddingBottom() - getExtraBottomOffset() * dp, dp);
        }
    }

    /**
     * Splits the range into exactly the label count with both ends included, so 0..100 with 5
     * labels gives 0, 25, 50, 75, 100; MPAndroidChart rounds the interval to a readable step
     * instead, so its labels need not fall on the ends.
     */
    private float[] yLabelValues(float yLow, float yHigh) {
        int count = Math.max(2, axisLeft.getLabelCount());
        float[] values = new float[count];
        for (int i = 0; i < count; i++) {
            values[i] = yLow + i * (yHigh - yLow) / (count - 1);
        }
        return values;
    }

    private static String label(AxisBase axis, float value) {
        return axis.getValueFormatter() != null ? axis.getValueFormatter().getFormattedValue(value) : String.valueOf(value);
    }

    private float labelWidth(YAxis axis, float[] values, float dp) {
        textPaint.setTextSize(axis.getTextSize() * dp);
        float width = 0;
        for (float v : values) {
            width = Math.max(width, textPaint.measureText(String.valueOf(label(axis, v))));
        }
        return width;
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float[] values, float yLow, float yHigh,
                           float left, float right, float top, float bottom, float dp, boolean isLeft) {
        if (!axis.isEnabled()) {
            return;
        }
        textPaint.setColor(axis.getTextColor());
        textPaint.setTextSize(axis.getTextSize() * dp);
        textPaint.setTextAlign(isLeft ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float textX = isLeft ? left - axis.getXOffset() * dp : right + axis.getXOffset() * dp;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setPathEffect(null);
        for (float v : values) {
            float y = bottom - (v - yLow) / (yHigh - yLow) * (bottom - top);
            if (axis.isDrawGridLinesEnabled()) {
                // Grid lines are always light gray here, ignoring the axis's grid color, which
                // MPAndroidChart uses.
                linePaint.setColor(Color.LTGRAY);
                linePaint.setStrokeWidth(dp);
                canvas.drawLine(left, y, right, y, linePaint);
            }
            canvas.drawText(String.valueOf(label(axis, v)), textX, y + axis.getTextSize() * dp / 3f, textPaint);
        }
        if (axis.isDrawAxisLineEnabled()) {
            linePaint.setColor(axis.getAxisLineColor());
            linePaint.setStrokeWidth(axis.getAxisLineWidth() * dp);
            float x = isLeft ? left : right;
            canvas.drawLine(x, top, x, bottom, linePaint);
        }
    }

    private void drawXAxis(Canvas canvas, float dataXMin, float dataXMax, float xMin, float xMax,
                           float left, float right, float top, float bottom, float dp) {
        if (!xAxis.isEnabled()) {
            return;
        }
        float step = xAxis.getGranularity() > 0 ? xAxis.getGranularity() : 1f;
        float start = (float) Math.ceil(dataXMin / step) * step;
        int count = (int) Math.floor((dataXMax - start) / step) + 1;
        if (xAxis.getLabelCount() > 0 && count > xAxis.getLabelCount()) {
            step *= (float) Math.ceil(count / (double) xAxis.getLabelCount());
        }
        boolean atBottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float textY = atBottom ? bottom + xAxis.getYOffset() * dp + xAxis.getTextSize() * dp
                : top - xAxis.getYOffset() * dp;
        textPaint.setColor(xAxis.getTextColor());
        textPaint.setTextSize(xAxis.getTextSize() * dp);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setPathEffect(null);
        for (float v = start; v <= dataXMax + step / 1000f; v += step) {
            float x = left + (v - xMin) / (xMax - xMin) * (right - left);
            linePaint.setColor(xAxis.getGridColor());
            linePaint.setStrokeWidth(dp);
            // X grid lines are drawn whatever the axis's grid line setting, while MPAndroidChart
            // draws them only when grid lines are enabled on the x axis.
            canvas.drawLine(x, top, x, bottom, linePaint);
            canvas.drawText(String.valueOf(label(xAxis, v)), x, textY, textPaint);
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            // Fixed gray, with the stroke width left over from the grid lines; MPAndroidChart uses
            // the x axis's own axis line color and width.
            linePaint.setColor(Color.GRAY);
            float y = atBottom ? bottom : top;
            canvas.drawLine(left, y, right, y, linePaint);
        }
    }

    private void drawDataSet(Canvas canvas, LineData data, LineDataSet set, float xMin, float xMax,
                             float yLow, float yHigh, float left, float right, float top, float bottom, float dp) {
        List<Entry> values = set.getValues();
        if (values.isEmpty()) {
            return;
        }
        int visible = Math.max(1, (int) Math.ceil(phaseX * values.size()));
        float[] xs = new float[visible];
        float[] ys = new float[visible];
        for (int i = 0; i < visible; i++) {
            Entry e = values.get(i);
            // Animates each point up from the bottom of the axis range, while MPAndroidChart
            // multiplies the y value itself by phaseY, so its lines grow from zero.
            float y = yLow + (e.getY() - yLow) * phaseY;
            xs[i] = left + (e.getX() - xMin) / (xMax - xMin) * (right - left);
            ys[i] = bottom - (y - yLow) / (yHigh - yLow) * (bottom - top);
        }

        Path path = new Path();
        path.moveTo(xs[0], ys[0]);
        for (int i = 1; i < visible; i++) {
            if (set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                float midX = xs[i - 1] + (xs[i] - xs[i - 1]) / 2f;
                path.cubicTo(midX, ys[i - 1], midX, ys[i], xs[i], ys[i]);
            } else {
                path.lineTo(xs[i], ys[i]);
            }
        }

        canvas.save();
        canvas.clipRect(left, top, right, bottom);
        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(path);
            fill.lineTo(xs[visible - 1], bottom);
            fill.lineTo(xs[0], bottom);
            fill.close();
            Drawable drawable = set.getFillDrawable();
            if (drawable != null) {
                canvas.save();
                canvas.clipPath(fill);
                drawable.setBounds((int) left, (int) top, (int) right, (int) bottom);
                drawable.draw(canvas);
                canvas.restore();
            } else {
                fillPaint.setStyle(Paint.Style.FILL);
                fillPaint.setColor(set.getColor());
                fillPaint.setAlpha(85);
                canvas.drawPath(fill, fillPaint);
            }
        }
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setPathEffect(null);
        linePaint.setColor(set.getColor());
        linePaint.setStrokeWidth(set.getLineWidth() * dp);
        canvas.drawPath(path, linePaint);
        canvas.restore();

        fillPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(set.getColor());
        textPaint.setTextSize(9 * dp);
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < visible; i++) {
            if (set.isDrawCirclesEnabled()) {
                fillPaint.setColor(set.getColor());
                canvas.drawCircle(xs[i], ys[i], set.getCircleRadius() * dp, fillPaint);
                if (set.isDrawCircleHoleEnabled()) {
                    fillPaint.setColor(set.getCircleHoleColor());
                    canvas.drawCircle(xs[i], ys[i], set.getCircleHoleRadius() * dp, fillPaint);
                }
            }
            if (data.isDrawValuesEnabled()) {
                // Values are printed with String.valueOf, so 12 shows as 12.0, whereas
                // MPAndroidChart formats them through the data set's value formatter.
                canvas.drawText(String.valueOf(values.get(i).getY()), xs[i], ys[i] - 6 * dp, textPaint);
            }
        }
    }

    private void drawLegend(Canvas canvas, LineData data, float x, float baseline, float dp) {
        textPaint.setTextSize(11 * dp);
        textPaint.setTextAlign(Paint.Align.LEFT);
        fillPaint.setStyle(Paint.Style.FILL);
        for (LineDataSet set : data.getDataSets()) {
            if (set.getLabel() == null || set.getLabel().isEmpty()) {
                continue;
            }
            fillPaint.setColor(set.getColor());
            canvas.drawRect(x, baseline - 9 * dp, x + 8 * dp, baseline - dp, fillPaint);
            textPaint.setColor(Color.BLACK);
            canvas.drawText(set.getLabel(), x + 12 * dp, baseline - dp, textPaint);
            x += 12 * dp + textPaint.measureText(set.getLabel()) + 12 * dp;
        }
    }
}
