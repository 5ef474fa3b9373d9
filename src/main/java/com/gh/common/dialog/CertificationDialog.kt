/*
 * Puts a download action behind a certification prompt. showCertificationDialog gets the rule from
 * findAuthDialog, which checks the game's own rule first and the cached category list second. It
 * then either runs the listener at once or shows one of two alerts, whose buttons decide whether
 * the listener runs.
 */
package com.gh.common.dialog

import android.content.Context
import com.gh.common.util.DialogUtils
import com.gh.common.util.DirectUtils
import com.gh.common.util.GsonUtils
import com.gh.common.util.SPUtils
import com.gh.gamecenter.entity.AuthDialogEntity
import com.gh.gamecenter.entity.GameEntity
import com.gh.gamecenter.manager.UserManager
import com.google.gson.reflect.TypeToken

/**
 * Real-name certification check before a download. A game can ask for it through its own
 * authDialog, or through the auth dialogs the server sends for whole game categories (stored under
 * "auth_dialog" at start-up). When no rule applies or the user is already certified, the listener
 * runs at once.
 */
object CertificationDialog {

    /** Level at which the download is refused until the user is certified. */
    private const val LEVEL_FORCE = "force"

    @JvmStatic
    fun showCertificationDialog(context: Context, gameEntity: GameEntity, listener: DialogUtils.ConfirmListener) {
        val authDialog = findAuthDialog(gameEntity)
        // A certified user skips every rule, including a forcing one.
        if (authDialog == null || UserManager.getInstance().hasIdCard()) {
            listener.onConfirm()
            return
        }

        val goCertify = DialogUtils.ConfirmListener {
            // Choosing to certify never runs the listener at either level, so the download has to
            // be started again afterwards. With an empty link, the confirm button opens no page.
            if (authDialog.link.isNotEmpty()) {
                DirectUtils.directToWebView(context, authDialog.link, "(实名认证弹窗)")
            }
        }
        // At "force" the cancel button has no listener, so cancelling drops the download.
        if (LEVEL_FORCE == authDialog.level) {
            DialogUtils.showAlertDialog(context, "实名认证",
                    "根据国家相关规定，下载该游戏需要先完成实名认证",
                    "去认证", "取消", goCertify, null)
        } else {
            // Below the forcing level the user may still go on without certifying; cancelling the
            // hint goes on with the download.
            DialogUtils.showAlertDialog(context, "实名认证",
                    "根据国家相关规定，建议先完成实名认证后再进行游戏",
                    "去认证", "继续下载", goCertify, DialogUtils.CancelListener { listener.onConfirm() })
        }
    }

    private fun findAuthDialog(gameEntity: GameEntity): AuthDialogEntity? {
        // A rule on the game itself wins over any category rule, even when the category list would
        // also match.
        gameEntity.authDialog?.let { return it }
        val json = SPUtils.getString("auth_dialog")
        if (json.isNullOrEmpty()) return null
        val dialogs: List<AuthDialogEntity>? = try {
            GsonUtils.getGson().fromJson(json, object : TypeToken<List<AuthDialogEntity>>() {}.type)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        val category = gameEntity.category
        // An entry with an empty gameCategory never matches, so it cannot catch games whose
        // category is empty. The first matching entry wins.
        return dialogs?.firstOrNull { it.gameCategory.isNotEmpty() && it.gameCategory == category }
    }
}
