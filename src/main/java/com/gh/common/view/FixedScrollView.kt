/*
 * A ScrollView that takes every touch for itself: children receive none, and consuming ACTION_DOWN
 * lets the rest of the gesture reach onTouchEvent for scrolling.
 */
package com.gh.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView

class FixedScrollView @JvmOverloads constructor(context: Context, set: AttributeSet? = null) : ScrollView(context, set) {

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event?.action?.let {
            if (it == MotionEvent.ACTION_DOWN) {
                return true
            }
        }

        return super.onTouchEvent(event)
    }

    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        // 拦截所有触摸事件，不交给子控件
        return true
    }
}
