/*
 * Starts XAPK extraction and turns the unzip thread's callbacks into updates on the download
 * entity. install() sends a .xapk file to its own XapkUnzipThread and any other file straight to
 * PackageInstaller. The thread then reports onProgress and onFileUnzipped, and ends with
 * onSuccess, onCancel or onFailure. Status and percent are written into the entity's meta map on
 * the UI executor and published through DataChanger. The ending callbacks remove the thread from
 * unzipThreadMap, so the same path can be unzipped again, and onSuccess installs the APK path that
 * onFileUnzipped recorded.
 */
package com.gh.common.xapk

import android.content.Context
import com.gh.common.AppExecutor
import com.gh.common.util.PackageInstaller
import com.gh.common.util.SentryHelper
import com.gh.common.util.throwExceptionInDebug
import com.gh.common.util.getExtension
import com.gh.download.DownloadManager
import com.fenrovio.assistant.HaloApp
import com.fenvifen.download.DataChanger
import com.fenvifen.download.DownloadEntity
import com.fenvifen.utils.Utils

import java.util.Collections
import java.util.HashMap

object XapkInstaller : IXapkUnzipListener {

    /**
     * Keyed by archive path. Threads remove entries from their own callbacks, so the map is
     * synchronized. While an entry exists, install() starts nothing new for that path, and
     * cancel() can reach the running thread.
     */
    private val unzipThreadMap = Collections.synchronizedMap(HashMap<String, XapkUnzipThread>())

    /**
     * Overwritten by each install() call; every later callback, including those from older
     * threads, uses the latest context.
     */
    private var context: Context = HaloApp.getInstance().application.applicationContext

    @JvmStatic
    fun install(context: Context, downloadEntity: DownloadEntity, showTip: Boolean) {
        this.context = context
        val isXapk = downloadEntity.path.getExtension() == "xapk"
        if (isXapk) {
            startUnzipThread(downloadEntity)
            if (showTip) {
                Utils.toast(this.context, "解压过程请勿退出光环助手！")
            }
        } else {
            throwExceptionInDebug("如果是Apk包请使用PackageInstaller进行安装")
            PackageInstaller.install(this.context, downloadEntity)
        }
    }

    private fun startUnzipThread(entity: DownloadEntity) {
        // A repeated install for a path that is already unzipping is ignored, so at most one
        // thread runs per path.
        if (unzipThreadMap[entity.path] == null) {
            val unzipThread = XapkUnzipThread(entity, this)
            unzipThreadMap[entity.path] = unzipThread
            unzipThread.start()
        }
    }

    override fun onProgress(downloadEntity: DownloadEntity, unzipPath: String, total: Long, current: Long) {
        AppExecutor.uiExecutor.execute(
            Runnable {
                // Stored as a double string: for example, current 25 of total 200 gives "12.5". A
                // total of 0 gives NaN or Infinity.
                downloadEntity.meta["unzip_percent"] = (current * 100.0 / total).toString()
                downloadEntity.meta["unzip_status"] = XapkUnzipStatus.UNZIPPING.name
                DataChanger.updateEntity(downloadEntity)
            }
        )
    }

    override fun onFileUnzipped(downloadEntity: DownloadEntity, unzipPath: String) {
        // Runs on the unzip thread, not the UI executor. If an archive holds several APK entries,
        // the last one reported becomes the package path.
        if (unzipPath.getExtension() == "apk") {
            val map = downloadEntity.meta
            map["xapk_package_path"] = unzipPath
            DownloadManager.getInstance(context).updateDownloadEntity(downloadEntity)
        }
    }

    override fun onCancel(downloadEntity: DownloadEntity) {
        unzipThreadMap.remove(downloadEntity.path)
        AppExecutor.uiExecutor.execute(
            Runnable {
                downloadEntity.meta["unzip_status"] = XapkUnzipStatus.CANCEL.name
                DataChanger.updateEntity(downloadEntity)
            }
        )
    }

    override fun onFailure(downloadEntity: DownloadEntity, exception: Exception) {
        unzipThreadMap.remove(downloadEntity.path)
        AppExecutor.uiExecutor.execute(
            Runnable {
                downloadEntity.meta["unzip_status"] = XapkUnzipStatus.FAILURE.name
                DataChanger.updateEntity(downloadEntity)
            }
        )
        SentryHelper.reportEvent(
            "XAPK_UNZIP_ERROR",
            "gameName", downloadEntity.name,
            "errorDigest", exception.localizedMessage
        )
    }

    override fun onSuccess(downloadEntity: DownloadEntity) {
        unzipThreadMap.remove(downloadEntity.path)
        AppExecutor.uiExecutor.execute(object : Runnable {
            override fun run() {
                val path = downloadEntity.meta["xapk_package_path"]
                // With no recorded APK path, for instance when the archive held no apk entry, the
                // user is asked to download again, and status and percent keep their last values.
                if (path == null) {
                    Utils.toast(context, "下载出错，请重新下载！")
                    return
                }
                PackageInstaller.installApk(context, path)

                val map = downloadEntity.meta
                map["unzip_percent"] = "100.0"
                downloadEntity.meta["unzip_status"] = XapkUnzipStatus.SUCCESS.name
                DataChanger.updateEntity(downloadEntity)
                DownloadManager.getInstance(context).updateDownloadEntity(downloadEntity)
            }
        })
    }

    @JvmStatic
    fun cancel(downloadEntity: DownloadEntity) {
        // With no running thread there is nothing to signal, so onCancel is called directly and
        // the status still becomes CANCEL. Otherwise the thread sees the flag and calls onCancel
        // itself.
        val unzipThread = unzipThreadMap[downloadEntity.path]
        if (unzipThread != null) {
            unzipThread.setCancelled(true)
        } else {
            onCancel(downloadEntity)
        }
    }
}
