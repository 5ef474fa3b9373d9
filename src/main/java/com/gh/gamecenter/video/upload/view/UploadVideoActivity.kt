/*
 * Runs one video submission form in one of three modes, chosen in onCreate from the intent extras:
 * editing a published video, resuming a draft, or starting from a local file that a link may
 * preset. The local file goes to UploadManager as soon as it is known, and uploadListener writes
 * the returned url into videoFileEntity on the main thread. submit later reads that url together
 * with the form state kept in this activity's fields and hands one VideoEntity to the view model.
 * The view model's LiveData then drives the waiting dialog, the result code and when the screen
 * finishes, while the poster, game and activity label pickers report back through
 * onActivityResult.
 */
package com.gh.gamecenter.video.upload.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.gh.base.BaseActivity
import com.gh.base.ToolBarActivity
import com.gh.base.fragment.WaitingDialogFragment
import com.gh.common.AppExecutor
import com.gh.common.util.DialogUtils
import com.gh.common.util.ErrorHelper
import com.gh.common.util.ImageUtils
import com.gh.common.util.LogUtils
import com.gh.common.util.MtaHelper
import com.gh.common.util.dip2px
import com.gh.gamecenter.entity.ActivityLabelEntity
import com.gh.gamecenter.entity.GameEntity
import com.gh.gamecenter.entity.SimpleGameEntity
import com.gh.gamecenter.entity.VideoDraftEntity
import com.gh.gamecenter.entity.VideoEntity
import com.gh.gamecenter.entity.VideoLinkEntity
import com.gh.gamecenter.entity.VideoTagEntity
import com.gh.gamecenter.mvvm.Status
import com.gh.gamecenter.qa.editor.GameActivity
import com.gh.gamecenter.video.label.VideoLabelActivity
import com.gh.gamecenter.video.poster.PosterEditActivity
import com.gh.gamecenter.video.upload.OnUploadListener
import com.gh.gamecenter.video.upload.UploadManager
import com.google.android.flexbox.FlexboxLayout
import com.fenvifen.utils.Utils
import com.steam.app.R
import kotlinx.android.synthetic.main.activity_video_uplaod.*
import java.io.File
import java.io.FileOutputStream

/**
 * The upload form of a video: the picked file is uploaded to OSS while the user fills in the
 * title, category, tag, game, activity label and poster; the form is then published or kept as a
 * draft. The same form resumes a draft or edits a published video.
 *
 * Results: 117 when a video was published or edited, 118 when a draft was saved.
 */
class UploadVideoActivity : ToolBarActivity() {

    /**
     * Holds videoEntity, videoDraftEntity and gameEntity. A non-null videoEntity means edit mode,
     * and the poster button, back handling and success toast all check it.
     */
    private lateinit var viewModel: UploadVideoViewModel

    /**
     * At most one waiting dialog exists at a time. The waitingDialog observer replaces or
     * dismisses it, and onDestroy dismisses it as well.
     */
    private var waitingDialog: WaitingDialogFragment? = null

    // 本地视频文件及其上传结果
    private var videoFileEntity: VideoFileEntity? = null

    // 本地封面图（新选的封面需要先上传），为空时使用 posterUrl
    private var posterPath: String? = null
    /**
     * The remote poster of a draft or published video, and the value submit sends as poster. When
     * posterPath is set, submit calls uploadPosterAndSubmit so the new image is uploaded first.
     */
    private var posterUrl: String = ""

    /**
     * An empty id means nothing is chosen, and publishing is refused while the category is empty.
     * Only one tag id is kept; submit sends it as a one-element list, or as an empty list when it
     * is empty.
     */
    private var selectedCategoryId = ""
    private var selectedTagId = ""
    /**
     * Null means no label, and submit then sends an empty id and name.
     */
    private var activityLabel: ActivityLabelEntity? = null

    /**
     * Taken from the intent first; a draft or a published video overwrites it with its own source.
     */
    private var source = ""

    /**
     * Every callback posts its view updates through runOnUiThread, so the views are only touched
     * on the main thread.
     */
    private val uploadListener = object : OnUploadListener {
        override fun onProgress(uploadFilePath: String, currentSize: Long, totalSize: Long, speed: Long) {
            runOnUiThread {
                // For example, 3,000,000 of 12,000,000 bytes gives 25. A total of 0 shows 0
                // instead of dividing by zero.
                val percent = if (totalSize > 0) (currentSize * 100 / totalSize).toInt() else 0
                upload_progress.progress = percent
                // The speed is shown only while it is positive.
                upload_status.text = if (speed > 0) "上传中 $percent%（${speed}KB/s）" else "上传中 $percent%"
            }
        }

        override fun onSuccess(uploadFilePath: String, url: String) {
            runOnUiThread {
                // submit checks this url before it will publish, so publishing is refused until
                // the upload succeeds.
                videoFileEntity?.url = url
                upload_progress.progress = 100
                upload_status.text = "上传完成"
                // Removes the retry tap that a failure may have installed.
                upload_status.setOnClickListener(null)
            }
        }

        override fun onFailure(uploadFilePath: String, errorMsg: String) {
            runOnUiThread {
                upload_status.text = "上传失败，点击重试"
                // Tapping the status starts the upload again; resumable parts are kept.
                upload_status.setOnClickListener { startUpload() }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_video_uplaod
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = ViewModelProviders.of(this).get(UploadVideoViewModel::class.java)

        val videoEntity = intent.getParcelableExtra<VideoEntity>(VideoEntity::class.java.simpleName)
        val draftEntity = intent.getParcelableExtra<VideoDraftEntity>(VideoDraftEntity::class.java.simpleName)
        val linkEntity = intent.getParcelableExtra<VideoLinkEntity>(VideoLinkEntity::class.java.simpleName)
        // A missing extra becomes an empty source.
        source = intent.getStringExtra(KEY_SOURCE) ?: ""

        viewModel.videoEntity = videoEntity
        viewModel.videoDraftEntity = draftEntity
        // The game preset from a link intent; initFromDraft or initFromVideo may replace it with
        // their own game.
        viewModel.gameEntity = intent.getParcelableExtra(SimpleGameEntity::class.java.simpleName)

        // An edit takes precedence over a draft, and a link preset is applied only on top of a new
        // file upload.
        when {
            videoEntity != null -> {
                setNavigationTitle("编辑视频")
                initFromVideo(videoEntity)
            }
            draftEntity != null -> {
                setNavigationTitle("上传视频")
                initFromDraft(draftEntity)
            }
            else -> {
                setNavigationTitle("上传视频")
                initFromFile(intent.getStringExtra(KEY_VIDEO_PATH))
                // Only fields with non-empty values in the link overwrite the form.
                linkEntity?.let { initFromLink(it) }
            }
        }
        // Runs after the branch because any of the three init paths may set gameEntity.
        updateGame()

        // Listeners and observers are registered after the fields are filled, so the chips built
        // from categories and tags start with the restored selection checked.
        initListeners()
        observeViewModel()
    }

    private fun initFromFile(path: String?) {
        // A missing path or file closes the screen with a toast; the return stops the poster
        // extraction and the upload.
        if (path.isNullOrEmpty() || !File(path).exists()) {
            Utils.toast(this, "视频文件不存在")
            finish()
            return
        }
        // A null url marks the file as not yet uploaded.
        videoFileEntity = readVideoFile(path, null)
        // 默认取视频第一帧作为封面
        posterPath = extractFirstFrame(path)
        posterPath?.let { ImageUtils.loadImage(video_poster, "file://$it") }
        startUpload()
    }

    private fun initFromDraft(draft: VideoDraftEntity) {
        video_title.setText(draft.title)
        posterUrl = draft.poster
        ImageUtils.loadImage(video_poster, draft.poster)
        selectedCategoryId = draft.categoryId
        // Only the first tag of the draft is kept.
        selectedTagId = draft.tagsId.firstOrNull() ?: ""
        // The original flag is stored as the string "yes" or "no".
        original_cb.isChecked = draft.original == "yes"
        source = draft.source
        if (draft.tagActivityId.isNotEmpty()) {
            activityLabel = ActivityLabelEntity(draft.tagActivityId, draft.tagActivityName)
        }
        if (draft.gameId.isNotEmpty()) {
            viewModel.gameEntity = SimpleGameEntity(draft.gameId, draft.gameName)
        }

        // A draft saved after the upload finished already has the video url; otherwise the local
        // file is uploaded again (resuming from the saved parts when possible).
        videoFileEntity = readVideoFile(draft.localPath, draft.url.ifEmpty { null })
        // The draft's url is reused as is, so no upload starts.
        if (draft.url.isNotEmpty()) {
            upload_progress.progress = 100
            upload_status.text = "上传完成"
        } else if (draft.localPath.isNotEmpty() && File(draft.localPath).exists()) {
            // The first frame is only used as the poster when the draft saved none.
            if (posterUrl.isEmpty()) {
                posterPath = extractFirstFrame(draft.localPath)
                posterPath?.let { ImageUtils.loadImage(video_poster, "file://$it") }
            }
            startUpload()
        } else {
            // With neither url nor file, submit refuses to publish, but the form can still be
            // saved as a draft.
            upload_status.text = "本地视频已不存在，请重新选择视频"
        }
    }

    private fun initFromVideo(video: VideoEntity) {
        video_title.setText(video.title)
        posterUrl = video.poster
        ImageUtils.loadImage(video_poster, video.poster)
        selectedCategoryId = video.categoryId
        selectedTagId = video.tagsId.firstOrNull() ?: ""
        original_cb.isChecked = video.original == "yes"
        watermark_cb.isChecked = video.watermark
        source = video.source
        if (video.tagActivityId.isNotEmpty()) {
            activityLabel = ActivityLabelEntity(video.tagActivityId, video.tagActivityName)
        }
        if (video.gameId.isNotEmpty()) {
            viewModel.gameEntity = SimpleGameEntity(video.gameId, video.gameName, video.gameIcon)
        }
        // The path is empty, so startUpload returns at once and the poster button opens the
        // video-based poster editor. The url is already set, so the publish check passes.
        videoFileEntity = VideoFileEntity("", video.url, video.length, video.size, video.format)
        // The video itself is not replaced when editing.
        upload_progress.visibility = View.GONE
        upload_status.visibility = View.GONE
        // Drafts are not offered when editing.
        save_draft_btn.visibility = View.GONE
    }

    private fun initFromLink(link: VideoLinkEntity) {
        if (!link.title.isNullOrEmpty()) video_title.setText(link.title)
        if (!link.categoryId.isNullOrEmpty()) selectedCategoryId = link.categoryId
        if (!link.tagActivityId.isNullOrEmpty()) {
            activityLabel = ActivityLabelEntity(link.tagActivityId, link.tagActivityName ?: "")
        }
    }

    private fun initListeners() {
        change_poster.setOnClickListener {
            MtaHelper.trackEvent("上传视频", "编辑封面")
            val video = viewModel.videoEntity
            val localPath = videoFileEntity?.path ?: ""
            // The poster editor works from the published video only when editing with no local
            // file; otherwise it gets the local path.
            val intent = if (video != null && localPath.isEmpty()) {
                PosterEditActivity.createIntentWithVideo(this, video)
            } else {
                PosterEditActivity.createIntent(this, localPath)
            }
            startActivityForResult(intent, REQUEST_POSTER)
        }

        choose_game_container.setOnClickListener {
            startActivityForResult(GameActivity.getIntent(this, "选择游戏"), REQUEST_GAME)
        }

        activity_label_container.setOnClickListener {
            // The current label id is passed along, or an empty string when there is none.
            startActivityForResult(VideoLabelActivity.getStartIntent(this, activityLabel?.id ?: ""), REQUEST_ACTIVITY_LABEL)
        }

        watermark_cb.setOnCheckedChangeListener(UploadVideoWatermarkListener)

        submit_btn.setOnClickListener { submit(false) }
        save_draft_btn.setOnClickListener { submit(true) }
    }

    private fun observeViewModel() {
        viewModel.videoCategories.observe(this, Observer {
            // The chips are rebuilt on each emission, and a tap stores the chosen id.
            it?.let { categories -> fillTags(category_flexbox, categories, selectedCategoryId) { tag -> selectedCategoryId = tag.id } }
        })
        viewModel.videoTags.observe(this, Observer {
            it?.let { tags -> fillTags(tags_flexbox, tags, selectedTagId) { tag -> selectedTagId = tag.id } }
        })
        viewModel.activityTagStatus.observe(this, Observer {
            // Only a true value shows the label row; null or false hides it.
            activity_label_container.visibility = if (it == true) View.VISIBLE else View.GONE
            updateActivityLabel()
        })
        viewModel.waitingDialog.observe(this, Observer {
            if (it == null) return@Observer
            if (it.isShow) {
                // The old dialog is dismissed before a new one is shown, so the dialogs never
                // stack. The state-loss variant avoids an exception when this fires after the
                // state is saved.
                waitingDialog?.dismissAllowingStateLoss()
                waitingDialog = WaitingDialogFragment.newInstance(it.message, false)
                waitingDialog?.show(supportFragmentManager, WaitingDialogFragment::class.java.name)
            } else {
                waitingDialog?.dismissAllowingStateLoss()
                waitingDialog = null
            }
        })
        viewModel.postResult.observe(this, Observer {
            if (it == null) return@Observer
            if (it.status == Status.SUCCESS) {
                Utils.toast(this, if (viewModel.videoEntity != null) "修改成功" else "提交成功，等待审核")
                LogUtils.logEvent("提交视频成功", "上传视频", it.data ?: "", "")
                // Removes UploadManager's record for the local file now that the video is
                // published.
                UploadManager.deleteUploadEntity(videoFileEntity?.path)
                // Ask for notifications a moment later, on whichever screen is on top by then.
                AppExecutor.uiExecutor.postDelayed(NotificationUgcRunnable, 1000)
                // The new video id from the response goes back to the caller under "videoId".
                setResult(RESULT_POSTED, Intent().putExtra("videoId", it.data))
                // A published draft is no longer needed.
                val draft = viewModel.videoDraftEntity
                // With a draft, finishing waits for deleteResult; without one, the screen closes
                // at once.
                if (draft != null) {
                    viewModel.deleteDraft(draft.id)
                } else {
                    finish()
                }
            } else {
                // The server's error body is passed on as a string.
                ErrorHelper.handleError(this, it.exception?.response()?.errorBody()?.string())
            }
        })
        // Any emission finishes the screen, whatever the outcome of the draft deletion.
        viewModel.deleteResult.observe(this, Observer { finish() })
        viewModel.draftResult.observe(this, Observer {
            if (it == null) return@Observer
            if (it.status == Status.SUCCESS) {
                Utils.toast(this, "已保存到草稿箱")
                // Sets the RESULT_DRAFT_SAVED result code.
                setResult(RESULT_DRAFT_SAVED)
                finish()
            } else {
                Utils.toast(this, "保存失败，请检查网络正常后再重试")
            }
        })
    }

    /**
     * Fills the layout with one checkable chip per tag; a chip tap goes through
     * UploadVideoTagSelector, so exactly one chip stays checked.
     */
    private fun fillTags(layout: FlexboxLayout, tags: List<VideoTagEntity>, selectedId: String, onSelected: (VideoTagEntity) -> Unit) {
        // Clears the old chips so a repeated emission does not add them twice.
        layout.removeAllViews()
        // One selector is shared by every chip in this layout.
        val selector = UploadVideoTagSelector(layout)
        tags.forEach { tag ->
            val chip = CheckedTextView(this).apply {
                text = tag.name
                textSize = 13f
                gravity = Gravity.CENTER
                setTextColor(ContextCompat.getColorStateList(context, R.color.upload_video_tag_text))
                setBackgroundResource(R.drawable.upload_video_tag_bg)
                setPadding(12f.dip2px(), 0, 12f.dip2px(), 0)
                // Pre-checks the chip that matches the restored id.
                isChecked = tag.id == selectedId
            }
            // Each chip is 28dp high, with 8dp of space on its right and below it.
            val params = FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 28f.dip2px())
            params.setMargins(0, 0, 8f.dip2px(), 8f.dip2px())
            chip.setOnClickListener { v ->
                selector.invoke(v, tag)
                onSelected(tag)
            }
            layout.addView(chip, params)
        }
    }

    private fun updateGame() {
        // Shows an empty name when no game is set.
        game_name.text = viewModel.gameEntity?.name ?: ""
    }

    private fun updateActivityLabel() {
        activity_label_name.text = activityLabel?.name ?: ""
    }

    private fun startUpload() {
        val path = videoFileEntity?.path
        // There is nothing to upload in edit mode, or for a draft without a local path.
        if (path.isNullOrEmpty()) return
        upload_status.text = "上传中 0%"
        // Drops the retry listener so that tapping during an upload does not start a second task.
        upload_status.setOnClickListener(null)
        UploadManager.createUploadTask(path, uploadListener)
    }

    /**
     * Publishing needs the uploaded video, a title, a category and a game; a draft only needs
     * something to come back to.
     */
    private fun submit(isDraft: Boolean) {
        val title = video_title.text.toString().trim()
        val videoFile = videoFileEntity
        if (!isDraft) {
            // The checks run in order and stop at the first one that fails. For example, a form
            // with an uploaded video and a title but no category stops at the category toast.
            when {
                videoFile?.url.isNullOrEmpty() -> {
                    Utils.toast(this, "视频还在上传中，请稍后再提交")
                    return
                }
                title.isEmpty() -> {
                    Utils.toast(this, "请填写视频标题")
                    return
                }
                selectedCategoryId.isEmpty() -> {
                    Utils.toast(this, "请选择视频分类")
                    return
                }
                viewModel.gameEntity == null -> {
                    Utils.toast(this, "请选择游戏")
                    return
                }
                // Either a new local poster or an existing remote one is enough.
                posterPath.isNullOrEmpty() && posterUrl.isEmpty() -> {
                    Utils.toast(this, "请选择视频封面")
                    return
                }
            }
        }
        MtaHelper.trackEvent("上传视频", if (isDraft) "存草稿" else "提交")

        val game = viewModel.gameEntity
        // New submissions have an empty id; edits keep the published id.
        val contents = VideoEntity(
                id = viewModel.videoEntity?.id ?: "",
                title = title,
                poster = posterUrl,
                url = videoFile?.url ?: "",
                gameId = game?.id ?: "",
                categoryId = selectedCategoryId,
                tagsId = if (selectedTagId.isEmpty()) arrayListOf() else arrayListOf(selectedTagId),
                size = videoFile?.size ?: 0L,
                length = videoFile?.length ?: 0L,
                format = videoFile?.format ?: "",
                original = if (original_cb.isChecked) "yes" else "no",
                source = source,
                tagActivityName = activityLabel?.name ?: "",
                tagActivityId = activityLabel?.id ?: "")

        // A new local poster decides which view model path is taken. Drafts follow the same rule
        // as publishing.
        val newPoster = posterPath
        if (!newPoster.isNullOrEmpty()) {
            viewModel.uploadPosterAndSubmit(isDraft, contents, videoFile?.path, newPoster, watermark_cb.isChecked)
        } else {
            viewModel.submitVideo(isDraft, contents, videoFile?.path, watermark_cb.isChecked)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and results without data change nothing.
        if (resultCode != Activity.RESULT_OK || data == null) return
        when (requestCode) {
            REQUEST_POSTER -> {
                // The poster editor returns the clipped image path under "result_clip_path"; an
                // empty path keeps the current poster.
                val path = data.getStringExtra("result_clip_path")
                if (!path.isNullOrEmpty()) {
                    posterPath = path
                    ImageUtils.loadImage(video_poster, "file://$path")
                }
            }
            REQUEST_GAME -> {
                data.getParcelableExtra<GameEntity>(GameEntity::class.java.simpleName)?.let {
                    // A missing name or icon is stored as an empty string.
                    viewModel.gameEntity = SimpleGameEntity(it.id, it.name ?: "", it.icon ?: "")
                    updateGame()
                }
            }
            REQUEST_ACTIVITY_LABEL -> {
                // A result without the extra sets the label to null, which clears it.
                activityLabel = data.getParcelableExtra(ActivityLabelEntity::class.java.simpleName)
                updateActivityLabel()
            }
        }
    }

    /**
     * Leaving an edit asks before dropping the changes; leaving a new upload offers to keep it as a
     * draft, and otherwise stops the upload.
     */
    override fun handleBackPressed(): Boolean {
        // Edit mode offers no draft; confirming simply closes the screen.
        if (viewModel.videoEntity != null) {
            DialogUtils.showAlertDialog(this, "提示", "确定放弃修改吗？", "确定", "暂不",
                    DialogUtils.ConfirmListener { finish() }, UploadVideoCancelListener)
        } else {
            DialogUtils.showAlertDialog(this, "提示", "是否将视频保存到草稿箱？", "保存", "不保存",
                    DialogUtils.ConfirmListener { submit(true) },
                    DialogUtils.CancelListener {
                        // Declining the draft stops the running upload for the local file before
                        // closing.
                        videoFileEntity?.path?.let { UploadManager.cancelUpload(it) }
                        finish()
                    })
        }
        // Returning true consumes the back press, so the dialog decides whether the screen closes.
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses any dialog still showing so it does not outlive the activity.
        waitingDialog?.dismissAllowingStateLoss()
    }

    /**
     * Size and format come from the file; the length (in seconds) from its metadata, 0 when it
     * cannot be read.
     */
    private fun readVideoFile(path: String, url: String?): VideoFileEntity {
        val file = File(path)
        var length = 0L
        try {
            val retriever = MediaMetadataRetriever()
            retriever.setDataSource(this, Uri.fromFile(file))
            // The duration metadata is in milliseconds and is cut to whole seconds; for example,
            // "95432" becomes 95. A missing or non-numeric value gives 0.
            length = (retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L) / 1000
            retriever.release()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        // A missing file gives size 0. The format is the text after the last dot of the file name,
        // for example "mp4" for clip.mp4.
        return VideoFileEntity(path, url, length, if (file.exists()) file.length() else 0L, file.extension)
    }

    /**
     * Saves the first frame of the video as a jpg in the cache dir; null when no frame can be read.
     */
    private fun extractFirstFrame(path: String): String? {
        return try {
            val retriever = MediaMetadataRetriever()
            retriever.setDataSource(this, Uri.fromFile(File(path)))
            // The frame is requested at time 0.
            val frame = retriever.getFrameAtTime(0)
            retriever.release()
            if (frame == null) return null
            // A time-stamped name gives each extraction its own file in the cache dir.
            val output = File(cacheDir, "poster_" + System.currentTimeMillis() + ".jpg")
            // The frame is written as a JPEG at quality 90, and use closes the stream even if
            // writing fails.
            FileOutputStream(output).use { frame.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            output.absolutePath
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }

    companion object {
        /**
         * VideoVerifyFragment compares results against RESULT_POSTED to decide when to refresh.
         */
        const val RESULT_POSTED = 117
        const val RESULT_DRAFT_SAVED = 118

        private const val KEY_VIDEO_PATH = "videoPath"
        private const val KEY_SOURCE = "source"

        /**
         * These request codes tell the three picker results apart in onActivityResult.
         */
        private const val REQUEST_POSTER = 120
        private const val REQUEST_GAME = 121
        private const val REQUEST_ACTIVITY_LABEL = 122

        /**
         * A new upload of the video file at videoPath.
         */
        fun createIntent(context: Context, videoPath: String?, entrance: String?, path: String?, source: String = ""): Intent {
            val intent = Intent(context, UploadVideoActivity::class.java)
            intent.putExtra(KEY_VIDEO_PATH, videoPath)
            intent.putExtra(KEY_SOURCE, source)
            intent.putExtra("entrance", BaseActivity.joinWithParens(entrance, path))
            return intent
        }

        /**
         * A new upload preset from a link (title, category, activity label) and optionally a game.
         */
        fun createLinkIntent(context: Context, videoPath: String?, linkEntity: VideoLinkEntity, gameEntity: SimpleGameEntity?,
                             entrance: String?, path: String?, source: String = ""): Intent {
            // Builds on createIntent, so the link intent carries the same path, source and
            // entrance extras.
            val intent = createIntent(context, videoPath, entrance, path, source)
            intent.putExtra(VideoLinkEntity::class.java.simpleName, linkEntity)
            intent.putExtra(SimpleGameEntity::class.java.simpleName, gameEntity)
            return intent
        }

        /**
         * Continues a draft.
         */
        fun createDraftIntent(context: Context, draftEntity: VideoDraftEntity, entrance: String?, path: String?): Intent {
            val intent = Intent(context, UploadVideoActivity::class.java)
            intent.putExtra(VideoDraftEntity::class.java.simpleName, draftEntity)
            intent.putExtra("entrance", BaseActivity.joinWithParens(entrance, path))
            return intent
        }

        /**
         * Edits a published video.
         */
        fun createEditIntent(context: Context, videoEntity: VideoEntity, entrance: String?, path: String?): Intent {
            val intent = Intent(context, UploadVideoActivity::class.java)
            intent.putExtra(VideoEntity::class.java.simpleName, videoEntity)
            intent.putExtra("entrance", BaseActivity.joinWithParens(entrance, path))
            return intent
        }
    }
}
