/*
 * Decodes the picture at localPath into a sampled bitmap and redraws two previews whenever either
 * seek bar moves. On commit it turns the bar values into a background JSON body and sends it
 * through UserViewModel. The order of setup is fixed: onCreate reads the arguments and registers
 * the update observer, then onViewCreated decodes the picture and wires up the bars and buttons.
 * commit either saves at once or uploads first and saves from the upload callback. The submitted
 * flag is shared by saveBackground and the observer, so only the reply to this page's own request
 * closes it. The blur is done here by two box-filter passes over a quarter-size copy.
 */
package com.gh.gamecenter.personalhome.background

import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import com.gh.common.util.BitmapUtils
import com.gh.common.util.DialogUtils
import com.gh.common.util.UploadImageUtils
import com.gh.gamecenter.databinding.FragmentBackgroundPreviewBinding
import com.gh.gamecenter.entity.BackgroundImageEntity
import com.gh.gamecenter.normal.NormalFragment
import com.gh.gamecenter.user.UserViewModel
import com.fenrovio.assistant.HaloApp
import com.fenvifen.utils.Utils
import com.steam.app.R
import io.reactivex.disposables.Disposable
import org.json.JSONObject

/**
 * Shows a chosen background on the "mine" and home-page previews, lets the user set its
 * transparency and blur, and saves it as the user's background. A picture of the user's own
 * ("local_path" with no entity) is uploaded first; a recommended one (the entity argument) is
 * saved by its id and url. RESULT_OK goes back once the profile has been updated.
 */
class BackgroundPreviewFragment : NormalFragment() {

    private lateinit var binding: FragmentBackgroundPreviewBinding
    private lateinit var userViewModel: UserViewModel

    /**
     * Read from the "local_path" argument. The preview is always decoded from this path, even when
     * entity is set. When entity is null, it is also the upload source.
     */
    private var localPath = ""
    /**
     * When this is non-null, the background is a recommended one: its id and url are saved
     * unchanged, and its opacity and blur seed the seek bars.
     */
    private var entity: BackgroundImageEntity? = null
    /**
     * Decoded once and never changed by blur(). Every seek-bar move blurs this same copy again, so
     * the blur does not pile up. updatePreview draws nothing while it is null.
     */
    private var sourceBitmap: Bitmap? = null

    private var waitDialog: Dialog? = null
    /**
     * Kept so that onDestroy can dispose of an upload that is still running.
     */
    private var uploadDisposable: Disposable? = null
    // Set once this page sends an update, so a cached update result does not close it.
    private var submitted = false

    /**
     * No layout id is given; the view comes from getCustomView, which inflates the data-binding
     * layout.
     */
    override fun getLayoutId(): Int = 0

    override fun getCustomView(): View {
        binding = DataBindingUtil.inflate(requireActivity().layoutInflater, R.layout.fragment_background_preview, null, false)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        localPath = arguments?.getString("local_path") ?: ""
        entity = arguments?.getParcelable(BackgroundImageEntity::class.java.simpleName)

        userViewModel = ViewModelProviders.of(this, UserViewModel.Factory(HaloApp.getInstance().application))
                .get(UserViewModel::class.java)
        // Only a reply with non-null data counts as success. Any other reply just closes the wait
        // dialog and leaves the page open for another try.
        userViewModel.updateResponse.observe(this, androidx.lifecycle.Observer { response ->
            if (!submitted) return@Observer
            submitted = false
            waitDialog?.dismiss()
            if (response?.data != null) {
                requireActivity().setResult(Activity.RESULT_OK)
                requireActivity().finish()
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.normalToolbar.setNavigationIcon(R.drawable.ic_bar_back)
        binding.normalToolbar.setNavigationOnClickListener { requireActivity().finish() }

        sourceBitmap = BitmapUtils.decodeSampledBitmap(localPath, PREVIEW_SIZE, PREVIEW_SIZE)

        binding.alphaSeek.max = MAX_OPACITY
        // Opacity runs from 0 to 100, and a new picture starts at 0, fully shown. updatePreview
        // maps progress p to view alpha 1 - p/100, so 30 gives alpha 0.7.
        binding.alphaSeek.progress = entity?.opacity ?: 0
        binding.blurSeek.max = MAX_BLUR
        // Clamped to 1..10 because 1 is the no-blur level in blur(). A stored 0, or a missing
        // entity, starts the bar at 1.
        binding.blurSeek.progress = (entity?.blur ?: 1).coerceIn(1, MAX_BLUR)

        // One listener serves both bars. Any change, whether from the user or from code, redraws
        // the whole preview.
        val listener = object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                updatePreview()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        }
        binding.alphaSeek.setOnSeekBarChangeListener(listener)
        binding.blurSeek.setOnSeekBarChangeListener(listener)
        // Called once by hand so that the first frame shows the starting values. The progress
        // values above were set before the listener was attached, so they did not trigger a
        // redraw.
        updatePreview()

        // Going back to the picker to choose another picture.
        binding.changeBackgroundTv.setOnClickListener { requireActivity().finish() }
        binding.commitTv.setOnClickListener { commit() }
    }

    /**
     * Draws the picture on both previews with the current blur and transparency.
     */
    private fun updatePreview() {
        // Nothing is drawn when the decode produced no bitmap.
        val bitmap = sourceBitmap ?: return
        // The same bitmap goes to both image views. At level 1 it is the decoded source itself.
        val shown = blur(bitmap, binding.blurSeek.progress)
        binding.previewMineIv.setImageBitmap(shown)
        binding.previewHomeIv.setImageBitmap(shown)
        val alpha = 1f - binding.alphaSeek.progress / 100f
        binding.previewMineIv.alpha = alpha
        binding.previewHomeIv.alpha = alpha
    }

    private fun commit() {
        // The values are read when the button is pressed, and the upload callback captures them.
        // Moving the bars during an upload does not change what is saved.
        val opacity = binding.alphaSeek.progress
        val blur = binding.blurSeek.progress
        waitDialog = DialogUtils.showWaitDialog(requireContext(), "正在保存背景...")
        // Copied into a local val so the null check holds for the smart cast.
        val recommended = entity
        if (recommended != null) {
            saveBackground(recommended.id, recommended.url, opacity, blur)
        } else {
            // A user's own picture has no server id. onSuccess therefore saves it with an empty id
            // and the url the upload returns.
            uploadDisposable = UploadImageUtils.uploadImage(UploadImageUtils.UploadType.user_background, localPath, true,
                    object : UploadImageUtils.OnUploadImageListener {
                        override fun onSuccess(imageUrl: String) {
                            saveBackground("", imageUrl, opacity, blur)
                        }

                        override fun onProgress(current: Long, total: Long) {}

                        // On failure only the dialog closes. submitted stays false, so the page
                        // stays open and commit can be pressed again.
                        override fun onError(e: Throwable?) {
                            waitDialog?.dismiss()
                            Utils.toast(requireContext(), "图片上传失败，请稍后重试")
                        }
                    })
        }
    }

    private fun saveBackground(id: String, url: String, opacity: Int, blur: Int) {
        // The body looks like {"_id":"abc","url":"...","opacity":30,"blur":4}. "_id" is left out
        // when id is empty, as it is for an uploaded picture.
        val background = JSONObject()
        if (id.isNotEmpty()) {
            background.put("_id", id)
        }
        background.put("url", url)
        background.put("opacity", opacity)
        background.put("blur", blur)
        // Set just before the request, so the updateResponse observer acts on this request's
        // result and not on an earlier value it may deliver.
        submitted = true
        userViewModel.updateUserInfo(background.toString(), "background")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops a pending upload so that its callbacks do not run after the fragment is gone.
        uploadDisposable?.dispose()
        waitDialog?.dismiss()
    }

    /**
     * A box blur of the given strength (1 leaves the picture as it is), done on a scaled-down copy.
     */
    private fun blur(source: Bitmap, level: Int): Bitmap {
        // Level 1 or below returns the source object itself, not a copy.
        if (level <= 1) return source
        val scale = 4
        // Scales each side to a quarter, with at least 1 pixel, so 720x480 becomes 180x120. The
        // returned bitmap keeps this small size.
        val small = Bitmap.createScaledBitmap(source, maxOf(1, source.width / scale), maxOf(1, source.height / scale), true)
        val width = small.width
        val height = small.height
        val pixels = IntArray(width * height)
        small.getPixels(pixels, 0, width, 0, 0, width, height)
        // Level 4 gives radius 3, so each pass averages up to 7 pixels; MAX_BLUR 10 gives radius
        // 9.
        val radius = level - 1
        val out = IntArray(pixels.size)
        // Horizontal then vertical pass.
        boxPass(pixels, out, width, height, radius, true)
        // The second pass reads from out and writes back into pixels. The two arrays swap roles,
        // so no third buffer is needed.
        boxPass(out, pixels, width, height, radius, false)
        small.setPixels(pixels, 0, width, 0, 0, width, height)
        return small
    }

    /**
     * One box-filter pass, along rows when horizontal and along columns otherwise. Each output
     * pixel gets, for each ARGB channel, the average of the pixels within radius of it on the same
     * line.
     */
    private fun boxPass(src: IntArray, dst: IntArray, width: Int, height: Int, radius: Int, horizontal: Boolean) {
        val lines = if (horizontal) height else width
        val length = if (horizontal) width else height
        for (line in 0 until lines) {
            for (i in 0 until length) {
                var a = 0
                var r = 0
                var g = 0
                var b = 0
                var n = 0
                // The window is cut at the line ends, and n counts only the pixels actually
                // summed. Edge pixels therefore average fewer neighbours instead of reading
                // outside the line: at i = 0 with radius 3, four pixels are averaged.
                for (k in maxOf(0, i - radius)..minOf(length - 1, i + radius)) {
                    val p = if (horizontal) src[line * width + k] else src[k * width + line]
                    // ushr stops the alpha byte from sign-extending when its top bit is set.
                    a += (p ushr 24) and 0xff
                    r += (p shr 16) and 0xff
                    g += (p shr 8) and 0xff
                    b += p and 0xff
                    n++
                }
                val index = if (horizontal) line * width + i else i * width + line
                // Integer division truncates each average. Every average stays within 0..255, so
                // the four channels repack without overlapping.
                dst[index] = ((a / n) shl 24) or ((r / n) shl 16) or ((g / n) shl 8) or (b / n)
            }
        }
    }

    companion object {
        private const val PREVIEW_SIZE = 720
        private const val MAX_OPACITY = 100
        private const val MAX_BLUR = 10
    }
}
