/*
 * Builds backgrounds, selectors and colour lists for views in code, resolving colour and drawable
 * resources through the application context from HaloApp and converting dp sizes with
 * DisplayUtils. Most shapes are GradientDrawables, and the selector method combines the
 * rounded-shape builder with a checked-state lookup.
 */
package com.gh.common.view

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.StateListDrawable
import android.graphics.drawable.shapes.RectShape
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.gh.common.util.DisplayUtils
import com.gh.common.util.dip2px
import com.fenrovio.assistant.HaloApp

object DrawableView {
    @JvmStatic
    fun getServerDrawableBySource(colorRes: Int): Drawable {
        return getServerDrawable(ContextCompat.getColor(HaloApp.getInstance().application, colorRes))
    }

    @JvmStatic
    fun getServerDrawable(colorCode: String): Drawable {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so a bad
        // colour string fails here.
        return getServerDrawable(Color.parseColor(colorCode))
    }

    @JvmStatic
    fun getServerDrawable(colorInt: Int): Drawable {
        // Gives a filled rectangle with 2 dp rounded corners.
        return GradientDrawable().apply {
            setColor(colorInt)
            cornerRadius = DisplayUtils.dip2px(2f).toFloat()
        }
    }

    @JvmStatic
    fun getOvalDrawable(colorRes: Int, radius: Float = 999f): Drawable {
        // The default 999 dp radius exceeds half of any normal view height, and GradientDrawable
        // limits the radius to that half, so the ends come out fully round.
        return GradientDrawable().apply {
            setColor(ContextCompat.getColor(HaloApp.getInstance().application, colorRes))
            cornerRadius = DisplayUtils.dip2px(radius).toFloat()
        }
    }

    @JvmStatic
    fun getOvalSelectorStyle(normalColorRes: Int, checkedColorRes: Int): StateListDrawable {
        return StateListDrawable().apply {
            // StateListDrawable uses the first matching entry, so the checked state must come
            // before the empty set, which matches every state and acts as the fallback.
            addState(intArrayOf(android.R.attr.state_checked), getOvalDrawable(checkedColorRes))
            addState(intArrayOf(), getOvalDrawable(normalColorRes))
        }
    }

    @JvmStatic
    fun getSelectorColorStyle(uncheckedColorRes: Int, checkedColorRes: Int): ColorStateList {
        // The negated attribute matches when the view is not checked; colours pair with states by
        // index.
        val states = arrayOf(
            intArrayOf(-android.R.attr.state_checked),
            intArrayOf(android.R.attr.state_checked)
        )
        val colors = intArrayOf(
            ContextCompat.getColor(HaloApp.getInstance().application, uncheckedColorRes),
            ContextCompat.getColor(HaloApp.getInstance().application, checkedColorRes)
        )
        return ColorStateList(states, colors)
    }

    /**
     * @param width 描边宽度
     * @param radius 圆角
     */
    @JvmStatic
    fun getStrokeDrawable(colorRes: Int, width: Float = 1f, radius: Float = 999f): Drawable {
        return GradientDrawable().apply {
            // width is converted from dp, while radius is set as given, in pixels.
            setStroke(width.dip2px(), ContextCompat.getColor(HaloApp.getInstance().application, colorRes))
            cornerRadius = radius
        }
    }

    @JvmStatic
    fun setTextDrawable(textView: TextView, drawableRes: Int?, text: String? = null) {
        val drawable = drawableRes?.let { ContextCompat.getDrawable(HaloApp.getInstance().application, drawableRes) }
        // setCompoundDrawables draws nothing unless bounds are set, so they come from the
        // drawable's minimum size. A null drawableRes clears the left drawable, and a null text
        // leaves the text unchanged.
        drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        textView.setCompoundDrawables(drawable, null, null, null)
        text?.let { textView.text = text }
    }

    @JvmStatic
    fun getGradientDrawable(width: Int, startColor: Int, endColor: Int): Drawable {
        val drawable = ShapeDrawable(RectShape())
        // The gradient spans width pixels horizontally and repeats past that width.
        drawable.paint.shader = LinearGradient(0f, 0f, width.toFloat(), 0f, startColor, endColor, Shader.TileMode.REPEAT)
        return drawable
    }

    @JvmStatic
    fun getCornerGradientDrawable(startColor: Int, endColor: Int, radius: Float = 999f): Drawable {
        // Colours run from startColor at the left edge to endColor at the right.
        return GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(startColor, endColor)).apply {
            cornerRadius = DisplayUtils.dip2px(radius).toFloat()
        }
    }

    fun convertAlphaKey(alphaPercent: Int): String {
        // Turns a 0–100 alpha percentage into a two-digit hex prefix: 50 gives 50 * 255 / 100 =
        // 127 in integer math, which is "7f"; 2 gives 5, padded to "05".
        val hex = Integer.toHexString(Math.round((alphaPercent * 255 / 100).toFloat()))
        return (if (hex.length < 2) "0" else "") + hex
    }
}
