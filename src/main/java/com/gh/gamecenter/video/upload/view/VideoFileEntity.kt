/*
 * Holds a local video file's path, length, size, format and an optional, reassignable url.
 */
package com.gh.gamecenter.video.upload.view

data class VideoFileEntity(
        val path: String,
        var url: String?,
        val length: Long,
        val size: Long,
        val format: String
)
