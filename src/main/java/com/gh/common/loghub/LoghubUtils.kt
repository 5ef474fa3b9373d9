/*
 * Buffers log events both in memory and in a Room table, and uploads them in batches grouped by
 * logStore. init must run first: it stores the Application the lazy DAO needs and reloads events
 * left over from earlier runs into the set. Each add writes to the set and the DAO on a cached
 * thread pool, then queues a commit if the event is urgent or 100 or more events are pending. A
 * commit uploads a snapshot of the set, then removes that snapshot from the set and from the
 * table.
 */
package com.gh.common.loghub

import android.annotation.SuppressLint
import android.app.Application
import com.aliyun.sls.android.sdk.model.Log
import com.aliyun.sls.android.sdk.model.LogGroup
import com.gh.loghub.LoghubHelper
import org.json.JSONObject
import java.util.HashSet
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object LoghubUtils {

    @SuppressLint("StaticFieldLeak")
    private lateinit var mApplication: Application
    /**
     * The in-memory copy of unsent events; every access is wrapped in synchronized on this set
     * because pool tasks run concurrently.
     */
    private val loghubEventSet: HashSet<LoghubEvent> by lazy { HashSet<LoghubEvent>() }
    private val loghubEventExecutor: ExecutorService by lazy { Executors.newCachedThreadPool() }
    /**
     * It is lazy, so the first access before init has set mApplication throws
     * UninitializedPropertyAccessException.
     */
    private val loghubEventDao: LoghubEventDao by lazy { LoghubDatabase.createDatabase(mApplication).getEventDao() }

    @JvmStatic
    fun init(application: Application) {
        mApplication = application
        loghubEventExecutor.execute {
            synchronized(loghubEventSet) { loghubEventSet.addAll(loghubEventDao.loadAll()) }
        }
    }

    @JvmStatic
    fun addJsonEvent(logJson: JSONObject, logStore: String, urgent: Boolean) {
        loghubEventExecutor.execute {
            try {
                // time is in epoch seconds, as text, e.g. 12345 ms becomes "12".
                LoghubEvent(time = (System.currentTimeMillis() / 1000).toString(), content = logJson.toString(), logStore = logStore).let {
                    synchronized(loghubEventSet) { loghubEventSet.add(it) }
                    loghubEventDao.insert(it)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // The size is checked even if the insert above failed, and it counts events reloaded
            // by init.
            if (urgent || synchronized(loghubEventSet) { loghubEventSet.size } >= 100) {
                commitSavedLoghubEvents()
            }
        }
    }

    @JvmStatic
    fun addEvent(jsonString: String, logStore: String, urgent: Boolean) {
        loghubEventExecutor.execute {
            try {
                LoghubEvent(time = (System.currentTimeMillis() / 1000).toString(), content = jsonString, logStore = logStore).let {
                    synchronized(loghubEventSet) { loghubEventSet.add(it) }
                    loghubEventDao.insert(it)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            if (urgent || synchronized(loghubEventSet) { loghubEventSet.size } >= 100) {
                commitSavedLoghubEvents()
            }
        }
    }

    private fun uploadLogGroup(logGroup: LogGroup, logStore: String) {
        LoghubHelper.getInstance().uploadLogGroup(logGroup, logStore)
    }

    fun commitSavedLoghubEvents() {
        // Locking on LoghubUtils stops two queued commits from running at once, while the set lock
        // is held only briefly, so adds are not blocked during an upload.
        loghubEventExecutor.execute { synchronized(LoghubUtils) {
            try {
                if (synchronized(loghubEventSet) { loghubEventSet.isEmpty() }) {
                    return@execute
                }

                // The copy freezes the batch, so events added during the upload stay in the set
                // for the next commit.
                val uploadingEvents = synchronized(loghubEventSet) { loghubEventSet.toList() }

                uploadEvents(uploadingEvents)

                // Removal runs only after uploadEvents returns without throwing; if it throws, the
                // batch stays in the set and the table for a later commit.
                synchronized(loghubEventSet) { loghubEventSet.removeAll(uploadingEvents) }

                loghubEventDao.delete(uploadingEvents)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        } }
    }

    private fun uploadEvents(events: List<LoghubEvent>) {
        val mapGroup = hashMapOf<String, LogGroup>()
        events.forEach { entity ->
            if(!mapGroup.containsKey(entity.logStore)) {
                // There is one LogGroup per logStore, so a batch becomes one upload call per
                // distinct store.
                mapGroup[entity.logStore] = LogGroup("sls android", "no ip")
            }
            val log = Log()
            // For these three stores the content is parsed as a JSON object and each top-level key
            // becomes its own field; content that isn't a JSON object throws JSONException, ending
            // this commit before anything is removed.
            if (entity.logStore == "collection" || entity.logStore == "common" || entity.logStore == "halo-api-device-installed") {
                val obj = JSONObject(entity.content)
                for (key in obj.keys()) {
                    log.PutContent(key, obj[key].toString())
                }
            } else {
                // Every other store sends the time and the raw content string as two fields.
                log.PutContent("current time ", entity.time)
                log.PutContent("content", entity.content)
            }
            mapGroup[entity.logStore]?.PutLog(log)
        }

        for (aMapGroup in mapGroup) {
            uploadLogGroup(aMapGroup.value, aMapGroup.key)
        }
    }
}
