/*
 * Turns a request for a simulator into an install, a hint or a new download. showDownloadDialog
 * checks that the simulator has an apk url, records a tracking event and asks the user. Only the
 * confirm button reaches startDownload, which checks the download manager's record for that url
 * before it queues anything. The single instance comes from getInstance and keeps no fields of its
 * own.
 */
package com.gh.common.simulator

import android.content.Context
import com.gh.common.util.DialogUtils
import com.gh.common.util.EmptyCallback
import com.gh.common.util.MtaHelper
import com.gh.common.util.PackageInstaller
import com.gh.download.DownloadManager
import com.gh.gamecenter.entity.GameEntity
import com.gh.gamecenter.entity.SimulatorEntity
import com.fenvifen.download.DownloadStatus
import com.fenvifen.download.FileUtils
import com.fenvifen.utils.Utils
import java.io.File

/**
 * Gets a simulator app onto the device: asks the user first, then downloads the simulator apk like
 * any game (or installs it when it has been downloaded already).
 */
class SimulatorDownloadManager private constructor() {

    /** Where the download was asked for; reported with the tracking events. */
    enum class SimulatorLocation(val value: String) {
        /** Launching or installing a simulator game without its simulator. */
        LAUNCH("启动"),
        /** The simulator management page. */
        SIMULATOR_MANAGE("模拟器管理")
    }

    /**
     * Shows the download dialog of the simulator. gameId and gameName name the game that needs
     * it (empty from the management page); cancelCallback runs when the user declines.
     */
    @JvmOverloads
    fun showDownloadDialog(context: Context, simulator: SimulatorEntity?,
                           location: SimulatorLocation = SimulatorLocation.SIMULATOR_MANAGE,
                           gameId: String? = "", gameName: String? = "",
                           cancelCallback: EmptyCallback? = null) {
        val apk = simulator?.apk
        // A null simulator, a missing apk or an empty url all end here with a toast, before any
        // tracking happens or any dialog is shown.
        if (simulator == null || apk == null || apk.url.isNullOrEmpty()) {
            Utils.toast(context, "模拟器下载地址缺失")
            return
        }
        // The event is tracked before the dialog opens, so a declined dialog is counted as well.
        MtaHelper.trackEvent("模拟器下载", location.value, simulator.name)

        // From the management page gameName is empty, so the question names only the simulator.
        // From a launch it also names the game that needs the simulator.
        val content = if (gameName.isNullOrEmpty()) {
            "是否下载${simulator.name}？"
        } else {
            "《$gameName》需要使用${simulator.name}运行，是否下载安装？"
        }
        DialogUtils.showAlertDialog(context, "安装模拟器", content, "下载", "取消",
                DialogUtils.ConfirmListener { startDownload(context, simulator, location, gameId) },
                DialogUtils.CancelListener { cancelCallback?.onCallback() })
    }

    private fun startDownload(context: Context, simulator: SimulatorEntity, location: SimulatorLocation, gameId: String?) {
        val apk = simulator.apk ?: return
        val downloadManager = DownloadManager.getInstance(context)
        val existing = downloadManager.getDownloadEntityByUrl(apk.url)
        if (existing != null) {
            // A finished record whose file still exists is installed instead of downloaded again.
            // A finished record whose file was deleted falls through here and is downloaded anew.
            if (existing.status == DownloadStatus.done && File(existing.path).exists()) {
                PackageInstaller.install(context, existing)
                return
            } else if (existing.status != DownloadStatus.done) {
                Utils.toast(context, "${simulator.name}正在下载中")
                return
            }
        }

        // A non-empty text means the storage check failed for apk.size, and that text is shown to
        // the user as it is.
        val errorMessage = FileUtils.checkStorageForSizeText(context, apk.size)
        if (!errorMessage.isNullOrEmpty()) {
            Utils.toast(context, errorMessage)
            return
        }
        // The download is filed under the simulator's own id and name, not under the game that
        // needs it.
        val simulatorGame = GameEntity(gameId = simulator.id, gameName = simulator.name)
        // The entrance is the location value, plus ":gameId" when a game asked for the download.
        // For example, LAUNCH with gameId "g1" gives the LAUNCH value followed by ":g1".
        DownloadManager.createDownload(context, apk, simulatorGame, "下载",
                "(模拟器下载)", location.value + if (gameId.isNullOrEmpty()) "" else ":$gameId", false, null)
        Utils.toast(context, "${simulator.name}已加入下载队列")
    }

    companion object {
        private val lazyInstance by lazy { SimulatorDownloadManager() }

        @JvmStatic
        fun getInstance(): SimulatorDownloadManager = lazyInstance
    }
}
