/*
 * Reads a picked image's byte size through the content resolver and rejects the image when the
 * size exceeds the upload limit from ImageUtils.
 */
package com.gh.common.util

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import com.zhihu.matisse.filter.Filter

/**
 * Image pick filter: an image is offered only when it is not larger than the upload limit from
 * the settings.
 */
class GhMatisseFilter : Filter() {

    /**
     * Returns why the image cannot be picked, or null when it can.
     */
    fun filter(context: Context, uri: Uri): String? {
        val size = querySize(context, uri)
        val limit = ImageUtils.getUploadLimitSize()
        if (size > limit) {
            // Uses integer division in MB: a limit of 5242880 bytes reads 5MB, and a limit of 5.5
            // MB also reads 5MB.
            return "图片最大不能超过${limit / 1024 / 1024}MB"
        }
        return null
    }

    /** The size in bytes of the content behind the uri, or -1 when it cannot be read. */
    private fun querySize(context: Context, uri: Uri): Long {
        try {
            // use closes the cursor. A null cursor, an empty one or a null size column all leave
            // the -1 result.
            context.contentResolver.query(uri, arrayOf(OpenableColumns.SIZE), null, null, null)?.use { cursor ->
                if (cursor.moveToFirst() && !cursor.isNull(0)) {
                    return cursor.getLong(0)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return -1
    }
}
