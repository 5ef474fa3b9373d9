/*
 * Holds process-wide maps of download tasks and entities keyed by URL, and broadcasts entity
 * updates to java.util.Observable observers.
 */
package com.fenvifen.download

import java.util.Collections
import java.util.Observable

object DataChanger : Observable() {
    //<url, DownloadTask>
    val tasks = Collections.synchronizedMap(hashMapOf<String, DownloadTask>())

    //<url, Entity>
    val entities = Collections.synchronizedMap(hashMapOf<String, DownloadEntity>())

    @Synchronized
    fun updateEntity(entity: DownloadEntity?) {
        entity?.let {
            // Replaces only an entity already tracked for this URL; an unknown entity is not
            // added, but observers are still notified.
            entities[entity.url]?.let {
                entities[entity.url] = entity
            }
            setChanged()
            notifyObservers(entity)
        }
    }

    @Synchronized
    fun removeTask(url: String) {
        tasks.remove(url)?.pause()
    }
}
