/*
 * Runs uploads of local files to object storage, one per file path, and passes results back to
 * callers. createUploadTask registers the caller's listener. It answers at once when the stored
 * row shows this exact content already finished; otherwise it fetches an upload config and starts
 * an UploadThread. Each thread reports to this object, which forwards events to the path's
 * listener and drops both map entries when the upload ends.
 */
package com.gh.gamecenter.video.upload

import com.gh.common.util.MD5Utils
import com.gh.gamecenter.entity.OssEntity
import com.gh.gamecenter.retrofit.BiResponse
import com.gh.gamecenter.retrofit.RetrofitManager
import com.gh.gamecenter.room.AppDatabase
import com.gh.gamecenter.room.dao.UploadDao
import com.fenrovio.assistant.HaloApp
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.Collections

object UploadManager : OnUploadListener {

    /**
     * A live thread stored here stops a second start for the same path; entries leave on success,
     * failure or cancel.
     */
    private val uploadThreadMap = Collections.synchronizedMap(HashMap<String, UploadThread>())
    /**
     * One listener per path: a later createUploadTask call replaces the earlier caller, so only
     * the latest hears results.
     */
    private val uploadListenerMap = Collections.synchronizedMap(HashMap<String, OnUploadListener>())
    private val uploadDao: UploadDao = AppDatabase.getInstance(HaloApp.getInstance().application).getUploadDao()

    override fun onProgress(uploadFilePath: String, currentSize: Long, totalSize: Long, speed: Long) {
        uploadListenerMap[uploadFilePath]?.onProgress(uploadFilePath, currentSize, totalSize, speed)
    }

    /**
     * The row is marked finished before the listener is told, so the next request for unchanged
     * content returns the address without uploading.
     */
    override fun onSuccess(uploadFilePath: String, url: String) {
        uploadDao.findByPath(uploadFilePath)?.let {
            it.success = true
            try {
                uploadDao.insert(it)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }

        uploadListenerMap[uploadFilePath]?.onSuccess(uploadFilePath, url)
        uploadListenerMap.remove(uploadFilePath)
        uploadThreadMap.remove(uploadFilePath)
    }

    override fun onFailure(uploadFilePath: String, errorMsg: String) {
        uploadListenerMap[uploadFilePath]?.onFailure(uploadFilePath, errorMsg)
        uploadListenerMap.remove(uploadFilePath)
        uploadThreadMap.remove(uploadFilePath)
    }

    fun createUploadTask(uploadFilePath: String, uploadListener: OnUploadListener) {
        uploadListenerMap[uploadFilePath] = uploadListener
        val fileMD5 = MD5Utils.getFileMD5(File(uploadFilePath))

        val uploadEntity = uploadDao.findByPath(uploadFilePath)
        // Example: the file at this path was edited after it finished uploading, so its MD5
        // differs and a fresh upload starts.
        if (uploadEntity != null && uploadEntity.success && fileMD5 == uploadEntity.fileMD5) {
            onSuccess(uploadFilePath, uploadEntity.domain + uploadEntity.key)
            return
        }

        // The listener was already swapped above, so a repeat call while the thread runs only
        // redirects callbacks.
        val uploadThread = uploadThreadMap[uploadFilePath]
        if (uploadThread != null && uploadThread.isAlive) {
            return
        }

        val context = HaloApp.getInstance().application

        // The config is fetched off the main thread, and its callbacks run on the main thread.
        RetrofitManager.getInstance(context).api.ossUpdateConfig
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BiResponse<OssEntity>() {
                    override fun onSuccess(data: OssEntity) {
                        data.uploadFilePath = uploadFilePath
                        // Matching MD5 without success means an unfinished upload of the same
                        // content, so the old key is kept and the resumable upload continues that
                        // object.
                        if (uploadEntity != null && fileMD5 == uploadEntity.fileMD5) {
                            // 续传
                            data.domain = uploadEntity.domain
                            data.key = uploadEntity.key
                        } else {
                            try {
                                uploadDao.insert(UploadEntity(uploadFilePath, fileMD5, data.domain, data.key, false))
                            } catch (e: Throwable) {
                                e.printStackTrace()
                            }
                        }

                        // Passing this object as the thread's listener routes every thread event
                        // through the overrides above, by path.
                        val newUploadThread = UploadThread(data, this@UploadManager)
                        newUploadThread.start()
                        uploadThreadMap[uploadFilePath] = newUploadThread
                    }

                    override fun onFailure(exception: Exception) {
                        this@UploadManager.onFailure(uploadFilePath, "get oss config failure : " + exception.message)
                    }
                })
    }

    fun isUploading(uploadFilePath: String) : Boolean {
        val uploadThread = uploadThreadMap[uploadFilePath]
        return uploadThread != null && uploadThread.isAlive
    }

    /**
     * The listener is removed before cancelling, so any failure the cancelled task reports reaches
     * no caller.
     */
    fun cancelUpload(uploadFilePath: String) {
        uploadListenerMap.remove(uploadFilePath)
        uploadThreadMap[uploadFilePath]?.cancel()
        uploadThreadMap.remove(uploadFilePath)
    }

    fun deleteUploadEntity(uploadFilePath: String?) {
        // A null path does nothing; with the row gone, the next upload of the path gets the key
        // from a new config.
        uploadFilePath?.let { uploadDao.deleteByPath(it) }
    }
}
