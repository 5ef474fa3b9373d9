/*
 * Loads the list of background images from the API when the view model is created and publishes it
 * through LiveData. On request, it fetches a chosen image as a Bitmap through Glide, saves it as a
 * PNG in the app cache directory, and opens the preview screen with that file path. The
 * loadingState flag brackets the download: it is set true before the chain starts and false on
 * both success and error. Network, decoding and file work run on the io scheduler, while LiveData
 * updates and the activity launch happen on the main thread.
 */
package com.gh.gamecenter.personalhome.background

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.bumptech.glide.Glide
import com.gh.gamecenter.entity.BackgroundImageEntity
import com.gh.gamecenter.retrofit.Response
import com.gh.gamecenter.retrofit.RetrofitManager
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream

/**
 * 个性化背景 VM
 */
class PersonalityBackgroundViewModel(app: Application) : AndroidViewModel(app) {

    /**
     * True while a download is in progress, so observers can show a progress indicator.
     */
    val loadingState = MutableLiveData<Boolean>()

    /**
     * Set only when the server returns a non-empty list; a null or empty response leaves the
     * previous value in place.
     */
    val backgroundImages = MutableLiveData<ArrayList<BackgroundImageEntity>>()

    init {
        // Loading starts at construction, so observers that attach later still receive the last
        // list held by the LiveData.
        loadBackgroundImages()
    }

    fun loadBackgroundImages() {
        val api = RetrofitManager.getInstance(getApplication()).api
        api.backgroundImages
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Response<ArrayList<BackgroundImageEntity>>() {
                override fun onResponse(list: ArrayList<BackgroundImageEntity>?) {
                    super.onResponse(list)
                    if (list?.isNotEmpty() == true) {
                        backgroundImages.value = list
                    }
                }
            })
    }

    @SuppressLint("CheckResult")
    fun downloadImage(context: Context, image: BackgroundImageEntity) {
        loadingState.value = true
        Single.just(image.url)
            .flatMap {
                // The blocking Glide fetch inside this flatMap runs on the io thread, because
                // subscribeOn below applies to the whole chain.
                getBitmapFromCache(it)
            }
            .map { bitmap ->
                // 将图片写入缓存目录，返回本地路径
                val file = File(context.cacheDir, "${image.url.hashCode()}.png")
                // Naming the file by the URL's hashCode means downloading the same URL again
                // overwrites the same cache file.
                FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                file.absolutePath
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ path ->
                loadingState.value = false
                // The context must be an AppCompatActivity because of the cast; the result for
                // request code 102 is delivered to that activity.
                val sourceIntent = BackgroundPreviewActivity.createIntent(context, path, image)
                (context as AppCompatActivity).startActivityForResult(sourceIntent, 102)
            }, {
                it.printStackTrace()
                loadingState.value = false
            })
    }

    // 从图片缓存中获取 Bitmap
    private fun getBitmapFromCache(url: String): Single<Bitmap> {
        return Single.create { emitter ->
            try {
                // submit().get() blocks until Glide has loaded and decoded the bitmap. Any
                // failure, such as a load error or an interruption, goes to onError, which resets
                // loadingState.
                val bitmap = Glide.with(getApplication<Application>()).asBitmap().load(url).submit().get()
                emitter.onSuccess(bitmap)
            } catch (e: Exception) {
                emitter.onError(e)
            }
        }
    }
}
