/*
 * Turns download state changes into JSON debug events, each handed to LoghubUtils.addJsonEvent
 * under "download_debug" with device data from buildMeta and a payload describing the entity.
 * handleDownloadUpdate is the entry point for each entity update. It sends a status event for any
 * status other than downloading, sends a one-time thread-start event, and samples speed into
 * speedRecords, reporting the samples in batches. reportProgress is polled separately: it keeps
 * one snapshot per url in progressObjects, queues size deltas in progressPayloads, and sends them
 * as one batch when called with single = true. State that must survive between calls, such as
 * speed baselines and first-start flags, lives in the entity's meta map and is persisted through
 * DownloadManager.updateDownloadEntity.
 */
package com.gh.download

import com.gh.common.exposure.meta.MetaUtil
import com.gh.common.loghub.LoghubUtils
import com.gh.common.util.DeviceUtils
import com.gh.common.util.getExtension
import com.gh.common.util.shouldSkipPackageCheck
import com.fenrovio.assistant.HaloApp
import com.fenvifen.download.DataChanger
import com.fenvifen.download.DownloadEntity
import com.fenvifen.download.DownloadStatus

import java.util.HashMap

import org.json.JSONArray
import org.json.JSONObject

object DownloadDataHelper {

    /**
     * Speed samples per download url that have not been reported yet, in the order they were
     * taken. A list is created by the first sample, cleared after each batch report and removed
     * once the download is done.
     */
    private val speedRecords = HashMap<String?, MutableList<Long>>()

    /**
     * Copies of progress snapshots waiting to be sent; calls with single = false only add to this
     * list, and a call with single = true sends and empties it.
     */
    private val progressPayloads = mutableListOf<JSONObject>()
    /**
     * Latest progress snapshot per url; its current_progress_size is the baseline the next
     * reportProgress call subtracts from.
     */
    private val progressObjects = HashMap<String?, JSONObject>()

    @JvmStatic
    fun getStatusText(downloadEntity: DownloadEntity, downloadStatus: DownloadStatus? = null): String {
        // An explicit status overrides the entity's own, so callers can label a stored status such
        // as the startup status read from meta.
        val status = downloadStatus ?: downloadEntity.status
        return when {
            status == DownloadStatus.add -> "开始下载"
            status == DownloadStatus.pause -> "暂停下载"
            // The same resume status gets a different label when meta download_resume_way is
            // "auto".
            status == DownloadStatus.resume -> if (downloadEntity.meta["download_resume_way"] == "auto") "自动恢复下载" else "继续下载"
            status == DownloadStatus.waiting -> "暂停下载-等待中"
            // subscribe, neterror and timeout all map to the one "resume on WiFi" label.
            status == DownloadStatus.subscribe || status == DownloadStatus.neterror || status == DownloadStatus.timeout -> "暂停下载-连上WiFi自动下载"
            status == DownloadStatus.done -> {
                if (downloadEntity.shouldSkipPackageCheck()) {
                    "下载完成"
                } else {
                    // A completed file counts as a package error only when the package manager
                    // cannot parse it and its extension is apk; files with other extensions still
                    // count as complete.
                    if (HaloApp.getInstance().application.applicationContext.packageManager.getPackageArchiveInfo(downloadEntity.path, 0) != null) {
                        "下载完成"
                    } else if ("apk" == downloadEntity.path.getExtension()) {
                        "解析包错误"
                    } else {
                        "下载完成"
                    }
                }
            }
            // delete and cancel share one label, and download_cancel_way == "auto" picks the
            // automatic variant.
            status == DownloadStatus.delete || status == DownloadStatus.cancel -> if (downloadEntity.meta["download_cancel_way"] == "auto") "自动删除任务" else "删除任务"
            status == DownloadStatus.overflow -> "解析包错误-下载过程中"
            status == DownloadStatus.hijack || status == DownloadStatus.notfound -> "下载失败"
            status == DownloadStatus.redirected -> "重定向至最终地址"
            else -> "未知状态"
        }
    }

    /**
     * Builds a download_redirect event. msg is added only when meta holds a startup status name;
     * an unknown name makes DownloadStatus.valueOf throw, the catch swallows it, and the partly
     * built event is still sent.
     */
    fun reportRedirect(downloadEntity: DownloadEntity) {
        val jsonEvent = JSONObject()
        try {
            jsonEvent.put("event", "download_redirect")
            downloadEntity.meta["download_startup_status_key"]?.let {
                jsonEvent.put("msg", getStatusText(downloadEntity, DownloadStatus.valueOf(it)))
            }
            jsonEvent.put("meta", buildMeta())
            // Timestamps are whole seconds, because the millisecond clock is divided by 1000.
            jsonEvent.put("timestamp", System.currentTimeMillis() / 1000)

            val payload = JSONObject()
            // A missing host or path in meta is sent as "unknown" rather than omitted.
            payload.put("host", downloadEntity.meta["download_host_key"] ?: "unknown")
            payload.put("path", downloadEntity.meta["download_path_key"] ?: "unknown")
            payload.put("game_id", downloadEntity.gameId)
            payload.put("gameName", downloadEntity.name)
            payload.put("platform", downloadEntity.platform)
            payload.put("package", downloadEntity.packageName)
            // The filename is the text after the last '/': "/sdcard/a.apk" gives "a.apk", and a
            // path with no slash gives -1 + 1 = 0, which keeps the whole path.
            payload.put("filename", downloadEntity.path.substring(downloadEntity.path.lastIndexOf("/") + 1))
            jsonEvent.put("payload", payload)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Sits outside the try, so an event is queued even when building it threw partway through.
        LoghubUtils.addJsonEvent(jsonEvent, "download_debug", false)
    }

    @JvmStatic
    fun handleDownloadUpdate(downloadEntity: DownloadEntity) {
        // Frequent downloading ticks produce no status event; every other status change does.
        if (downloadEntity.status != DownloadStatus.downloading) {
            this.reportStatus(downloadEntity)
        }

        // The startup time is reported once: the key is removed and the entity persisted, so later
        // downloading updates skip this block.
        if (downloadEntity.status == DownloadStatus.downloading) downloadEntity.meta["download_startup_time_key"]?.let {
            reportThreadStart(downloadEntity, it.toInt())
            downloadEntity.meta.remove("download_startup_time_key")
            DownloadManager.getInstance(HaloApp.getInstance().application).updateDownloadEntity(downloadEntity)
        }

        if (downloadEntity.status == DownloadStatus.downloading || downloadEntity.status == DownloadStatus.done) {
            val downloadSpeedTime = downloadEntity.meta["download_speed_time"]
            val downloadSpeedSize = downloadEntity.meta["download_speed_size"]
            // With no baseline yet, or a reported speed of 0, only a new baseline of the current
            // time and size is stored and persisted; no sample is taken.
            if (downloadEntity.speed == 0L || downloadSpeedTime == null || downloadSpeedSize == null) {
                downloadEntity.meta["download_speed_time"] = System.currentTimeMillis().toString()
                downloadEntity.meta["download_speed_size"] = downloadEntity.downloadedSize.toString()
                DownloadManager.getInstance(HaloApp.getInstance().application).updateDownloadEntity(downloadEntity)
            } else {
                val speedTime = System.currentTimeMillis() - downloadSpeedTime.toLong()
                // Samples are taken only after more than 5 s. Until then the baseline stays, so
                // the window keeps growing. Example: a baseline of 10,000,000 and 16,000,000 after
                // 6,000 ms gives 6,000,000 / 6,000 = 1000 per millisecond, with integer division
                // truncating.
                if (speedTime > 5 * 1000) {
                    val speed = (downloadEntity.downloadedSize - downloadSpeedSize.toLong()) / speedTime
                    // The first sample for a url only creates the list and is never reported here;
                    // if the download is already done, the removal below sends it.
                    if (speedRecords[downloadEntity.url] == null) {
                        val list = mutableListOf<Long>()
                        list.add(speed)
                        speedRecords[downloadEntity.url] = list
                    } else {
                        val list = speedRecords[downloadEntity.url]
                        list?.add(speed)
                        // A batch goes out at six samples, which is at least about 30 s given the
                        // 5 s minimum per sample, or immediately when the download is done.
                        if (list != null && (list.size >= 6 || downloadEntity.status == DownloadStatus.done)) {
                            reportSpeedProgress(downloadEntity, list)
                            if (downloadEntity.status == DownloadStatus.done) {
                                speedRecords.remove(downloadEntity.url)
                            } else {
                                // Clearing rather than removing keeps the list, so the next sample
                                // takes the else branch and adds to it.
                                list.clear()
                            }
                        }
                    }

                    // Resetting the baseline after each sample makes consecutive samples cover
                    // back-to-back windows instead of overlapping ones.
                    downloadEntity.meta["download_speed_time"] = System.currentTimeMillis().toString()
                    downloadEntity.meta["download_speed_size"] = downloadEntity.downloadedSize.toString()
                    DownloadManager.getInstance(HaloApp.getInstance().application).updateDownloadEntity(downloadEntity)
                }
            }
            // A done download reports any samples still held and drops its entry.
            if (downloadEntity.status == DownloadStatus.done) {
                speedRecords.remove(downloadEntity.url)?.let { if (it.isNotEmpty()) reportSpeedProgress(downloadEntity, it) }
            }
        }
    }

    // 下载线程启动
    private fun reportThreadStart(downloadEntity: DownloadEntity, launchMs: Int) {
        // Same event shape as reportRedirect plus launch_ms, which handleDownloadUpdate parses
        // from meta download_startup_time_key just before removing that key.
        val jsonEvent = JSONObject()
        try {
            jsonEvent.put("event", "下载线程启动")
            downloadEntity.meta["download_startup_status_key"]?.let {
                jsonEvent.put("msg", getStatusText(downloadEntity, DownloadStatus.valueOf(it)))
            }
            jsonEvent.put("meta", buildMeta())
            jsonEvent.put("timestamp", System.currentTimeMillis() / 1000)

            val payload = JSONObject()
            payload.put("host", downloadEntity.meta["download_host_key"] ?: "unknown")
            payload.put("path", downloadEntity.meta["download_path_key"] ?: "unknown")
            payload.put("game_id", downloadEntity.gameId)
            payload.put("gameName", downloadEntity.name)
            payload.put("platform", downloadEntity.platform)
            payload.put("package", downloadEntity.packageName)
            payload.put("filename", downloadEntity.path.substring(downloadEntity.path.lastIndexOf("/") + 1))
            payload.put("launch_ms", launchMs)
            jsonEvent.put("payload", payload)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        LoghubUtils.addJsonEvent(jsonEvent, "download_debug", false)
    }

    // 下载状态变化
    private fun reportStatus(downloadEntity: DownloadEntity) {
        val jsonEvent = JSONObject()
        try {
            // The event name is the status label from getStatusText, and msg carries the entity's
            // error.
            jsonEvent.put("event", getStatusText(downloadEntity))
            jsonEvent.put("msg", downloadEntity.error)
            jsonEvent.put("status", downloadEntity.status.status)
            jsonEvent.put("meta", buildMeta())
            jsonEvent.put("timestamp", System.currentTimeMillis() / 1000)

            val payload = JSONObject()
            payload.put("host", downloadEntity.meta["download_host_key"] ?: "unknown")
            payload.put("path", downloadEntity.meta["download_path_key"] ?: "unknown")
            payload.put("game_id", downloadEntity.gameId)
            payload.put("gameName", downloadEntity.name)
            payload.put("platform", downloadEntity.platform)
            payload.put("package", downloadEntity.packageName)
            payload.put("filename", downloadEntity.path.substring(downloadEntity.path.lastIndexOf("/") + 1))
            // Sizes are whole megabytes after integer division: 5,500,000 becomes 5,500,000 / 1024
            // / 1024 = 5.
            payload.put("total_size", downloadEntity.totalSize / 1024 / 1024)
            payload.put("completed_size", downloadEntity.downloadedSize / 1024 / 1024)
            // is_first_start appears only on resume events. It is read before the flag is reset
            // below, so the first resume after the flag was set to YES still reports true.
            if (downloadEntity.status == DownloadStatus.resume) {
                if (downloadEntity.meta["download_first_start"] == "YES") {
                    payload.put("is_first_start", true)
                } else {
                    payload.put("is_first_start", false)
                }
            }
            // After any add or resume, the flag is stored as NO and persisted, so every later
            // resume reports false.
            if (downloadEntity.status == DownloadStatus.resume || downloadEntity.status == DownloadStatus.add) {
                downloadEntity.meta["download_first_start"] = "NO"
                DownloadManager.getInstance(HaloApp.getInstance().application).updateDownloadEntity(downloadEntity)
            }
            jsonEvent.put("payload", payload)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        LoghubUtils.addJsonEvent(jsonEvent, "download_debug", false)
    }

    // 下载速度
    private fun reportSpeedProgress(downloadEntity: DownloadEntity, speedProgress: List<Long>) {
        // Sends one batch of speed samples in the order they were taken; is_finished tells a final
        // batch from a periodic one.
        val jsonEvent = JSONObject()
        try {
            jsonEvent.put("event", "下载进度")
            jsonEvent.put("msg", "")
            jsonEvent.put("meta", buildMeta())
            jsonEvent.put("timestamp", System.currentTimeMillis() / 1000)

            val payload = JSONObject()
            payload.put("host", downloadEntity.meta["download_host_key"] ?: "unknown")
            payload.put("path", downloadEntity.meta["download_path_key"] ?: "unknown")
            payload.put("game_id", downloadEntity.gameId)
            payload.put("gameName", downloadEntity.name)
            payload.put("platform", downloadEntity.platform)
            payload.put("package", downloadEntity.packageName)
            payload.put("filename", downloadEntity.path.substring(downloadEntity.path.lastIndexOf("/") + 1))
            payload.put("speed_progress", JSONArray(speedProgress))
            payload.put("is_finished", downloadEntity.status == DownloadStatus.done)
            jsonEvent.put("payload", payload)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        LoghubUtils.addJsonEvent(jsonEvent, "download_debug", false)
    }

    // 下载进度
    fun reportProgress(single: Boolean) {
        // Only entities that are downloading and still present in DataChanger.entities are
        // tracked. Any other entity loses its snapshot, so a restarted download starts again from
        // a fresh baseline.
        for (downloadEntity in DownloadManager.getInstance(HaloApp.getInstance().application).allDownloadEntities) {
            if (downloadEntity.status == DownloadStatus.downloading && DataChanger.entities[downloadEntity.url] != null) {
                val progressObject = progressObjects[downloadEntity.url]
                // The first time a url is seen, only a baseline is stored and nothing is queued,
                // so its first delta appears on the next call.
                if (progressObject == null) {
                    val json = JSONObject()
                    json.put("host", downloadEntity.meta["download_host_key"] ?: "unknown")
                    json.put("path", downloadEntity.meta["download_path_key"] ?: "unknown")
                    json.put("game_id", downloadEntity.gameId)
                    json.put("platform", downloadEntity.platform)
                    json.put("package", downloadEntity.packageName)
                    json.put("filename", downloadEntity.path.substring(downloadEntity.path.lastIndexOf("/") + 1))
                    json.put("total_size", downloadEntity.totalSize / 1024 / 1024)
                    // The progress baseline is in kilobytes while total_size is in megabytes:
                    // 2,048,000 downloaded gives 2,048,000 / 1024 = 2000.
                    json.put("current_progress_size", downloadEntity.downloadedSize / 1024)
                    progressObjects[downloadEntity.url] = json
                } else {
                    val oldCurrentProgress = progressObject.getLong("current_progress_size")

                    progressObject.put("host", downloadEntity.meta["download_host_key"] ?: "unknown")
                    progressObject.put("path", downloadEntity.meta["download_path_key"] ?: "unknown")
                    progressObject.put("total_size", downloadEntity.totalSize / 1024 / 1024)
                    // Delta since the previous call. Example: a baseline of 2000 and 3,072,000 now
                    // gives 3000 - 2000 = 1000.
                    progressObject.put("progress_size", downloadEntity.downloadedSize / 1024 - oldCurrentProgress)
                    progressObject.put("current_progress_size", downloadEntity.downloadedSize / 1024)

                    // The toString round trip queues an independent copy, so later updates to the
                    // snapshot do not change payloads already waiting.
                    progressPayloads.add(JSONObject(progressObject.toString()))
                }
            } else {
                progressObjects.remove(downloadEntity.url)
            }
        }

        // Only single = true sends; calls with false keep adding deltas to the queue.
        if (single && progressPayloads.isNotEmpty()) {
            val jsonEvent = JSONObject()
            try {
                jsonEvent.put("event", "progress")
                jsonEvent.put("meta", buildMeta())
                jsonEvent.put("timestamp", System.currentTimeMillis() / 1000)

                val payloads = JSONArray()
                progressPayloads.forEach {
                    // The baseline field is stripped from the queued copies only; the snapshots in
                    // progressObjects keep it for the next delta.
                    it.remove("current_progress_size")
                    payloads.put(it)
                }
                jsonEvent.put("payloads", payloads)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // The queue is emptied even if building the event threw, and whatever was built is
            // still sent.
            progressPayloads.clear()
            LoghubUtils.addJsonEvent(jsonEvent, "download_debug", false)
        }
    }

    /**
     * Network type and operator code are read at call time. The other fields come from
     * MetaUtil.getMeta, and a null operator code is sent as "".
     */
    private fun buildMeta(): JSONObject {
        val meta = MetaUtil.getMeta()
        val metaJson = JSONObject()
        metaJson.put("android_id", meta.android_id)
        metaJson.put("android_sdk", meta.android_sdk)
        metaJson.put("android_version", meta.android_version)
        metaJson.put("appVersion", meta.appVersion)
        metaJson.put("channel", meta.channel)
        metaJson.put("gid", meta.gid)
        metaJson.put("imei", meta.imei)
        metaJson.put("mac", meta.mac)
        metaJson.put("manufacturer", meta.manufacturer)
        metaJson.put("model", meta.model)
        metaJson.put("network", DeviceUtils.getNetworkType(HaloApp.getInstance().application))
        metaJson.put("os", meta.os)
        metaJson.put("MNC", DeviceUtils.getOperatorCode(HaloApp.getInstance().application) ?: "")
        metaJson.put("userId", meta.userId)
        return metaJson
    }
}
