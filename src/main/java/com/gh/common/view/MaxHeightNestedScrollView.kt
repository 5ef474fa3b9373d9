/*
 * A NestedScrollView whose height is capped by a dimension, read from index 0 of `R.styleable.aP`.
 * It forwards each scroll change to an optional listener.
 */
package com.gh.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.widget.NestedScrollView
import com.gh.gamecenter.R

class MaxHeightNestedScrollView @JvmOverloads constructor(context: Context,
                                                          attrs: AttributeSet? = null) : NestedScrollView(context, attrs) {

    var maxHeight = 0f

    var scrollChangedListener: ScrollScrollChangedListener? = null

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.aP)
        maxHeight = array.getDimension(0, 0f)
        array.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The parent's height spec is always replaced by an AT_MOST spec of `maxHeight`. The value
        // is truncated, so 300.7 becomes 300 px.
        val newHeight = try {
            View.MeasureSpec.makeMeasureSpec(this.maxHeight.toInt(), View.MeasureSpec.AT_MOST)
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
        super.onMeasure(widthMeasureSpec, newHeight)
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // The listener runs after the base class has updated the scroll. A null listener is
        // skipped.
        scrollChangedListener?.onScrollChanged(l, t, oldl, oldt)
    }

    interface ScrollScrollChangedListener {
        fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int)
    }
}
