/*
 * Parses an API error body with Gson and shows one message for it, as a toast or, for a permanent
 * block, as a dialog. A caller-supplied handler may take over any parsed error by its code.
 */
package com.gh.common.util

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import com.gh.gamecenter.entity.ErrorEntity
import com.google.gson.Gson
import com.fenvifen.utils.Utils

/**
 * Turns an error body from the API ({"code": ..., "detail": ..., "toast": ...}) into a message
 * for the user.
 */
object ErrorHelper {

    /**
     * Messages for the error codes that have a fixed meaning across the API.
     */
    private val codeMessages = mapOf(
            403008 to "已经赞同过了",
            403036 to "今天的赞同次数已用完，明天再来吧",
            403037 to "问题已被删除",
            403059 to "权限错误，请刷新后重试",
            403083 to "内容已被删除",
            403095 to "当前已有置顶评论"
    )

    /**
     * @param errorString the raw error body; null when it could not be read
     * @param showHighPriorityHint whether a permanent block (data.always_block) is explained in a
     * dialog instead of a toast
     * @param customizedHandler sees the error code first; returning true means it was handled and
     * nothing else is shown
     */
    @JvmStatic
    @JvmOverloads
    fun handleError(context: Context,
                    errorString: String?,
                    showHighPriorityHint: Boolean = true,
                    customizedHandler: ((code: Int) -> Boolean)? = null) {
        // Null or empty bodies never reach the parser or the custom handler.
        if (errorString.isNullOrEmpty()) {
            Utils.toast(context, "网络异常，请检查网络后重试")
            return
        }

        // Malformed JSON throws and is logged, and a blank body makes Gson return null. Both end
        // in the generic failure toast.
        val error = try {
            Gson().fromJson(errorString, ErrorEntity::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        if (error == null) {
            Utils.toast(context, "操作失败，请稍后重试")
            return
        }

        // A missing code is treated as 0, so the handler sees 0 and the fallback message reads
        // 操作失败（0）.
        val code = error.code ?: 0
        if (customizedHandler?.invoke(code) == true) return

        // A server toast wins over the fixed messages. For example, {"code":403008} without a
        // toast shows 已经赞同过了, while an unknown code such as 500001 shows 操作失败（500001），请稍后重试.
        val message = when {
            !error.toast.isNullOrEmpty() -> error.toast!!
            codeMessages.containsKey(code) -> codeMessages.getValue(code)
            else -> "操作失败（$code），请稍后重试"
        }

        // The dialog needs a live activity window. From any other context, or from a finishing
        // activity, the block message falls back to a toast.
        if (showHighPriorityHint && error.data?.alwaysBlock == true
                && context is Activity && !context.isFinishing) {
            AlertDialog.Builder(context)
                    .setTitle("提示")
                    .setMessage(message)
                    .setPositiveButton("知道了", null)
                    .show()
        } else {
            Utils.toast(context, message)
        }
    }
}
