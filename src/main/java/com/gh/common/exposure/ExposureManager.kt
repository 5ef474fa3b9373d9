/*
 * Buffers exposure events and uploads them in batches through LoghubHelper. Events come in through
 * logEvent or logEvents and are checked against a cache of the last 100 ids. Each new event is
 * kept both in an in-memory set and in a database DAO, so it survives a restart, and init reloads
 * the stored ones. commitSavedExposureEvents uploads the whole set once it holds 100 events, or
 * any non-empty set when forced, then deletes what it sent from memory and storage. All work on
 * the set, cache and DAO runs as tasks on one single-thread executor, so the tasks run one at a
 * time in the order they were submitted.
 */
package com.gh.common.exposure

import com.aliyun.sls.android.sdk.model.LogGroup
import com.gh.common.exposure.time.TimeUtil
import com.gh.common.util.GsonUtils
import com.gh.loghub.ITimeProvider
import com.gh.loghub.LgLOG
import com.gh.loghub.LoghubHelper
import com.fenrovio.assistant.HaloApp
import com.fenvifen.utils.Utils
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object ExposureManager {

    private val loghubHelper = LoghubHelper.getInstance()
    /**
     * Holds events not yet uploaded; it is read and changed only inside exposureExecutor tasks.
     */
    private val exposureSet: HashSet<ExposureEvent> by lazy { hashSetOf<ExposureEvent>() }
    /**
     * One worker thread runs every task in order, so init's reload finishes before any logEvent
     * submitted after init.
     */
    private val exposureExecutor: ExecutorService by lazy { Executors.newSingleThreadExecutor() }
    /**
     * Holds the ids of the last 100 events logged in this process, to drop duplicates; it is not
     * reloaded from the database.
     */
    private val exposureCache: FixedSizeLinkedHashSet<String> by lazy { FixedSizeLinkedHashSet<String>(100) }
    private val exposureDao: ExposureEventDao by lazy {
        ExposureDatabase.createDatabase(HaloApp.getInstance().application).exposureEventDao()
    }

    @JvmStatic
    fun init() {
        loghubHelper.init(
            HaloApp.getInstance().application, "cn-qingdao.log.aliyuncs.com", "ghzs",
            "exposure", ITimeProvider { TimeUtil.currentTime() }
        )
        // Restores events stored by earlier runs that were never committed, so they go out with
        // the next batch.
        exposureExecutor.execute {
            exposureSet.addAll(exposureDao.getAll())
        }
    }

    fun logEvent(event: ExposureEvent) {
        exposureExecutor.execute {
            try {
                // The id enters the cache only after the insert succeeds, so an event whose insert
                // throws is not marked as seen and can be logged again.
                if (!exposureCache.contains(event.id)) {
                    exposureSet.add(event)
                    exposureDao.insert(event)
                    exposureCache.add(event.id)
                } else {
                    Utils.log("Exposure", "遇到重复曝光事件，自动过滤 （${event.id} - ${event.payload.gameName}）")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun logEvents(eventList: MutableList<ExposureEvent>) {
        exposureExecutor.execute {
            // Each event has its own try block, so one failing insert does not drop the rest of
            // the list.
            eventList.forEach { event ->
                try {
                    if (!exposureCache.contains(event.id)) {
                        exposureSet.add(event)
                        exposureDao.insert(event)
                        exposureCache.add(event.id)
                    } else {
                        Utils.log("Exposure", "遇到重复曝光事件，自动过滤 （${event.id} - ${event.payload.gameName}）")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // This queues a new task behind the current one, so the threshold check sees every
            // event just added.
            commitSavedExposureEvents()
        }
    }

    fun commitSavedExposureEvents(force: Boolean = false) {
        exposureExecutor.execute {
            try {
                // Example: with 99 pending and force false it returns; with force true all 99 are
                // uploaded; an empty set is never uploaded.
                if ((exposureSet.size < 100 && !force) || exposureSet.size == 0) return@execute
                // A snapshot is taken so that only the events actually uploaded are removed
                // afterwards.
                val pendingEvents = exposureSet.toMutableList()
                loghubHelper.uploadLogGroup(buildLogGroup(pendingEvents))
                Utils.log("Exposure", "提交了${pendingEvents.size}条曝光记录")
                // Removal happens after the upload, so if uploadLogGroup throws, the events stay
                // in memory and storage for the next commit.
                exposureSet.removeAll(pendingEvents)
                exposureDao.deleteMany(pendingEvents)
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }
    }

    private fun normalizeBrackets(json: String): String {
        // Replaces every doubled bracket in the string, for example [[a]] becomes [a].
        return json.replace("[[", "[").replace("]]", "]")
    }

    private fun buildLogGroup(list: MutableList<ExposureEvent>): LogGroup {
        return LogGroup("sls android", "no ip").also { logGroup ->
            list.forEach { event ->
                logGroup.PutLog(buildLog(event))
            }
        }
    }

    /**
     * Builds one log per event; PutTime records the event's own time, separate from the current
     * time given to the constructor.
     */
    private fun buildLog(event: ExposureEvent): LgLOG {
        return LgLOG(TimeUtil.currentTime()).apply {
            PutContent("id", event.id)
            PutContent("payload", GsonUtils.toJson(event.payload))
            PutContent("event", event.event.toString())
            PutContent("source", normalizeBrackets(GsonUtils.toJson(event.source)))
            PutContent("meta", GsonUtils.toJson(event.meta))
            // A null eTrace is written as an empty string.
            PutContent("e-traces", normalizeBrackets(event.eTrace?.let { GsonUtils.toJson(it) } ?: ""))
            PutTime(event.time)
        }
    }

    /**
     * 固容器去重
     */
    class FixedSizeLinkedHashSet<T>(private var maxSize: Int) : LinkedHashSet<T>() {

        /**
         * When the set is full, the oldest element is dropped first, so size never grows past
         * maxSize.
         */
        override fun add(element: T): Boolean {
            if (size == maxSize) {
                evictOldest()
            }
            return super.add(element)
        }

        private fun evictOldest() {
            if (size > 0) {
                // LinkedHashSet iterates in insertion order, so the first element is the oldest.
                val oldest = iterator().next()
                remove(oldest)
            }
        }
    }
}
