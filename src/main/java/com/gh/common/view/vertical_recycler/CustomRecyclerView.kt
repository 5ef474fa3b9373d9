/*
 * Makes the list consume every touch event while it is still scrolling, so a tap that stops a
 * fling never reaches a child view.
 */
package com.gh.common.view.vertical_recycler

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

class CustomRecyclerView @JvmOverloads constructor(
    context: Context, set: AttributeSet? = null
) : RecyclerView(context, set) {
    override fun onInterceptTouchEvent(e: MotionEvent?): Boolean {
        if (isScrolling) {
            return true
        }
        return super.onInterceptTouchEvent(e)
    }

    /**
     * True during both dragging and settling, since only SCROLL_STATE_IDLE counts as stopped.
     */
    private val isScrolling: Boolean
        get() = scrollState != SCROLL_STATE_IDLE
}
