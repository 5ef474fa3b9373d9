package com.gh.common.util

/**
 * Lets a page hand the item at a position to a sync step (for example a result coming back from
 * another page) and be told which position to redraw afterwards.
 */
interface OnSyncCallBack<T> {
    /**
     * The item to update at this position, or null to skip the sync.
     */
    fun getSyncData(position: Int): T?

    fun notifyItemChanged(position: Int)
}
