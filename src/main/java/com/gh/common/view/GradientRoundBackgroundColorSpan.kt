/*
 * Draws a span as text on a rounded rectangle filled with a horizontal gradient, with all colors
 * given as strings for Color.parseColor. The box is as wide as the text measured at the paint's
 * own size, matching what getSize reserves. When textSize is set in sp, the text is drawn at that
 * size and centered horizontally inside the box.
 */
package com.gh.common.view

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.text.style.ReplacementSpan
import com.gh.common.util.DisplayUtils
import com.fenrovio.assistant.HaloApp

/**
 * 设置渐变、圆角、背景色 Span
 */
class GradientRoundBackgroundColorSpan(private val startColor: String, private val endColor: String, private val textColor: String, private val textSize: Int = 0): ReplacementSpan() {

    /**
     * textSize is not applied here, so the reserved width is always that of the paint's current
     * size.
     */
    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        return paint.measureText(text, start, end).toInt()
    }

    override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val oldColor = paint.color
        val oldSize = paint.textSize
        // Fill style makes drawRoundRect paint a solid gradient rather than an outline.
        paint.style = Paint.Style.FILL
        val fm = paint.fontMetrics

        var textLength = paint.measureText(text, start, end).toInt()

        // The size is switched only to measure the text at the custom size and is then restored,
        // so the box is still sized from the original size.
        if (textSize != 0) {
            paint.textSize = DisplayUtils.sp2px(HaloApp.getInstance().app, textSize)
        }
        var oldTextSizeTextLength = paint.measureText(text, start, end).toInt()
        paint.textSize = oldSize

        // The box starts at the line top and is as tall as the font metrics span; e.g. fm.top -20
        // and fm.bottom 5 give a 25px box.
        paint.shader = LinearGradient(x, top.toFloat(), x + textLength, top + fm.bottom - fm.top, Color.parseColor(startColor), Color.parseColor(endColor), Shader.TileMode.CLAMP)

        val rect = RectF(x, top.toFloat(), x + textLength, top + fm.bottom - fm.top)
        // Both corner radii are 5dp.
        canvas.drawRoundRect(rect, DisplayUtils.dp2px(HaloApp.getInstance().app, 5F), DisplayUtils.dp2px(HaloApp.getInstance().app, 5F), paint)
        paint.color = Color.parseColor(textColor)
        paint.shader = null
        paint.style = Paint.Style.FILL

        if (textSize != 0) {
            paint.textSize = DisplayUtils.sp2px(HaloApp.getInstance().app, textSize)
        }

        // Shifts the text by half the width difference to center it: a 60px box with 40px text
        // moves x by 10; integer division drops half pixels.
        canvas.drawText(text, start, end, x + (textLength - oldTextSizeTextLength) / 2, y.toFloat(), paint)
        paint.color = oldColor
    }
}
