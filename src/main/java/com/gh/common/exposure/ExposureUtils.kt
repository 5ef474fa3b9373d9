/*
 * Builds exposure events for download start and download completion from a game entity and logs
 * them through ExposureManager. It also works out which DownloadType an apk stands for, which
 * callers pass back into the builders. Both builders set fields on a clone of the entity rather
 * than on the entity itself. They reuse the source list of an earlier event and extend its trace
 * through ExposureTraceUtils. A completion event also forces an upload right away.
 */
package com.gh.common.exposure

import android.text.TextUtils
import com.g00fy2.versioncompare.Version
import com.gh.common.util.GsonUtils
import com.gh.common.util.PackageUtils
import com.gh.gamecenter.entity.ApkEntity
import com.gh.gamecenter.entity.GameEntity
import com.google.gson.reflect.TypeToken
import com.fenrovio.assistant.HaloApp

object ExposureUtils {
    enum class DownloadType {
        DOWNLOAD, UPDATE, PLUGIN_UPDATE, PLUGIN_DOWNLOAD
    }

    /** 构建下载和更新的曝光事件
     */
    @JvmStatic
    fun createDownloadEvent(
        entity: GameEntity,
        platform: String?,
        event: ExposureEvent?,
        downloadType: DownloadType,
    ): ExposureEvent {
        val exposureEntity = entity.clone()
        // Keeps only the part before the first colon, for example abc:1 becomes abc.
        exposureEntity.id =
            if (entity.id.contains(":")) entity.id.split(":")[0] else entity.id
        // Uses the first apk's version when there is one; otherwise it keeps the clone's own
        // version.
        exposureEntity.gameVersion = entity.getApk().getOrNull(0)?.version ?: exposureEntity.gameVersion
        exposureEntity.platform = platform
        exposureEntity.downloadType = downloadType.toString()
        // Without an earlier event, the source list starts empty.
        val exposureSource = event?.source ?: ArrayList()
        val eTraces = ExposureTraceUtils.appendTrace(event)
        val ev = ExposureEvent.createEvent(exposureEntity, exposureSource, eTraces, ExposureType.DOWNLOAD)
        ExposureManager.logEvent(ev)
        return ev
    }

    @JvmStatic
    fun createDownloadCompleteEvent(
        entity: GameEntity,
        platform: String?,
        eventJson: String?,
        host: String?,
        path: String?,
        downloadType: DownloadType
    ) {
        val exposureEntity = entity.clone()
        exposureEntity.platform = platform
        exposureEntity.downloadCompleteType = downloadType.toString()
        // The earlier event arrives as JSON; a null or unparsable string gives null, and the event
        // is still built, with an empty source.
        val event: ExposureEvent? = try {
            eventJson?.let { GsonUtils.getGson().fromJson(it, object : TypeToken<ExposureEvent>() {}.type) }
        } catch (exception: Exception) {
            exception.printStackTrace()
            null
        }
        val exposureSource = event?.source ?: ArrayList()
        val eTraces = ExposureTraceUtils.appendTrace(event)
        val ev = ExposureEvent.createEvent(exposureEntity, exposureSource, eTraces, ExposureType.DOWNLOAD_COMPLETE)
        ev.payload.host = host
        ev.payload.path = path

        ExposureManager.logEvent(ev)
        // This commit is queued after the logEvent above on the same executor, so it uploads the
        // new event and all pending ones even below 100.
        ExposureManager.commitSavedExposureEvents(true)
    }

    /** 优先依据以下原则判断下载类型
     * 1、未安装：下载安装
     * 2、FrameWork：插件下载（已安装）
     */
    @JvmStatic
    fun resolveDownloadType(apkEntity: ApkEntity, gameId: String): DownloadType {
        val packageName = apkEntity.packageName
        val isInstalled = PackageUtils.isInstalled(HaloApp.getInstance().application, packageName)
        val isSilence = isInstalled && PackageUtils.isSignatureMatched(HaloApp.getInstance().application, packageName)
        val isFrameworkApk = !TextUtils.isEmpty(apkEntity.ghVersion)
        // Example: an installed, signature-matched, non-plugin-updatable app at version 1.5 with
        // apk 2.0 gives UPDATE. An app installed with a different signature gives UPDATE for a
        // plain apk and PLUGIN_DOWNLOAD when ghVersion is set.
        val downloadType = if (!isInstalled) DownloadType.DOWNLOAD
        else if (isSilence) {
            if (PackageUtils.isPluginUpdatable(apkEntity, gameId)) DownloadType.PLUGIN_UPDATE
            else {
                val installedVersionName = PackageUtils.getVersionName(packageName)
                // An apk version that is higher than the installed one counts
                // as an update; otherwise it is a fresh download.
                if (Version(apkEntity.version).isHigherThan(installedVersionName)) DownloadType.UPDATE
                else DownloadType.DOWNLOAD
            }
        } else if (!isFrameworkApk) DownloadType.UPDATE
        else DownloadType.PLUGIN_DOWNLOAD
        return downloadType
    }
}
