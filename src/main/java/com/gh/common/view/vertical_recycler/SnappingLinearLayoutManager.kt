/*
 * A linear layout manager, vertical by default, whose smooth scroll ends with the target item's
 * top edge at the top of the list. Any exception thrown while building or starting the smooth
 * scroll, or while laying out children, is caught and printed instead of being rethrown.
 */
package com.gh.common.view.vertical_recycler

import android.content.Context
import android.graphics.PointF

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class SnappingLinearLayoutManager(val context: Context) : LinearLayoutManager(context) {

    override fun smoothScrollToPosition(recyclerView: RecyclerView?, state: RecyclerView.State?, position: Int) {
        try {
            val smoothScroller: LinearSmoothScroller = object : LinearSmoothScroller(context) {

                // Returns a zero vector instead of null when the manager cannot compute a
                // direction, so the scroller always receives a non-null value.
                override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
                    return this@SnappingLinearLayoutManager
                        .computeScrollVectorForPosition(targetPosition) ?: PointF(0f, 0f)
                }

                // SNAP_TO_START stops with the target flush against the top edge, not merely
                // visible somewhere in the list.
                override fun getVerticalSnapPreference(): Int {
                    return SNAP_TO_START
                }
            }
            smoothScroller.setTargetPosition(position)

            startSmoothScroll(smoothScroller)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }



    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
