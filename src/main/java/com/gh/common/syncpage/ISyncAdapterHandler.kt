package com.gh.common.syncpage

/**
 * Implemented by list adapters whose items can receive the updates queued in SyncPageRepository.
 */
interface ISyncAdapterHandler {

    /**
     * The sync id of the item at position (first) and the object whose fields receive the update
     * (second); null for positions without such an item, like headers and footers.
     */
    fun getSyncData(position: Int): Pair<String, Any?>?
}
