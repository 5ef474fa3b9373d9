/*
 * A RecyclerView whose height is capped by a value read from index 0 of `R.styleable.aQ`, but only
 * when that value is positive.
 */
package com.gh.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.gh.gamecenter.R

class MaxHeightRecyclerView : RecyclerView {

    private var mMaxHeight: Int = 0

    /**
     * This constructor reads no attributes, so the cap stays 0 and measuring is left to the
     * parent.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initialize(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initialize(context, attrs)
    }

    private fun initialize(context: Context, attrs: AttributeSet?) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.aQ)
        // `getLayoutDimension` also accepts `match_parent` or `wrap_content`. These come back as
        // negative numbers and fail the `> 0` check below.
        mMaxHeight = array.getLayoutDimension(0, mMaxHeight)
        array.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var newHeightMeasureSpec = heightMeasureSpec
        // With a cap of 400 the height spec becomes AT_MOST 400. Otherwise the parent's spec
        // passes through unchanged.
        if (mMaxHeight > 0) {
            newHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(mMaxHeight, View.MeasureSpec.AT_MOST)
        }
        super.onMeasure(widthMeasureSpec, newHeightMeasureSpec)
    }
}
