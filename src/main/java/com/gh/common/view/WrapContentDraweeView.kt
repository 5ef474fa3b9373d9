/*
 * Lets a Fresco drawee view size itself to the loaded image's aspect ratio and tells a caller when
 * loading ends. Each pipeline controller set on the view gets one shared listener. That listener
 * updates aspectRatio on intermediate and final images and then calls loadingCallback; on failure
 * it calls the callback without resizing.
 */
package com.gh.common.view

import android.content.Context
import android.graphics.drawable.Animatable
import android.util.AttributeSet
import com.facebook.drawee.backends.pipeline.PipelineDraweeController
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.controller.ControllerListener
import com.facebook.drawee.interfaces.DraweeController
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo

class WrapContentDraweeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : SimpleDraweeView(context, attrs, defStyle) {

    var loadingCallback: LoadingCallback? = null

    private val listener: ControllerListener<ImageInfo> = object : BaseControllerListener<ImageInfo>() {

        override fun onIntermediateImageSet(id: String?, imageInfo: ImageInfo?) {
            updateViewSize(imageInfo)
            loadingCallback?.loaded()
        }

        override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, anim: Animatable?) {
            updateViewSize(imageInfo)
            loadingCallback?.loaded()
        }

        override fun onFailure(id: String?, throwable: Throwable?) {
            loadingCallback?.loaded()
        }
    }

    /**
     * Only a PipelineDraweeController gets the listener; other controllers are set with no
     * resizing and no callback.
     */
    override fun setController(controller: DraweeController?) {
        if (controller is PipelineDraweeController) {
            controller.addControllerListener(listener)
        }
        super.setController(controller)
    }

    internal fun updateViewSize(imageInfo: ImageInfo?) {
        imageInfo?.let {
            // The ratio is width over height: a 1080×1920 image gives 0.5625, so the view's height
            // follows its width.
            aspectRatio = it.width.toFloat() / it.height.toFloat()
        }
    }

    interface LoadingCallback {
        fun loaded()
    }
}
