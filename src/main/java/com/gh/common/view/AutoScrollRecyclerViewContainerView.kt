/*
 * Keeps every direct RecyclerView child scrolling by itself: a Runnable holding only a weak
 * reference to the container moves each list by a pixel or two, then posts itself again every
 * AUTO_SCROLL_INTERVAL ms while mIsScrolling and mIsScrollable are both true. Attaching or an
 * observed ON_RESUME starts the chain, and detaching or ON_PAUSE clears mIsScrolling and removes
 * the pending post. A shared item-touch listener cuts off a user drag once it begins.
 */
package com.gh.common.view

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout
import androidx.core.view.children
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView
import java.lang.ref.WeakReference
import java.util.Locale

class AutoScrollRecyclerViewContainerView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs), LifecycleObserver {

    companion object {
        private const val AUTO_SCROLL_INTERVAL = 10L // 每10ms自动滚动一次
    }

    private var mIsScrolling = false

    private var mIsScrollable = false

    private var mOnItemTouchListener: RecyclerView.OnItemTouchListener? = null

    /**
     * The same task instance is both posted and removed, so removeCallbacks in pauseScrolling
     * finds the pending post.
     */
    var autoScrollTask: AutoScrollTask? = AutoScrollTask(this)

    class AutoScrollTask(view: AutoScrollRecyclerViewContainerView) : Runnable {

        // Pixels moved per tick on each axis: 1 when the lowercased device model equals the shown
        // string, otherwise 2.
        private val mScrollSlop =
                if (Build.MODEL.lowercase(Locale.getDefault()) == "mumu") 1 else 2

        // A weak reference lets the container be collected while a post is still queued; run then
        // sees null and stops.
        private val mReference: WeakReference<AutoScrollRecyclerViewContainerView> =
                WeakReference(view)

        override fun run() {
            val view = mReference.get()
            if (view != null && view.mIsScrolling && view.mIsScrollable) {
                view.children.forEach {
                    if (it is RecyclerView) {
                        // Both axes are passed; RecyclerView moves only along the axis its layout
                        // manager can scroll.
                        it.scrollBy(mScrollSlop, mScrollSlop)
                    }
                }

                // Reposting at the end keeps the chain going; once a flag is cleared, run returns
                // without posting and the chain ends.
                view.postDelayed(view.autoScrollTask, AUTO_SCROLL_INTERVAL)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        if (mOnItemTouchListener == null) {
            mOnItemTouchListener = object : RecyclerView.OnItemTouchListener {
                override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                    // Claims the gesture once the list is dragging, so the rest of it goes to the
                    // empty onTouchEvent instead of the list's own drag handling.
                    return rv.scrollState == RecyclerView.SCROLL_STATE_DRAGGING
                }

                override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

                override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
            }
        }

        this.children.forEach {
            if (it is RecyclerView) {
                // Removing before adding keeps repeated attaches from registering the listener
                // twice.
                it.removeOnItemTouchListener(mOnItemTouchListener!!)
                it.addOnItemTouchListener(mOnItemTouchListener!!)
            }
        }

        resumeScrolling()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        pauseScrolling()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun resumeScrolling() {
        // A running chain is left alone, so a second call does not post a parallel task and double
        // the speed.
        if (mIsScrolling) {
            return
        }
        if (mIsScrolling) {
            pauseScrolling()
        }
        mIsScrollable = true
        mIsScrolling = true
        postDelayed(autoScrollTask, AUTO_SCROLL_INTERVAL)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun pauseScrolling() {
        mIsScrolling = false
        removeCallbacks(autoScrollTask)
    }

    /**
     * Lets the given lifecycle's ON_RESUME and ON_PAUSE drive resumeScrolling and pauseScrolling.
     */
    fun setLifeCycleOwner(lifeCycleOwner: Lifecycle) {
        lifeCycleOwner.addObserver(this)
    }
}
