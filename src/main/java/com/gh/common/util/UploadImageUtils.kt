/*
 * Uploads images as multipart requests, either one at a time or as an ordered batch. Both public
 * calls build on upload, a Single that can compress the file first. It sends the file through
 * ProgressRequestBody under the form field "file" with the type name, and maps the JSON reply to
 * its url. Work runs on the IO scheduler, results are delivered on the main thread, and the
 * returned Disposable belongs to the caller.
 */
package com.gh.common.util

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import com.fenrovio.assistant.HaloApp
import com.gh.gamecenter.retrofit.RetrofitManager
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import okio.BufferedSink
import okio.Okio
import org.json.JSONObject
import java.io.File
import java.io.FileOutputStream

/**
 * Uploads local images to the image service, which answers {"url": "..."} for each one. The
 * service may refuse an image (HTTP 403) whose content breaks the rules.
 */
object UploadImageUtils {

    /**
     * What the images are for; the name is sent as the "type" of the upload.
     */
    @Suppress("EnumEntryName")
    enum class UploadType {
        game_upload,
        poster,
        suggestion,
        icon,
        user_background,
        question,
        answer,
        community_article
    }

    interface OnUploadImageListener {
        fun onSuccess(imageUrl: String)

        /** Bytes sent so far and in total, on the main thread. */
        fun onProgress(current: Long, total: Long)

        fun onError(e: Throwable?)
    }

    interface OnUploadImageListCountListener {
        /** One more image is done: its local path mapped to its URL. */
        fun onProgress(it: MutableMap<String, String>)

        fun onFinish()

        fun onError()
    }

    /** Longest side of a compressed image, in pixels. */
    private const val MAX_COMPRESSED_SIZE = 1920
    private const val JPEG_QUALITY = 85

    /**
     * Uploads one image and reports on the main thread. With [compress], a still image is scaled
     * down and re-encoded as JPEG first; GIFs are always sent as they are.
     */
    @JvmStatic
    fun uploadImage(type: UploadType, path: String, compress: Boolean, listener: OnUploadImageListener): Disposable {
        val mainHandler = Handler(Looper.getMainLooper())
        // Byte progress is reported on the thread that writes the request body, so it is posted to
        // the main thread by hand.
        return upload(type, path, compress) { current, total ->
            mainHandler.post { listener.onProgress(current, total) }
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ url -> listener.onSuccess(url) }, { e -> listener.onError(e) })
    }

    /**
     * Uploads the images one after another, in the order given, and reports each finished one
     * with onProgress, then onFinish. The first failure stops the rest and calls onError.
     */
    @JvmStatic
    fun uploadImages(type: UploadType, paths: List<String>, compress: Boolean, listener: OnUploadImageListCountListener): Disposable {
        return Observable.fromIterable(paths)
                .concatMapSingle { path -> upload(type, path, compress, null).map { url -> path to url } }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ (path, url) -> listener.onProgress(mutableMapOf(path to url)) },
                        { e ->
                            e.printStackTrace()
                            // After an error, onFinish is not called and the remaining paths are
                            // not uploaded.
                            listener.onError()
                        },
                        { listener.onFinish() })
    }

    private fun upload(type: UploadType, path: String, compress: Boolean, progress: ((Long, Long) -> Unit)?): Single<String> {
        // Compression runs inside the Single, so it happens on the subscribing IO thread, not the
        // caller's.
        return Single.fromCallable { if (compress) compressImage(path) else File(path) }
                .flatMap<ResponseBody> { file ->
                    val body = ProgressRequestBody(file, MediaType.parse(mimeTypeOf(file)), progress)
                    val part = MultipartBody.Part.createFormData("file", file.name, body)
                    RetrofitManager.getInstance(HaloApp.getInstance().app).uploadApi.postImage(part, type.name)
                }
                .map { response: ResponseBody ->
                    val url = JSONObject(response.string()).optString("url")
                    // An empty url becomes an error, so onSuccess never gets an empty string.
                    if (url.isEmpty()) throw IllegalStateException("no url in upload response")
                    url
                }
    }

    private fun mimeTypeOf(file: File): String {
        // A compressed copy ends in .jpg and falls to the default, image/jpeg.
        return when (file.name.getExtension()) {
            "png" -> "image/png"
            "gif" -> "image/gif"
            "webp" -> "image/webp"
            else -> "image/jpeg"
        }
    }

    /**
     * A scaled-down JPEG copy of the image in the cache directory, or the original file when it
     * is a GIF or cannot be decoded.
     */
    private fun compressImage(path: String): File {
        val original = File(path)
        if (original.name.getExtension() == "gif") return original
        val bitmap = BitmapUtils.decodeSampledBitmap(path, MAX_COMPRESSED_SIZE, MAX_COMPRESSED_SIZE) ?: return original
        val dir = File(HaloApp.getInstance().app.cacheDir, "upload_images").apply { mkdirs() }
        val target = File(dir, MD5Utils.getMD5(path, original.lastModified().toString()) + ".jpg")
        FileOutputStream(target).use { bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, it) }
        // Recycled once written, since the bitmap is only needed to produce the JPEG.
        bitmap.recycle()
        return target
    }

    /**
     * A file body that reports how many bytes were written.
     */
    private class ProgressRequestBody(
            private val file: File,
            private val mediaType: MediaType?,
            private val progress: ((Long, Long) -> Unit)?
    ) : RequestBody() {

        override fun contentType(): MediaType? = mediaType

        /**
         * The file's size, which makes the total passed to progress match the bytes written.
         */
        override fun contentLength(): Long = file.length()

        override fun writeTo(sink: BufferedSink) {
            val total = contentLength()
            Okio.source(file).use { source ->
                val buffer = okio.Buffer()
                var written = 0L
                while (true) {
                    // Reads at most 8192 bytes per step, so a 20,000-byte file reports 8192, 16384
                    // and 20000 against a total of 20000.
                    val read = source.read(buffer, 8192)
                    if (read == -1L) break
                    // Writing moves the bytes out of buffer, so it is empty again for the next
                    // read.
                    sink.write(buffer, read)
                    written += read
                    progress?.invoke(written, total)
                }
            }
        }
    }
}
