/*
 * Lets a horizontal list sit inside a parent that also takes touches. On a down event it saves the
 * start point; on each move, if the layout manager is a horizontal LinearLayoutManager, it
 * compares the total distance since that point with the system touch slop. A mostly horizontal
 * drag stops the parent from intercepting and a mostly vertical one allows it again. Every event
 * is then handled by RecyclerView as usual.
 */
package com.gh.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class InterceptRecyclerView : RecyclerView {
    /**
     * Down position of the current gesture; each move is measured from here, not from the previous
     * move.
     */
    private var startX: Float = 0f
    private var startY: Float = 0f

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            startX = ev.x
            startY = ev.y
        } else if (ev.action == MotionEvent.ACTION_MOVE) {
            val diffX = ev.x - startX
            val diffY = ev.y - startY
            val viewConfiguration = ViewConfiguration.get(context)
            val touchSlop = viewConfiguration.scaledTouchSlop
            val layoutManager = layoutManager
            // Other layout managers and vertical orientation leave the parent's interception
            // untouched.
            if (layoutManager is LinearLayoutManager) {
                if (layoutManager.orientation == HORIZONTAL) {
                    // Horizontal wins when it passes the slop and beats the vertical distance;
                    // e.g. slop 16, dx 30, dy 10 blocks the parent.
                    if (abs(diffX) > touchSlop && abs(diffX) > abs(diffY)) {
                        parent.requestDisallowInterceptTouchEvent(true)
                    } else if (abs(diffY) > touchSlop && abs(diffY) > abs(diffX)) {
                        // A mostly vertical move lets the parent intercept again; moves under the
                        // slop both ways change nothing.
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }
        }
        // The event always reaches RecyclerView, whatever was decided above.
        return super.dispatchTouchEvent(ev)
    }
}
