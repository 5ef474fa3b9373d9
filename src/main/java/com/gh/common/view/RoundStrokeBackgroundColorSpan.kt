/*
 * Draws a span's text inside a rounded stroked rectangle, with its own stroke colour, text colour
 * and an optional text size. draw changes the shared Paint's colour, style, stroke width and size
 * while drawing, then restores the colour and size; style and stroke width are left as FILL and 0.
 */
package com.gh.common.view

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan
import com.gh.common.util.DisplayUtils
import com.fenrovio.assistant.HaloApp

class RoundStrokeBackgroundColorSpan(private val strokeColor: Int,
                                     private val textColor: Int,
                                     private val strokeWidth: Int = 2,
                                     private val textSize: Int = 0) : ReplacementSpan() {

    /**
     * Integer division: a stroke width of 2 gives 1, and 3 also gives 1.
     */
    private var halfStrokeWidth = strokeWidth / 2

    /**
     * Measured with the paint's current size, not textSize, and fm is left as is, so line height
     * is not changed by the span.
     */
    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        return paint.measureText(text, start, end).toInt()
    }

    override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val originTextColor = paint.color
        val originTextSize = paint.textSize

        paint.color = strokeColor
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidth.toFloat()

        // Read before the size change, so the rectangle's height follows the line's own font
        // rather than textSize.
        val fontMetrics = paint.fontMetrics
        if (textSize != 0) {
            paint.textSize = textSize.toFloat()
        }
        val textWidth = paint.measureText(text, start, end).toInt()
        paint.textSize = originTextSize

        // Inset by half the stroke so the stroke lands inside the rectangle; the width is the text
        // measured at the custom size.
        val rectF = RectF(x + halfStrokeWidth, top + halfStrokeWidth.toFloat(), halfStrokeWidth + textWidth + x, top + fontMetrics.bottom - fontMetrics.top)
        canvas.drawRoundRect(rectF, DisplayUtils.dip2px(HaloApp.getInstance().app, 3f).toFloat(), DisplayUtils.dip2px(HaloApp.getInstance().app, 3f).toFloat(), paint)

        paint.color = textColor
        paint.style = Paint.Style.FILL
        paint.strokeWidth = 0f

        if (textSize != 0) {
            paint.textSize = textSize.toFloat()
        }
        // The baseline is raised by the full stroke width, so the text sits above the rectangle's
        // bottom stroke.
        canvas.drawText(text, start, end, x + halfStrokeWidth, y - strokeWidth.toFloat(), paint)
        paint.color = originTextColor
    }
}
