/*
 * Builds the trace of an event without changing its input. The earlier event's own trace is copied
 * into a new list, and the event itself is appended last.
 */
package com.gh.common.exposure

/**
 * Builds the trace ("e-traces") of an event: the events that led to it, oldest first.
 */
object ExposureTraceUtils {

    /**
     * The trace of an event caused by event: event's own trace followed by event itself. The copy
     * of event in the trace carries no trace of its own, so traces do not nest. A null event gives
     * a null trace.
     */
    fun appendTrace(event: ExposureEvent?): List<ExposureEvent>? {
        event ?: return null
        val traces = ArrayList<ExposureEvent>()
        // The list is copied, so the earlier event's eTrace stays untouched.
        event.eTrace?.let { traces.addAll(it) }
        traces.add(event.copy(eTrace = null))
        return traces
    }
}
