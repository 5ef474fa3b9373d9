/*
 * Turns a RecyclerView's visible item range into logged exposure events. Scrolling records the
 * first and last visible positions and feeds them to a throttle bus. The bus only exists after the
 * fragment resumes, so scrolls before that are not emitted. When throttled, the bus calls
 * collectExposures, which asks the IExposable for the events at every position in the range and
 * hands them to ExposureManager. On pause, the last range is collected directly and the bus is
 * disposed.
 */
package com.gh.common.exposure

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.functions.Consumer

class ExposureListener(val fragment: Fragment, private val exposable: IExposable) : RecyclerView.OnScrollListener() {
    /**
     * This is cached on the first scroll. The RecyclerView must use a LinearLayoutManager, or the
     * cast throws.
     */
    private var layoutManager: LinearLayoutManager? = null
    /**
     * This holds the latest range so that pausing can report it without waiting for the bus.
     */
    var visibleState: ExposureThrottleBus.VisibleState? = null
        private set
    /**
     * A new bus is created on each resume. After a pause the old, disposed bus stays here until
     * the next resume.
     */
    var throttleBus: ExposureThrottleBus? = null

    init {
        // The callback fires for every fragment of this manager, so each one checks for this one.
        fragment.fragmentManager?.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
                if (f !== fragment) return
                throttleBus = ExposureThrottleBus(Consumer { collectExposures(it) }, Consumer(Throwable::printStackTrace))
            }

            override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
                if (f !== fragment) return
                visibleState?.let { this@ExposureListener.collectExposures(it) }
                throttleBus?.dispose()
            }

            override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
                if (f !== fragment) return
                fragment.fragmentManager?.unregisterFragmentLifecycleCallbacks(this)
            }
        }, false)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        if (layoutManager == null) {
            layoutManager = recyclerView.layoutManager as LinearLayoutManager
        }

        layoutManager?.also {
            // For example, if items 3 to 7 are showing, the state is (3, 7) and positions 3, 4, 5,
            // 6 and 7 are queried.
            visibleState = ExposureThrottleBus.VisibleState(it.findFirstVisibleItemPosition(), it.findLastVisibleItemPosition())
            throttleBus?.emit(visibleState!!)
        }
    }

    private fun collectExposures(visibleState: ExposureThrottleBus.VisibleState) {
        val list = arrayListOf<ExposureEvent>()
        // The range includes both ends. If start is greater than end, no positions are queried.
        for (i in visibleState.start..visibleState.end) {
            // A position that throws is skipped, and the other positions are still collected.
            try {
                exposable.getExposureEvent(i)?.also {
                    list.add(it)
                }
                exposable.getExposureEventList(i)?.also {
                    list.addAll(it)
                }
            } catch (ignore: Exception) { }
        }
        // This is called even when the list is empty.
        ExposureManager.logEvents(list)
    }
}
