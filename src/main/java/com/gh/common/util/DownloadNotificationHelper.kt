/*
 * Builds, updates and removes one status-bar notification per download, plus a group summary
 * notification that gathers them. addOrUpdateDownloadNotification turns a DownloadEntity's status
 * and meta into text, a progress bar, a sort key and a broadcast tap intent. It then either posts
 * the notification with the entity's path as its tag or cancels it. Every call ends in
 * updateGroupSummary, which counts active notifications by their fixed ids to post or remove the
 * summary. Updates while downloading are throttled per path through the shared lastNotifyTimes
 * map, which the synchronized entry point guards.
 */
package com.gh.common.util

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.gh.common.AppExecutor
import com.gh.common.xapk.XapkUnzipStatus
import com.fenrovio.assistant.HaloApp
import com.fenvifen.download.DownloadEntity
import com.fenvifen.download.DownloadStatus
import com.steam.app.R

/**
 * 下载通知帮助类
 */
object DownloadNotificationHelper {

    /**
     * Shared by all download notifications, which are told apart by their tag (the file path), so
     * notify and cancel must pass both the tag and this id.
     */
    private const val DOWNLOAD_NOTIFICATION_ID = 888
    /**
     * Posted without a tag, so updateGroupSummary finds the summary by this id alone.
     */
    private const val SUMMARY_NOTIFICATION_ID = 889
    private const val NOTIFICATION_CHANNEL_ID = "download"
    private const val SUMMARY_NOTIFICATION_CHANNEL_ID = "download_group_key"
    /**
     * Minimum gap between two posts for the same path while its status is downloading.
     */
    private const val DOWNLOADING_NOTIFY_INTERVAL_MS = 2_000L

    /**
     * Looked up from the application context on every access, so callers copy it into a local once
     * per call.
     */
    private val notificationManager: NotificationManager
        get() = HaloApp.getInstance().application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * 是否使用备用图标
     */
    private val mShouldUseAlternativeNotificationIcon: Boolean by lazy {
        // Evaluated once per process by lazy; decides which drawable notificationIcon returns.
        Build.MODEL.contains("M2012K10C") && Build.BRAND == "Xiaomi" && !Build.VERSION.INCREMENTAL.contains("ALPHA")
    }

    /**
     * 下载中的上次下载通知的时间
     */
    private val lastNotifyTimes = mutableMapOf<String, Long>()

    /**
     * 添加或更新下载通知
     */
    @JvmStatic
    @Synchronized
    fun addOrUpdateDownloadNotification(entity: DownloadEntity) {
        val notificationManager = this.notificationManager

        val unzipStatus = entity.meta["unzip_status"]
        val downloadType = entity["extra_download_type"]
        if (downloadType == "静默更新") {
            return
        }

        if (downloadType == "下载模拟器") {
            return
        }
        // Used only as the PendingIntent request code, so different url/package pairs get separate
        // intents and FLAG_UPDATE_CURRENT does not overwrite another download's extras.
        val notificationId = (entity.url + entity.packageName).hashCode()
        // 点击通知栏 安装(下载完成)/下载(其他状态)
        val resultIntent = Intent()
        resultIntent.setPackage(HaloApp.getInstance().application.packageName)
        // 为 true 时延迟更新分组通知，否则立即更新
        var shouldRefreshAllNotificationsChannel = false
        // Only a finished download whose unpacking did not fail carries the entity JSON and path
        // for installing; an unpack failure falls through to the DOWNLOAD action.
        if (entity.status == DownloadStatus.done && unzipStatus != XapkUnzipStatus.FAILURE.name) {
            resultIntent.putExtra("data", GsonUtils.toJson(entity))
            resultIntent.putExtra("path", entity.path)
            resultIntent.action = "com.gh.gamecenter.INSTALL"
        } else {
            resultIntent.action = "com.gh.gamecenter.DOWNLOAD"
        }
        // FLAG_IMMUTABLE is added only from API 23, where the flag exists.
        val resultPending = PendingIntent.getBroadcast(HaloApp.getInstance().application, notificationId, resultIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not add a second one, so this runs
            // on every call before the builder uses the id.
            notificationManager.createNotificationChannel(NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_ID, NotificationManager.IMPORTANCE_LOW))
        }
        // Truncates the current time to the start of its minute, so the shown time only moves once
        // per minute, e.g. 125,400 ms gives 125 s, then 2 min, then 120 s, then 120,000 ms.
        val milliseconds = System.currentTimeMillis() / 1000 / 60 * 60 * 1000
        val builder = NotificationCompat.Builder(HaloApp.getInstance().application, NOTIFICATION_CHANNEL_ID)
                .setContentTitle(entity.name)
                .setSmallIcon(notificationIcon)
                .setContentIntent(resultPending)
                .setGroup(SUMMARY_NOTIFICATION_CHANNEL_ID)
                .setWhen(milliseconds)
        // An unpack failure replaces the status text and leaves out the progress bar.
        if (unzipStatus == XapkUnzipStatus.FAILURE.name) {
            builder.setContentText("《${entity.name}》解压失败，点击查看详情~")
        } else {
            when (entity.status) {
                DownloadStatus.downloading -> {
                    val speedDownloaded = SpeedUtils.formatSpeed(entity.speed)
                    // The remaining-time helper gets the speed multiplied by 1024 alongside the
                    // byte sizes, while formatSpeed gets the raw value.
                    val remainTime = SpeedUtils.getRemainTime(entity.totalSize, entity.downloadedSize, entity.speed * 1024)
                    val speed = String.format("%s(剩%s)", speedDownloaded, remainTime)
                    builder.setContentText(speed)
                }
                DownloadStatus.done -> {
                    builder.setContentText("下载完成，点击立即安装")
                }
                DownloadStatus.waiting -> {
                    builder.setContentText("等待中")
                }
                DownloadStatus.subscribe, DownloadStatus.timeout, DownloadStatus.neterror -> {
                    builder.setContentText("已暂停，连接WiFi自动下载")
                }
                else -> {
                    builder.setContentText("暂停中")
                }
            }
            // Percent is truncated to an int against a max of 100, e.g. 42.7 shows as 42.
            builder.setProgress(100, entity.percent.toInt(), false)
        }
        if (entity.status == DownloadStatus.done) {
            // Siblings in the group sort by string comparison of these keys: finished (A), then
            // downloading (B), then every other state (C).
            builder.setSortKey("A")
            builder.setAutoCancel(true)
        } else if (entity.status == DownloadStatus.downloading) {
            builder.setSortKey("B")
        } else {
            builder.setSortKey("C")
        }
        try {
            val notification = builder.build()
            notification.flags = notification.flags or Notification.FLAG_NO_CLEAR
            // On unpack failure the notification also gets FLAG_AUTO_CANCEL, so tapping it
            // dismisses it.
            if (unzipStatus == XapkUnzipStatus.FAILURE.name) {
                notification.flags = notification.flags or Notification.FLAG_AUTO_CANCEL
            } else {
                notification.flags = notification.flags or Notification.FLAG_NO_CLEAR
            }

            // 以下状态清除通知
            if (entity.status == DownloadStatus.delete
                    || entity.status == DownloadStatus.cancel
                    || entity.status == DownloadStatus.hijack
                    || entity.status == DownloadStatus.notfound
                    || entity.status == DownloadStatus.overflow) {
                // Any cancel switches the summary refresh at the end of the method to the delayed
                // path.
                shouldRefreshAllNotificationsChannel = true
                notificationManager.cancel(entity.path, DOWNLOAD_NOTIFICATION_ID)
            } else {
                // 已触发安装时清除通知
                val triggeredInstallation = entity.meta["triggered_installation"]
                // Once installation has been triggered (meta value non-empty), a finished
                // download's notification is removed rather than posted again.
                if (entity.status == DownloadStatus.done &&
                        !triggeredInstallation.isNullOrEmpty() &&
                        unzipStatus != XapkUnzipStatus.FAILURE.name) {
                    shouldRefreshAllNotificationsChannel = true
                    notificationManager.cancel(entity.path, DOWNLOAD_NOTIFICATION_ID)
                } else if (entity.status == DownloadStatus.done && installingApp(entity)) {
                    // 安装中清除通知
                    shouldRefreshAllNotificationsChannel = true
                    notificationManager.cancel(entity.path, DOWNLOAD_NOTIFICATION_ID)
                } else {
                    // 下载中状态，每2秒最多通知一次
                    if (entity.status != DownloadStatus.downloading) {
                        // 其他状态
                        notificationManager.notify(entity.path, DOWNLOAD_NOTIFICATION_ID, notification)
                    } else {
                        // A missing entry means this is the first downloading update for the path,
                        // and it is always posted.
                        val lastNotifyTime = lastNotifyTimes[entity.path]
                        val now = System.currentTimeMillis()
                        // The gap must exceed 2,000 ms: with a last post at 10,000, an update at
                        // 11,500 is dropped and one at 12,001 is posted; a dropped update is never
                        // replayed later.
                        if (lastNotifyTime == null || now - lastNotifyTime > DOWNLOADING_NOTIFY_INTERVAL_MS) {
                            lastNotifyTimes[entity.path] = now
                            notificationManager.notify(entity.path, DOWNLOAD_NOTIFICATION_ID, notification)
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        if (shouldRefreshAllNotificationsChannel) {
            // After a cancel, the summary check runs 100 ms later on the UI executor, outside this
            // method's lock; otherwise it runs at once on the calling thread.
            AppExecutor.uiExecutor.postDelayed(Runnable { updateGroupSummary() }, 100)
        } else {
            updateGroupSummary()
        }
    }

    /**
     * Keeps the group summary in step with the download notifications: posts it when downloads are
     * active and no summary exists, and cancels it when no downloads remain. With both present or
     * both absent, nothing changes. It only acts from API 24, and any exception is printed and
     * swallowed.
     */
    private fun updateGroupSummary() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val notificationManager = this.notificationManager
                val notifications = notificationManager.activeNotifications
                var downloadNotificationNum = 0
                var summaryNotificationNum = 0
                for (activeNotification in notifications) {
                    // Counting goes by id alone, so every active notification of this app using
                    // these ids is counted.
                    if (activeNotification.id == DOWNLOAD_NOTIFICATION_ID) {
                        downloadNotificationNum++
                    }
                    if (activeNotification.id == SUMMARY_NOTIFICATION_ID) {
                        summaryNotificationNum++
                    }
                }
                if (downloadNotificationNum == 0 && summaryNotificationNum != 0) {
                    notificationManager.cancel(SUMMARY_NOTIFICATION_ID)
                } else if (downloadNotificationNum != 0 && summaryNotificationNum == 0) {
                    val notification = NotificationCompat.Builder(HaloApp.getInstance().application, NOTIFICATION_CHANNEL_ID)
                            .setSmallIcon(notificationIcon)
                            .setGroup(SUMMARY_NOTIFICATION_CHANNEL_ID)
                            .setGroupSummary(true)
                            .setStyle(NotificationCompat.BigTextStyle()
                                    .bigText("下载任务"))
                            .build()
                    // Made non-clearable like the download notifications it groups.
                    notification.flags = notification.flags or Notification.FLAG_NO_CLEAR
                    notificationManager.notify(SUMMARY_NOTIFICATION_ID, notification)
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * 安装中：xapk 已下载完成、正在解压安装（解压完成前由解压进度自己提示）
     */
    private fun installingApp(entity: DownloadEntity): Boolean {
        // True only while the meta unzip_status equals UNZIPPING; a finished download in that
        // state has its notification cancelled.
        return entity.meta["unzip_status"] == XapkUnzipStatus.UNZIPPING.name
    }

    // 获取通知所使用的图标
    private val notificationIcon: Int
        get() {
            // Both the download notifications and the summary take their small icon from here.
            return if (mShouldUseAlternativeNotificationIcon) {
                R.drawable.ic_notification
            } else {
                R.mipmap.logo
            }
        }
}
