/*
 * Finds the page on screen by asking the PagerSnapHelper for the view it would snap to, after the
 * first layout and then each time scrolling comes to rest. It reports that page only when its
 * position differs from lastSelectedPosition. A child attach listener, added on attach to a
 * RecyclerView and removed on detach, reports the first page and every page that leaves. The
 * scroll overrides record the direction that release events carry.
 */
package com.gh.common.view.vertical_recycler

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * LinearLayoutManager that pages like a ViewPager (one full-size item per page, snapped with a
 * PagerSnapHelper) and reports page changes to an OnPagerListener.
 */
class PagerLayoutManager(context: Context?, orientation: Int, reverseLayout: Boolean = false)
    : LinearLayoutManager(context, orientation, reverseLayout) {

    private val snapHelper = PagerSnapHelper()
    private var listener: OnPagerListener? = null
    private var recyclerView: RecyclerView? = null

    /** Direction of the last drag: true when the list moved towards later pages. */
    var isSlideDown = false
        private set

    private var lastSelectedPosition = RecyclerView.NO_POSITION

    private val attachListener = object : RecyclerView.OnChildAttachStateChangeListener {
        override fun onChildViewAttachedToWindow(view: View) {
            // Fires when a child appears as the only one while no page has been selected yet, as
            // in the first layout.
            if (childCount == 1 && lastSelectedPosition == RecyclerView.NO_POSITION) {
                listener?.onInitComplete()
            }
        }

        override fun onChildViewDetachedFromWindow(view: View) {
            val position = getPosition(view)
            if (position == RecyclerView.NO_POSITION) return
            // A page leaving at the top was left by paging forward.
            listener?.onPageRelease(isSlideDown, position)
        }
    }

    fun setOnViewPagerListener(listener: OnPagerListener) {
        this.listener = listener
    }

    override fun onAttachedToWindow(view: RecyclerView) {
        super.onAttachedToWindow(view)
        recyclerView = view
        // A RecyclerView holds one OnFlingListener, and attaching a snap helper to one that
        // already has another fails, so an existing listener is kept.
        if (view.onFlingListener == null) {
            snapHelper.attachToRecyclerView(view)
        }
        view.addOnChildAttachStateChangeListener(attachListener)
    }

    override fun onDetachedFromWindow(view: RecyclerView, recycler: RecyclerView.Recycler) {
        super.onDetachedFromWindow(view, recycler)
        view.removeOnChildAttachStateChangeListener(attachListener)
        recyclerView = null
    }

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        // The first layout selects the page on screen without any scroll.
        if (lastSelectedPosition == RecyclerView.NO_POSITION && childCount > 0) {
            // Without a snap view, the first selection waits for a later layout.
            val view = snapHelper.findSnapView(this) ?: return
            selectPage(getPosition(view))
        }
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        // Drags and flings across pages report nothing until the list rests.
        if (state != RecyclerView.SCROLL_STATE_IDLE) return
        val view = snapHelper.findSnapView(this) ?: return
        val position = getPosition(view)
        if (position != lastSelectedPosition) {
            selectPage(position)
        }
    }

    private fun selectPage(position: Int) {
        if (position == RecyclerView.NO_POSITION) return
        lastSelectedPosition = position
        // isBottom is true for the last item: with 10 items, position 9.
        listener?.onPageSelected(position, position == itemCount - 1)
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        // dy > 0 moves content toward later items. The flag keeps the sign of the latest scroll
        // step, settling steps included, and 0 gives false.
        isSlideDown = dy > 0
        return super.scrollVerticallyBy(dy, recycler, state)
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        isSlideDown = dx > 0
        return super.scrollHorizontallyBy(dx, recycler, state)
    }
}
