/*
 * Fills a view group with one TextView per tag. Each label is styled with a GradientDrawable whose
 * colours come from the tag's colour strings, with a fixed default or transparent used when a
 * colour is missing or unreadable.
 */
package com.gh.common.util

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.gh.gamecenter.entity.TagStyleEntity

/**
 * Builds the small coloured labels shown under a game's name.
 */
object GameViewUtils {

    private const val STYLE_BORDER = "border"

    /**
     * Replaces the layout's children with one label per tag. A tag whose style is "border" gets a
     * coloured outline and coloured text; any other style gets a filled background and white
     * text. Tags without a name are skipped.
     */
    @JvmStatic
    fun setTagStyle(context: Context, layout: ViewGroup?, tags: List<TagStyleEntity>?) {
        layout ?: return
        // Children are removed before the tag check, so a null or empty tag list leaves the layout
        // empty.
        layout.removeAllViews()
        if (tags.isNullOrEmpty()) return

        // Sizes are in px converted from dp. At density 3 the radius is 6 px, the padding 12 by 3
        // px and the gap between labels 18 px.
        val density = context.resources.displayMetrics.density
        val radius = 2 * density
        val horizontalPadding = (4 * density).toInt()
        val verticalPadding = (1 * density).toInt()
        val margin = (6 * density).toInt()

        for ((index, tag) in tags.withIndex()) {
            if (tag.name.isEmpty()) continue
            val color = parseColor(tag.color, Color.parseColor("#1383EB"))

            val label = TextView(context)
            label.text = tag.name
            label.setSingleLine(true)
            label.gravity = Gravity.CENTER
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
            label.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)

            val background = GradientDrawable()
            background.cornerRadius = radius
            // A bordered tag has no fill unless the tag gives a background; a filled tag uses its
            // own colour when none is given.
            if (tag.style == STYLE_BORDER) {
                // The outline is 1 dp but at least 1 px, so at density 0.75 it is still drawn.
                background.setStroke(density.toInt().coerceAtLeast(1), color)
                background.setColor(parseColor(tag.background, Color.TRANSPARENT))
                label.setTextColor(color)
            } else {
                background.setColor(parseColor(tag.background, color))
                label.setTextColor(Color.WHITE)
            }
            label.background = background

            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            if (index > 0) params.leftMargin = margin
            layout.addView(label, params)
        }
    }

    /** Accepts colours written with or without the leading '#'. */
    private fun parseColor(value: String?, fallback: Int): Int {
        if (value.isNullOrBlank()) return fallback
        return try {
            // FF8800 and #FF8800 give the same colour; text that Color.parseColor rejects yields
            // the fallback.
            Color.parseColor(if (value.startsWith("#")) value else "#$value")
        } catch (e: IllegalArgumentException) {
            fallback
        }
    }
}
