/*
 * Caps the height a LinearLayout measures to by turning the height spec into an AT_MOST spec of at
 * most mLimitHeight. setLimitHeight changes the cap and asks for a new layout.
 */
package com.gh.common.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * A LinearLayout whose height can be capped from code with [setLimitHeight]; content taller than
 * the cap is cut off at the bottom. A cap of 0 or less measures the layout normally.
 */
class LimitHeightLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : LinearLayout(context, attrs) {

    /**
     * 0 or less means no cap.
     */
    private var mLimitHeight = 0

    /** Caps the measured height at [height] pixels and re-measures. */
    fun setLimitHeight(height: Int) {
        // An unchanged cap skips the relayout.
        if (mLimitHeight == height) return
        mLimitHeight = height
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (mLimitHeight <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        val mode = MeasureSpec.getMode(heightMeasureSpec)
        val size = MeasureSpec.getSize(heightMeasureSpec)
        // A parent that allows less than the cap keeps its own limit.
        val capped = if (mode == MeasureSpec.UNSPECIFIED) mLimitHeight else minOf(size, mLimitHeight)
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(capped, MeasureSpec.AT_MOST))
    }
}
