/*
 * Runs as a WorkManager worker: it logs a line, asks DownloadManager to checkRetryDownload, then
 * returns success.
 */
package com.gh.download

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import com.fenvifen.utils.Utils

class DownloadWorker(private val mContext: Context, workerParams: WorkerParameters): Worker(mContext, workerParams) {
    override fun doWork(): Result {
        Utils.log("Let's try checkRetryDownload.")
        DownloadManager.getInstance(mContext).checkRetryDownload()
        return Result.success()
    }

}
