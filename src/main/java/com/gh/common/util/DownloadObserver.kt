/*
 * Connects the download manager to notifications and automatic installs. initObserver must be
 * called for the watcher to receive anything; after that, every change goes through
 * onDownloadChanged. That method refreshes the notification first. Then a done status runs
 * autoInstall's checks, and a cancel or delete forgets the url. The synchronized url set is the
 * only state shared between these paths, and it is kept in memory only.
 */
package com.gh.common.util

import android.content.Intent
import android.preference.PreferenceManager
import com.fenrovio.assistant.HaloApp
import com.fenvifen.download.DataWatcher
import com.fenvifen.download.DownloadEntity
import com.fenvifen.download.DownloadStatus
import com.gh.download.DownloadManager
import java.util.Collections

/**
 * App-wide reaction to download changes, for as long as the process lives: keeps the download
 * notification up to date and, when the "autoinstall" setting is on (the default), starts the
 * install of each finished download once.
 */
object DownloadObserver {

    /**
     * setPackage below limits delivery of this action to receivers inside this app.
     */
    private const val ACTION_INSTALL = "com.gh.gamecenter.INSTALL"

    /** Urls whose finished download was already sent to install in this process. */
    private val installTriggeredUrls = Collections.synchronizedSet(hashSetOf<String>())

    @Volatile
    private var initialized = false

    private val watcher = object : DataWatcher() {
        override fun onDataChanged(downloadEntity: DownloadEntity) {
            onDownloadChanged(downloadEntity)
        }
    }

    /**
     * Registers the observer; later calls do nothing.
     */
    @JvmStatic
    @Synchronized
    fun initObserver() {
        if (initialized) return
        initialized = true
        DownloadManager.getInstance(HaloApp.getInstance().app).addObserver(watcher)
    }

    private fun onDownloadChanged(entity: DownloadEntity) {
        try {
            DownloadNotificationHelper.addOrUpdateDownloadNotification(entity)
        } catch (e: Exception) {
            // A notification failure must not stop the install below.
            e.printStackTrace()
        }

        if (entity.status == DownloadStatus.done) {
            autoInstall(entity)
        } else if (entity.status == DownloadStatus.cancel || entity.status == DownloadStatus.delete) {
            // A new download of the same url may be installed again.
            installTriggeredUrls.remove(entity.url)
        }
    }

    /**
     * Sends a finished download to InstallReceiver, the same way the notification's install
     * action does. Silent updates and simulator files are not installed this way, and a download
     * is sent only once.
     */
    private fun autoInstall(entity: DownloadEntity) {
        val context = HaloApp.getInstance().app
        // A missing setting reads as true, so auto-install stays on until the user turns it off.
        if (!PreferenceManager.getDefaultSharedPreferences(context).getBoolean("autoinstall", true)) return
        if (entity.shouldSkipInstallHint()) return
        // Any non-empty triggered_installation meta value stops the install here.
        if (!entity.meta["triggered_installation"].isNullOrEmpty()) return
        // add returns false when the url is already there, so checking and marking happen in one
        // atomic step even when two done events race.
        if (!installTriggeredUrls.add(entity.url)) return

        val intent = Intent(ACTION_INSTALL)
        intent.setPackage(context.packageName)
        // The entity goes as JSON, and its path goes as a separate extra.
        intent.putExtra("data", GsonUtils.toJson(entity))
        intent.putExtra("path", entity.path)
        context.sendBroadcast(intent)
    }
}
