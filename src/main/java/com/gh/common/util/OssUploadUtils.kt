/*
 * Asks the server for an upload config, then puts the file with the OSS SDK on an IO thread and
 * reports the resulting URL or error to a listener on the main thread. The put runs synchronously
 * inside the Rx chain, so any exception it throws ends the chain and reaches onFailure. A missing
 * file fails the same way.
 */
package com.gh.common.util

import com.alibaba.sdk.android.oss.model.ObjectMetadata
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.fenrovio.assistant.HaloApp
import com.gh.gamecenter.entity.OssEntity
import com.gh.gamecenter.retrofit.RetrofitManager
import com.gh.gamecenter.video.upload.UploadThread
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * Uploads a file in one piece to Aliyun OSS, with the temporary credentials, bucket and object key
 * that the server hands out. The file is then served at the config's domain plus key.
 */
object OssUploadUtils {

    /**
     * What is uploaded; it decides the content type the object is stored with.
     */
    enum class UploadType(val contentType: String) {
        /**
         * Stored as the object's content type, so the served file is recognised as an Android
         * package.
         */
        GAME("application/vnd.android.package-archive")
    }

    interface OnUploadFileListener {
        fun onSuccess(url: String)

        fun onFailure(e: Throwable)
    }

    /**
     * Fetches an upload config and puts the file. The listener is called on the main thread;
     * disposing the result stops listening, though a put already running completes in the
     * background.
     */
    @JvmStatic
    fun upload(filePath: String, uploadType: UploadType, listener: OnUploadFileListener): Disposable {
        val context = HaloApp.getInstance().app
        // observeOn(io) before map keeps the blocking put off whatever thread the config request
        // delivers on; the second observeOn moves only the callbacks to the main thread.
        return RetrofitManager.getInstance(context).api
                .ossUpdateConfig
                .observeOn(Schedulers.io())
                .map { config -> putObject(config, filePath, uploadType) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ url -> listener.onSuccess(url) }, { e -> listener.onFailure(e) })
    }

    /**
     * Puts the file synchronously and returns its URL; throws when the file is missing or the put
     * fails.
     */
    private fun putObject(config: OssEntity, filePath: String, uploadType: UploadType): String {
        // Checked before the client is built, so a missing file fails without any upload work.
        if (!File(filePath).isFile) {
            throw IllegalArgumentException("file not found: $filePath")
        }
        val oss = UploadThread.newOssClient(config)
        val metadata = ObjectMetadata().apply { contentType = uploadType.contentType }
        oss.putObject(PutObjectRequest(config.bucket, config.key, filePath, metadata))
        return config.domain + config.key
    }
}
