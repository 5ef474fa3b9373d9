/*
 * Decides whether a picked video may be used by asking the content resolver for its type: a known
 * type other than video/mp4 gives the refusal message, while an unknown (null) type passes.
 */
package com.gh.common.util

import android.content.Context
import android.net.Uri
import com.zhihu.matisse.filter.Filter

/**
 * Video pick filter: only mp4 videos are offered, the one format uploads accept.
 */
class GhMatisseVideoFilter : Filter() {

    /**
     * Returns why the video cannot be picked, or null when it can.
     */
    fun filter(context: Context, uri: Uri): String? {
        val type = context.contentResolver.getType(uri)
        if (type != null && type != "video/mp4") {
            return "仅支持上传mp4格式的视频"
        }
        return null
    }
}
