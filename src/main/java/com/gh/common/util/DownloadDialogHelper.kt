/*
 * Decides whether downloading one of a game's packages must first pass a configured hint dialog,
 * and otherwise hands control straight back to the caller's EmptyCallback. The first hint whose
 * rule passes matches wins, so the order of the game's list sets priority.
 */
package com.gh.common.util

import android.content.Context
import android.os.Build
import com.gh.gamecenter.entity.ApkEntity
import com.gh.gamecenter.entity.GameEntity

/**
 * The hint a game may configure to be shown before one of its packages is downloaded (its
 * download_dialog list). A hint applies when its rule matches: the package (empty means any),
 * the device model (empty list means any) and the Android version (empty list means any).
 */
object DownloadDialogHelper {

    /**
     * Shows the first matching hint. Its close button continues with the callback; its confirm
     * button opens the configured link instead. Without a matching hint the callback runs at once.
     */
    @JvmStatic
    fun showDownloadHintDialog(context: Context, gameEntity: GameEntity, apkEntity: ApkEntity, callback: EmptyCallback) {
        // A null list and an empty one both give null, so the callback runs without any dialog.
        val dialog = gameEntity.downloadDialog?.firstOrNull { matches(it.rule, apkEntity) }
        if (dialog == null) {
            callback.onCallback()
            return
        }

        // The close label falls back to a fixed default when the configured text is empty. The
        // confirm path never calls the callback, so it does not continue the download.
        DialogUtils.showAlertDialog(context, dialog.title, dialog.content,
                dialog.confirmButton.text, dialog.closeButtonText.ifEmpty { "继续下载" },
                DialogUtils.ConfirmListener {
                    DirectUtils.directToLinkPage(context, dialog.confirmButton, "下载提示弹窗", gameEntity.name ?: "")
                },
                DialogUtils.CancelListener { callback.onCallback() })
    }

    private fun matches(rule: GameEntity.Dialog.Rule, apkEntity: ApkEntity): Boolean {
        if (rule.packageName.isNotEmpty() && rule.packageName != apkEntity.packageName) return false
        // Model matching is an exact, case-sensitive comparison with Build.MODEL.
        if (rule.models.isNotEmpty() && !rule.models.contains(Build.MODEL)) return false
        // Versions match by prefix: an entry "8" matches RELEASE "8.1.0".
        if (rule.systemVersions.isNotEmpty() && rule.systemVersions.none { Build.VERSION.RELEASE.startsWith(it) }) return false
        return true
    }
}
