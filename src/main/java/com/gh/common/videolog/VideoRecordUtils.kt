/*
 * Buffers watched-video ids in memory and in the Room table, then uploads and clears them in
 * batches. init must run first: it stores the Application and reloads saved rows. log adds records
 * and triggers commitVideoRecord at 20 entries. All set and DAO work is queued on one background
 * thread, so it runs in submission order.
 */
package com.gh.common.videolog

import android.app.Application
import com.gh.common.util.toRequestBody
import com.gh.gamecenter.manager.UserManager
import com.gh.gamecenter.retrofit.RetrofitManager
import com.gh.gamecenter.room.AppDatabase
import com.fenrovio.assistant.HaloApp
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiConsumer
import io.reactivex.schedulers.Schedulers
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object VideoRecordUtils {

    private lateinit var mApplication: Application

    private val videoRecordSet: HashSet<VideoRecordEntity> by lazy {
        hashSetOf()
    }

    /**
     * A single thread keeps set and DAO changes ordered and one at a time.
     */
    private val videoRecordExecutor: ExecutorService by lazy {
        Executors.newSingleThreadExecutor()
    }

    /**
     * Lazy, so the database opens on first use, after init has set mApplication.
     */
    private val videoRecordDao: VideoRecordDao by lazy {
        return@lazy AppDatabase.getInstance(mApplication).getVideoRecordDao()
    }

    @JvmStatic
    fun init(application: Application) {
        mApplication = application
        // Restores rows left from earlier runs so they count toward the batch.
        videoRecordExecutor.execute {
            videoRecordSet.addAll(videoRecordDao.getAll())
        }
    }

    fun log(videoId: String) {
        videoRecordExecutor.execute {
            try {
                // Converts milliseconds to seconds, e.g. 12,345 ms becomes 12.
                val entity = VideoRecordEntity(videoId = videoId, time = System.currentTimeMillis() / 1000)
                videoRecordSet.add(entity)
                videoRecordDao.insert(entity)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Checked after the try, so a batch can still commit when the insert failed.
            if (videoRecordSet.size >= 20) {
                commitVideoRecord()
            }
        }
    }

    fun commitVideoRecord() {
        // Queues nothing if the set is empty or init never ran.
        if (videoRecordSet.isEmpty() || !this::mApplication.isInitialized) {
            return
        }

        videoRecordExecutor.execute {
            // The request is only started here, so the rows below are deleted whether or not it
            // succeeds.
            uploadVideoRecord()

            // The snapshot makes the set removal and the DB delete cover the same records.
            val list = videoRecordSet.toList()
            videoRecordSet.removeAll(list)
            videoRecordDao.deleteAll(list)
        }
    }

    fun uploadVideoRecord(time: Long = 0) {
        if (!UserManager.getInstance().isLoggedIn) {
            return
        }

        val map = HashMap<String, Any>()
        // A missing gid is sent as an empty string.
        map["g_id"] = HaloApp.getInstance().gid ?: ""
        map["time"] = time
        // Only ids are sent, not each record's time.
        map["video_id"] = videoRecordSet.toList().map { it.videoId }
        RetrofitManager.getInstance(HaloApp.getInstance().application)
            .api
            .uploadVideoLog(toRequestBody(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(BiConsumer { _, _ -> })
    }
}
