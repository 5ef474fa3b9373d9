package com.gh.common.exposure

/**
 * Implemented by list adapters whose rows report exposures; ExposureListener asks it for the
 * events of every position that becomes visible.
 */
interface IExposable {

    /** The event of the row at position, or null when the row reports none. */
    fun getExposureEvent(position: Int): ExposureEvent?

    /** Rows holding several items (horizontal lists, grids) report one event per item here. */
    fun getExposureEventList(position: Int): List<ExposureEvent>? = null
}
