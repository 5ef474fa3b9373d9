/*
 * Runs one resumable upload to object storage on its own thread and reports progress, success and
 * failure for the local file path. run builds a client from the upload config, then blocks until
 * the asynchronous task ends. If the task ended with no result while the file still exists and the
 * network is up, it pauses and runs again. The uploading flag links these steps: both completion
 * callbacks and cancel clear it, and only a flag still set leads to a retry or the generic failure
 * report.
 */
package com.gh.gamecenter.video.upload

import android.os.Environment
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest
import com.alibaba.sdk.android.oss.model.ResumableUploadResult
import com.gh.common.util.NetworkUtils
import com.gh.gamecenter.entity.OssEntity
import com.fenrovio.assistant.HaloApp
import com.fenvifen.utils.Utils
import java.io.File
import java.net.URI

class UploadThread(private val ossEntity: OssEntity, private val uploadListener: OnUploadListener) : Thread() {

    private var uploading = true
    private var uploadTask: OSSAsyncTask<ResumableUploadResult>? = null
    private var startTime: Long = 0
    private var startBytes: Long = 0
    /**
     * Kept across the recursive reruns of run, so the count builds up over attempts.
     */
    private var retryCount = 0
    private val maxRetryCount = 3

    override fun run() {
        // The thread was built without a Runnable, so this call does nothing.
        super.run()

        val context = HaloApp.getInstance().application
        val oss = newOssClient(ossEntity)

        // The resumable request keeps its progress records in this directory so a later attempt
        // can continue.
        val recordDirectory = Environment.getExternalStorageDirectory().absolutePath + "/oss_record/"
        val recordDir = File(recordDirectory)
        // 要保证目录存在，如果不存在则主动创建
        if (!recordDir.exists()) {
            recordDir.mkdirs()
        }

        val resumableUploadRequest = ResumableUploadRequest(
                ossEntity.bucket, ossEntity.key,
                ossEntity.uploadFilePath, recordDirectory)
        // 取消上传时不删除已上传的分片，以便续传
        resumableUploadRequest.setDeleteUploadOnCancelling(false)
        // Sizes are divided by 1000 before reporting, and the speed is computed in the same units.
        resumableUploadRequest.progressCallback = OSSProgressCallback<ResumableUploadRequest> { _, currentSize, totalSize ->
            uploadListener.onProgress(ossEntity.uploadFilePath, currentSize / 1000, totalSize / 1000, calculateSpeed(currentSize / 1000))
        }

        uploadTask = oss.asyncResumableUpload(resumableUploadRequest, object : OSSCompletedCallback<ResumableUploadRequest, ResumableUploadResult> {
            override fun onSuccess(request: ResumableUploadRequest, result: ResumableUploadResult) {
                retryCount = 0
                uploading = false
                uploadListener.onSuccess(ossEntity.uploadFilePath, ossEntity.domain + ossEntity.key)
            }

            // Clearing the flag here means a reported failure is never retried.
            override fun onFailure(request: ResumableUploadRequest, clientExcepion: ClientException?, serviceException: ServiceException?) {
                uploading = false
                uploadListener.onFailure(ossEntity.uploadFilePath, "${clientExcepion?.message}/${serviceException?.message}")
            }
        })

        // Blocks this thread until the asynchronous upload ends, through a callback or a cancel.
        uploadTask?.waitUntilFinished()
        Utils.log(this::class.java.simpleName + "=>upload task completed::$uploading")
        if (uploading) {
            // A missing file or no network skips the retry and falls through to the generic
            // failure.
            if (File(ossEntity.uploadFilePath).exists() && NetworkUtils.isNetworkConnected(context)) {
                // 网络可用时等待2秒后重试，最多重试maxRetryCount次
                if (retryCount <= maxRetryCount) {
                    retryCount++
                    Thread.sleep(2 * 1000L)
                    // Reruns on the same thread, building a new client and request while the
                    // fields keep their values.
                    run()
                } else {
                    retryCount++
                }
                return
            }
            uploadListener.onFailure(ossEntity.uploadFilePath, "not error body")
        }
    }

    /**
     * The first call records the start time and size and returns 0. Later calls divide the units
     * sent since then by whole elapsed seconds; for example, 5000 units in 2500 ms gives 5000 / 2
     * = 2500.
     */
    private fun calculateSpeed(currentSize: Long): Long {
        var speed: Long = 0
        if (startTime != 0L) {
            val usedTime = System.currentTimeMillis() - startTime
            val usedSize = currentSize - startBytes
            // 不足1秒时不计算速度
            if (usedTime >= 1000) {
                speed = (usedSize / (usedTime / 1000)).toLong()
            }
        } else {
            startTime = System.currentTimeMillis()
            startBytes = currentSize
        }
        return speed
    }

    fun cancel() {
        // The flag is cleared first, so when waitUntilFinished returns, run neither retries nor
        // reports failure.
        uploading = false
        uploadTask?.cancel()
    }

    companion object {
        /**
         * A client for the upload config's endpoint and temporary credentials; OssUploadUtils puts
         * its files through one too.
         */
        @JvmStatic
        fun newOssClient(ossEntity: OssEntity): OSSClient {
            // Timeouts are 15 seconds, at most 5 requests run at once, and the client retries a
            // failed request up to 2 times itself.
            val conf = ClientConfiguration()
            conf.connectionTimeout = 15000
            conf.socketTimeout = 15000
            conf.maxConcurrentRequest = 5
            conf.maxErrorRetry = 2
            // An endpoint given as an IP address is addressed path-style, and the client sends this Host header
            conf.ipWithHeader = URI(ossEntity.endPoint).authority

            val credentialProvider = OSSStsTokenCredentialProvider(
                    ossEntity.accessKeyId,
                    ossEntity.accessKeySecret,
                    ossEntity.securityToken)

            return OSSClient(HaloApp.getInstance().application, ossEntity.endPoint, credentialProvider, conf)
        }
    }
}
