/*
 * Draws its span of text with a horizontal gradient that fades from a start color to almost
 * transparent, reserving the width the paint measures.
 */
package com.gh.common.view

import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.text.style.ReplacementSpan
import androidx.core.graphics.ColorUtils

class GradientAlphaTextSpan(var textColor: Int): ReplacementSpan() {

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        return paint.measureText(text, start, end).toInt()
    }

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        // A textColor of 0 means the paint's current color is used as the start color.
        val color = if (textColor == 0) paint.color else textColor
        // The end keeps the paint's color but with alpha 1 out of 255.
        val endColor = ColorUtils.setAlphaComponent(paint.color, 1)

        val textLength = paint.measureText(text, start, end).toInt()

        // The gradient ends 10 pixels short of the text's right edge and CLAMP holds the end color
        // past it; text 100px wide at x=20 fades from 20 to 110.
        paint.shader = LinearGradient(x, 0f, x + textLength - 10, 0f, color, endColor, Shader.TileMode.CLAMP)

        canvas.drawText(text, start, end, x, y.toFloat(), paint)
        // Cleared so the shared paint carries no gradient into later drawing.
        paint.shader = null
    }
}
