/*
 * Lets the user crop the picture whose path arrives in the "path" extra, and returns the cropped
 * JPEG's file path to the caller. Decoding is put off until the window gains focus, because it is
 * sized to the crop zoom view's measured width and height. The decoded bitmap is held in a soft
 * reference, so it is decoded again only when unset or reclaimed. Confirm saves the crop into the
 * cache directory on the IO thread, puts the path in "result_clip_path" with RESULT_OK and
 * finishes; onDestroy recycles the bitmap if it is still held.
 */
package com.gh.gamecenter.personalhome.background

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import com.gh.base.BaseActivity
import com.gh.base.fragment.WaitingDialogFragment
import com.gh.common.runOnIoThread
import com.gh.common.util.BitmapUtils
import com.gh.common.util.DisplayUtils
import com.gh.gamecenter.databinding.ActivityBackgroundClipBinding
import com.steam.app.R
import java.io.File
import java.lang.ref.SoftReference

class BackgroundClipActivity : BaseActivity() {

    private lateinit var binding: ActivityBackgroundClipBinding

    /**
     * Soft, so the large bitmap may be reclaimed under memory pressure; onWindowFocusChanged
     * treats a cleared reference like a missing one and decodes again.
     */
    private var cachedBitmap: SoftReference<Bitmap>? = null

    private var waitingDialog: WaitingDialogFragment? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_background_clip
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DisplayUtils.setTransparentStatusBar(this)
        binding = ActivityBackgroundClipBinding.bind(contentView)
        binding.cropImageIv.setCropRatio(0.6666667f)

        binding.closeIv.setOnClickListener { finish() }
        binding.confirmTv.setOnClickListener {
            waitingDialog = WaitingDialogFragment.newInstance("正在生成预览...")
            waitingDialog?.show(supportFragmentManager, null)
            // Result and finish come after savePicture in the same block, so the caller only gets
            // a path once the file has been written.
            runOnIoThread {
                val intent = Intent()
                // Named by the current time in milliseconds, so each confirm writes a new
                // "<millis>.jpg" in cacheDir rather than overwriting an earlier crop.
                val savePath = cacheDir.absolutePath + File.separator + System.currentTimeMillis() + ".jpg"
                binding.cropImageIv.savePicture(savePath)
                // PersonalityBackgroundFragment reads this key when request 100 returns RESULT_OK.
                intent.putExtra("result_clip_path", savePath)
                setResult(Activity.RESULT_OK, intent)
                waitingDialog?.dismiss()
                finish()
            }
        }
    }

    /**
     * Focus can be gained many times; the cache check below keeps repeated focus changes from
     * decoding again while the bitmap is still held.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            if (cachedBitmap == null || cachedBitmap?.get() == null) {
                val cropZoomView = binding.cropImageIv.cropImageZoomView
                val bitmap = BitmapUtils.decodeSampledBitmap(intent.getStringExtra("path"), cropZoomView.width, cropZoomView.height)
                // If decoding returns null, nothing is cached and the view stays empty; the next
                // focus gain tries again.
                bitmap?.let {
                    cachedBitmap = SoftReference(bitmap)
                    cropZoomView.setImageBitmap(cachedBitmap?.get())
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only a bitmap still reachable through the soft reference is recycled; a reclaimed one
        // needs nothing.
        if (cachedBitmap != null && cachedBitmap?.get() != null) {
            cachedBitmap?.get()?.recycle()
        }
    }

    companion object {

        /**
         * picturePath becomes the "path" extra that onWindowFocusChanged decodes.
         */
        fun createIntent(context: Context, picturePath: String, entrance: String): Intent {
            val intent = Intent(context, BackgroundClipActivity::class.java)
            intent.putExtra("path", picturePath)
            intent.putExtra("entrance", entrance)
            return intent
        }
    }
}
