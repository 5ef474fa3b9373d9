/*
 * Loads remote images into Fresco SimpleDraweeViews, rewriting URLs with resize parameters read
 * from Config settings, and fetches Bitmaps through Fresco or, for .gif URLs, through Picasso. URL
 * choice goes through getImageUrl and resizeUrl, which record every http URL they return in one
 * shared in-memory set. display later scans that set for an earlier variant of the same image to
 * show as a low-resolution placeholder while the new request loads. display also keeps per-view
 * state in tags: the plain tag holds the last raw URL and highResImageTag holds the last
 * high-resolution URL, so repeated binds can skip work.
 */
package com.gh.common.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.Animatable
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import androidx.core.content.ContextCompat
import com.facebook.common.executors.CallerThreadExecutor
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.controller.ControllerListener
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.gh.common.constant.Config
import com.gh.common.structure.FixedSizeLinkedHashSet
import com.fenrovio.assistant.HaloApp
import com.squareup.picasso.Picasso
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.io.ByteArrayOutputStream

object ImageUtils {

    /**
     * Callback fired once Fresco has set the final image, receiving its decoded dimensions, or
     * null.
     */
    interface OnImageloadListener {
        fun onImageLoaded(info: ImageInfo?)
    }

    /**
     * Pixel thresholds, converted by dip2px from 30, 60 and 80, that getSizeTier compares view
     * sizes against.
     */
    private val sizeTierSmall = 30f.dip2px()
    private val sizeTierLarge = 80f.dip2px()
    private val sizeTierMedium = 60f.dip2px()

    /**
     * Shared by every caller of this object; filled only through cacheImageUrl and read by display
     * when it looks for a low-res placeholder.
     */
    private val mImageUrlCacheSet by lazy { FixedSizeLinkedHashSet<String>() }

    /**
     * The tier is applied to both h_ and w_, so the result is always a square resize request
     * whatever the view's aspect ratio.
     */
    private fun resizeUrl(url: String, width: Int, height: Int): String {
        var size = getSizeTier(width, height)
        return "$url?x-oss-process=image/resize,h_$size,w_$size".also { cacheImageUrl(it) }
    }

    @JvmStatic
    fun getUploadLimitSize(): Long {
        // Falls back to 10 * 1024 * 1024 = 10485760 bytes when settings or their image section are
        // absent.
        return Config.getSettings()?.image?.uploadLimitSize ?: 10 * 1024 * 1024L
    }

    @JvmStatic
    fun getGifOssPrefix(): String {
         return Config.getSettings()?.image?.oss?.gif ?: ""
    }

    @JvmStatic
    fun getGifThumbUrl(width: Int?): String {
        val thumbPrefix: String? = Config.getSettings()?.image?.oss?.gitThumb
        val thumbSuffix: String? = Config.getSettings()?.image?.oss?.gifWaterMark
        // Both the prefix and the suffix must be configured; if either is missing the result is an
        // empty string, not a partial URL.
        return if (thumbPrefix != null && thumbSuffix != null) {
            "$thumbPrefix,w_$width$thumbSuffix"
        } else {
            ""
        }
    }

    @JvmStatic
    fun getJpegThumbUrl(width: Int?): String {
        return Config.getSettings()?.image?.oss?.jpeg?.let { "$it,w_$width" } ?: ""
    }

    @JvmStatic
    fun addJpegResize(url: String?, width: Int?): String? {
        val jpegSuffix = Config.getSettings()?.image?.oss?.jpeg
        // The configured jpeg suffix is appended directly to the URL, followed by ",w_<width>";
        // with no setting the URL comes back unchanged.
        return if (jpegSuffix != null){
            "$url$jpegSuffix,w_$width"
        }else{
            url
        }
    }

    @JvmStatic
    fun loadImageWithListener(view: SimpleDraweeView?, url: String?, width: Int?, listener: OnImageloadListener?) {
        val imageUrl = getImageUrl(url, width, view?.context)
        val controllerListener: ControllerListener<ImageInfo?> = object : BaseControllerListener<ImageInfo?>() {

            override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
                listener?.onImageLoaded(imageInfo)
            }

        }
        val controller = Fresco.newDraweeControllerBuilder()
                .setUri(imageUrl)
                .setControllerListener(controllerListener)
                .build()
        view?.controller = controller
    }

    @JvmStatic
    fun loadImageAdjustHeight(view: SimpleDraweeView?, url: String?, width: Int) {
        // 不考虑gif
        // ControllerListener to get the dimensions of the image
        val controllerListener: ControllerListener<ImageInfo?> = object : BaseControllerListener<ImageInfo?>() {

            // Fresco can report a null ImageInfo, in which case the layout is left untouched.
            override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
                if (imageInfo == null) return
                val layoutParam = view?.layoutParams
                val ratio = imageInfo.height.toFloat() / imageInfo.width
                // Keeps the image's aspect ratio at the given width: a 600x800 image (w x h) at
                // width 300 gives ratio 1.333 and height 400.
                layoutParam?.height = (width * ratio).toInt()
                view?.layoutParams = layoutParam
            }
        }
        // Set up Fresco to load the image and get the dimensions
        if (view != null) {
            val controller = Fresco.newDraweeControllerBuilder()
                    .setControllerListener(controllerListener)
                    .setUri(getImageUrl(url, width, view.context))
                    .build()
            view.controller = controller
        }
    }

    @JvmStatic
    fun loadImageWithScale(resources: Resources?, view: SimpleDraweeView?, width: Int, scaleType: ScalingUtils.ScaleType?, url: String?) {
        view ?: return
        view.context?.let {
            // Replaces the view's whole hierarchy on each call, with a 500 ms fade, a
            // pressed-state overlay and a centered failure drawable.
            val hierarchy = GenericDraweeHierarchyBuilder(resources)
                    .setFadeDuration(500)
                    .setPressedStateOverlay(ColorDrawable(ContextCompat.getColor(it, com.steam.app.R.color.pressed_bg)))
                    .setFailureImage(com.steam.app.R.drawable.occupy2, ScalingUtils.ScaleType.CENTER)
                    .setPlaceholderImage(ColorDrawable(ContextCompat.getColor(it, com.steam.app.R.color.placeholder_bg)))
                    .setActualImageScaleType(scaleType)
                    .build()
            view.hierarchy = hierarchy
            view.setImageURI(getImageUrl(url, width, it))
        }
    }

    @JvmStatic
    fun loadImageWithFade(resources: Resources?, view: SimpleDraweeView?, url: String?, resId: Int) {
        view ?: return
        view.context?.let {
            val hierarchy = GenericDraweeHierarchyBuilder(resources)
                    .setFadeDuration(500)
                    .setPressedStateOverlay(ColorDrawable(ContextCompat.getColor(it, com.steam.app.R.color.pressed_bg)))
                    .setPlaceholderImage(ColorDrawable(ContextCompat.getColor(it, com.steam.app.R.color.placeholder_bg)))
                    .setFailureImage(resId)
                    .build()
            view.hierarchy = hierarchy
            // The custom failure drawable is set here; loadImage then picks the URL from the
            // view's layout width.
            loadImage(view, url)
        }
    }

    @JvmStatic
    fun getBitmap(url: String, callback: BiCallback<Bitmap, Boolean>) {
        // Picasso's blocking get() serves .gif URLs; every other URL is decoded by Fresco's
        // pipeline.
        if (url.endsWith(".gif")) {
            getBitmapWithPicasso(url, callback)
        } else {
            getBitmapWithFresco(url, callback)
        }
    }

    private fun getBitmapWithFresco(url: String, subscriber: BiCallback<Bitmap, Boolean>) {
        val imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(url))
                .build()
        val dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, HaloApp.getInstance().app)
        // CallerThreadExecutor runs these callbacks on whichever thread the pipeline delivers
        // results on, not necessarily the main thread.
        dataSource.subscribe(object : BaseBitmapDataSubscriber() {
            override fun onNewResultImpl(bitmap: Bitmap?) {
                if (bitmap != null) {
                    subscriber.onFirst(bitmap)
                }
            }

            override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                subscriber.onSecond(true)
            }
        }, CallerThreadExecutor.getInstance())
    }

    @SuppressLint("CheckResult")
    private fun getBitmapWithPicasso(url: String, subscriber: BiCallback<Bitmap, Boolean>) {
        // get() blocks, so it runs on the io scheduler and the result is delivered on the main
        // thread; any thrown error reaches onSecond(true).
        Single.just(url)
                .map(Function<String, Bitmap> { Picasso.with(HaloApp.getInstance().app).load(url).get() })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<Bitmap> { subscriber.onFirst(it) },
                        Consumer<Throwable> { subscriber.onSecond(true) })
    }

    @JvmStatic
    fun loadImage(view: SimpleDraweeView?, url: String?) {
        display(view, url, true)
    }

    @JvmStatic
    fun display(view: SimpleDraweeView?, url: String?, playGif: Boolean) {

        if (url == null) return
        val width = view?.layoutParams?.width
        val height = view?.layoutParams?.height
        var lowResUrl = ""
        var highResUrl = ""

        // Takes the first cached URL containing the raw URL, such as an earlier resized variant,
        // as the low-res placeholder; an empty URL skips the search.
        for (cachedImageUrl in getImageUrlCache()) {
            if (url.isNotEmpty() && cachedImageUrl.contains(url)) {
                lowResUrl = cachedImageUrl
                break
            }
        }

        // Captures view from display; both branches below call it after choosing highResUrl.
        fun loadImageClosure(isGif: Boolean, hUrl: String, lUrl: String) {
            val controller = view?.let {
                Fresco.newDraweeControllerBuilder()
                        .setImageRequest(ImageRequest.fromUri(hUrl))
                        .apply {
                            // The placeholder is used only if it differs from the new URL and the
                            // view did not already show this high-res URL, so rebinding an image
                            // skips the low-res flash.
                            if (lUrl.isNotEmpty() && lUrl != hUrl) {
                                if (hUrl != view.getTag(com.steam.app.R.string.highResImageTag)) {
                                    setLowResImageRequest(ImageRequest.fromUri(lUrl))
                                }
                            }
                        }
                        .setAutoPlayAnimations(isGif)
                        .build()
            }

            view?.controller = controller

            // Stores the outer highResUrl, which has already been assigned before each call, for
            // the check above on the next bind.
            view?.setTag(com.steam.app.R.string.highResImageTag, highResUrl)
        }

        // Only an explicit false in tag_show_gif disables animation; an absent tag allows it.
        val isGif = url.endsWith(".gif") && playGif && view?.getTag(com.steam.app.R.id.tag_show_gif) != false

        // A GIF already bound to this same URL is not reloaded, so it is not restarted; static
        // images always rebuild their controller.
        if (isGif && view?.tag == url) return

        when {
            width != null && width > 0 -> {
                highResUrl = if (isGif) {
                    resizeUrl(url, width, height ?: 0)
                } else {
                    getImageUrl(url, width, view?.context) ?: ""
                }
                loadImageClosure(isGif, highResUrl, lowResUrl)
            }
            // A null or non-positive layout width, such as match_parent or wrap_content, means the
            // size is unknown, so loading waits for the measured view.width.
            view != null -> {
                val targetHeight = height ?: 0
                view.post {
                    highResUrl = if (isGif) {
                        resizeUrl(url, view.width, targetHeight)
                    } else {
                        getImageUrl(url, view.width, view.context) ?: ""
                    }
                    loadImageClosure(isGif, highResUrl, lowResUrl)
                }
            }
        }

        // Set right away, even in the posted branch, so a second display call before the post runs
        // already sees this URL.
        view?.tag = url
    }

    @JvmStatic
    fun getImageUrl(url: String?, width: Int?, context: Context?): String? {
        if (width != null && width > 0) {
            // 高分辨率图
            val hUrl = addJpegResize(url, width * 2)
            // 低分辨率图
            val lUrl = addJpegResize(url, width)
            // 默认情况下展示低分辨率图，当网络状态为wifi或者手机配置较好时展示高分辨率图
            return when {
                // The high-res URL is chosen on Wi-Fi with a newer OS and memoryLimit above 1024,
                // or whenever Fresco already holds it in memory or disk cache, so no new download
                // is needed.
                NetworkUtils.isWifiConnected(context) && Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP &&
                        HaloApp.getInstance().memoryLimit > 1024 -> hUrl
                Fresco.getImagePipeline().isInBitmapMemoryCache(Uri.parse(hUrl)) -> hUrl
                Fresco.getImagePipeline().isInDiskCacheSync(Uri.parse(hUrl)) -> hUrl
                else -> lUrl
            }.also { cacheImageUrl(it ?: "") }
        } else {
            // Without a usable width the URL is returned as is, but still recorded for later
            // placeholder lookups.
            return url.also { cacheImageUrl(it ?: "") }
        }
    }

    @JvmStatic
    fun setResizedImage(view: SimpleDraweeView?, url: String?) {
        val width = view?.layoutParams?.width
        when {
            width != null && width > 0 -> {
                // Requests twice the layout width, the same doubling getImageUrl uses for its
                // high-res candidate.
                view?.setImageURI(addJpegResize(url, width * 2))
            }
            view != null -> {
                view.post {
                    view.setImageURI(addJpegResize(url, view.width * 2))
                }
            }
        }
    }

    private fun cacheImageUrl(url: String) {
        if (url.startsWith("http")) {
            getImageUrlCache().add(url)
        }
    }

    @JvmStatic
    fun bitmapToBytes(bmp: Bitmap, needRecycle: Boolean): ByteArray {
        val output = ByteArrayOutputStream()
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output)
        if (needRecycle) {
            // Recycling after compress is possible because the pixels are already written to the
            // stream; the caller must not use bmp afterwards.
            bmp.recycle()
        }
        val result = output.toByteArray()
        try {
            output.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    @JvmStatic
    fun setResImage(draweeView: SimpleDraweeView, resId: Int?) {
        draweeView.setImageURI("res:///$resId")
    }

    @JvmStatic
    fun prefetchImage(url: String) {
        // Only fills the disk cache; nothing is decoded into memory until a view requests the URL.
        Fresco.getImagePipeline().prefetchToDiskCache(ImageRequest.fromUri(url), HaloApp.getInstance().app)
    }

    /**
     * 将宽高转换为梯度尺寸
     */
    private fun getSizeTier(width: Int, height: Int): String {
        return when {
            // Checked from largest to smallest: one side above the large threshold is enough for
            // 256, but 64 needs both sides at or below the small one; e.g. with thresholds
            // 90/180/240 px, a 200x50 view gets 192.
            width > sizeTierLarge || height > sizeTierLarge -> "256"
            width >= sizeTierMedium || height >= sizeTierMedium -> "192"
            width <= sizeTierSmall && height <= sizeTierSmall -> "64"
            else -> "128"
        }
    }

    /**
     * 获取视频封面url
     */
    fun getVideoSnapshotUrl(videoUrl: String, time: Long): String {
        // Always starts the query with "?", so videoUrl is expected to have no query of its own;
        // e.g. "v.mp4" with time 5000 gives
        // "v.mp4?x-oss-process=video/snapshot,t_5000,f_jpg,w_0,h_0".
        return StringBuilder(videoUrl)
                .append("?x-oss-process=video/snapshot,t_")
                .append(time).append(",f_jpg,w_0,h_0")
                .toString()
    }

    /**
     * Accessor that triggers the lazy creation of the shared URL set on first use.
     */
    private fun getImageUrlCache() : FixedSizeLinkedHashSet<String> {
        return mImageUrlCacheSet
    }
}
