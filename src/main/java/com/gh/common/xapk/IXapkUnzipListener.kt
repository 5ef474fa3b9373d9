/*
 * Callbacks through which an xapk unzip reports, for one DownloadEntity, extraction progress, each
 * finished file and how the run ended.
 */
package com.gh.common.xapk

import com.fenvifen.download.DownloadEntity

/**
 * Callbacks of XapkUnzipThread; they run on the unzip thread.
 */
interface IXapkUnzipListener {

    /** current of total bytes have been extracted; unzipPath is the file being written. */
    fun onProgress(downloadEntity: DownloadEntity, unzipPath: String, total: Long, current: Long)

    /** One file (an apk or an obb) has been written completely to unzipPath. */
    fun onFileUnzipped(downloadEntity: DownloadEntity, unzipPath: String)

    /** The unzip was cancelled, or stopped for lack of storage. */
    fun onCancel(downloadEntity: DownloadEntity)

    /**
     * Carries the exception that stopped the unzip.
     */
    fun onFailure(downloadEntity: DownloadEntity, exception: Exception)

    fun onSuccess(downloadEntity: DownloadEntity)
}
