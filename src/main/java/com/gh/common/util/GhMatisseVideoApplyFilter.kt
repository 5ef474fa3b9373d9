/*
 * Reads a video's duration in ms with MediaMetadataRetriever and turns it into a rejection message
 * or null. It checks for unreadable, too short and too long, in that order.
 */
package com.gh.common.util

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import com.zhihu.matisse.filter.Filter

/**
 * Checked when a picked video is confirmed: it must play for at least [MIN_DURATION_MS] and at
 * most [MAX_DURATION_MS].
 */
class GhMatisseVideoApplyFilter : Filter() {

    /**
     * Returns why the video cannot be used, or null when it can.
     */
    fun filter(context: Context, uri: Uri): String? {
        val duration = readDuration(context, uri)
        return when {
            // The unreadable case comes first, because its -1 would otherwise be reported as too
            // short.
            duration < 0 -> "无法读取该视频，请选择其他视频"
            // With the limits below, the messages read 3秒 and 10分钟.
            duration < MIN_DURATION_MS -> "视频时长不能少于${MIN_DURATION_MS / 1000}秒"
            duration > MAX_DURATION_MS -> "视频时长不能超过${MAX_DURATION_MS / 60000}分钟"
            else -> null
        }
    }

    private fun readDuration(context: Context, uri: Uri): Long {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(context, uri)
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: -1
        } catch (e: Exception) {
            e.printStackTrace()
            -1
        } finally {
            // release runs on every path and any error from it is dropped, so it cannot replace
            // the duration or the -1 already chosen.
            try {
                retriever.release()
            } catch (ignored: Exception) {
            }
        }
    }

    companion object {
        const val MIN_DURATION_MS = 3 * 1000L
        const val MAX_DURATION_MS = 10 * 60 * 1000L
    }
}
