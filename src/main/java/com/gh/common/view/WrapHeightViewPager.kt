/*
 * A ViewPager whose height wraps its tallest child instead of following the parent's height spec.
 */
package com.gh.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

class WrapHeightViewPager @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val childCount = childCount
        var maxHeight = 0
        // Each child is measured with an unspecified height to get its natural size; children 300
        // px and 450 px tall give an exact height of 450 px.
        for (i in 0 until childCount) {
            val view = getChildAt(i)
            view.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED))
            val height = view.measuredHeight
            if (height > maxHeight) {
                maxHeight = height
            }
        }
        // With no children, or only zero-height ones, the parent's original spec is used.
        val finalHeightMeasureSpec = if (maxHeight != 0)
            View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.EXACTLY)
        else
            heightMeasureSpec
        super.onMeasure(widthMeasureSpec, finalHeightMeasureSpec)
    }
}
