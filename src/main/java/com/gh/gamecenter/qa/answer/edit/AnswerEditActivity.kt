/*
 * Hosts the rich-text editor for writing a new answer to a question or revising an existing one,
 * under a collapsible header that shows the question's title, description, video and images. The
 * launch extras pick the mode: an answerId means revising; without one it is a new answer,
 * autosaved as a draft every 15 seconds through the handler. Uploads, drafts and posting are
 * handed to AnswerEditViewModel, and addObserver reacts to its LiveData, so it must be registered
 * before the first draft load. Picked images go into the editor as local file URLs and are swapped
 * for uploaded URLs only when the HTML is read through answerHtml.
 */
package com.gh.gamecenter.qa.answer.edit

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import butterknife.OnClick

import com.gh.base.BaseRichEditorActivity
import com.gh.base.fragment.WaitingDialogFragment
import com.gh.common.AppExecutor
import com.gh.common.util.ClickUtils
import com.gh.common.util.DialogUtils
import com.gh.common.util.DirectUtils
import com.gh.common.util.EmptyCallback
import com.gh.common.util.ErrorHelper
import com.gh.common.util.GhMatisseFilter
import com.gh.common.util.HtmlUtils
import com.gh.common.util.ImageUtils
import com.gh.common.util.KeyboardHeightObserver
import com.gh.common.util.KeyboardHeightProvider
import com.gh.common.util.MtaHelper
import com.gh.common.util.NetworkUtils
import com.gh.common.util.NotificationHelper
import com.gh.common.util.PermissionHelper
import com.gh.common.util.ToastUtils
import com.gh.common.util.dip2px
import com.gh.common.util.goneIf
import com.gh.common.util.ifLogin
import com.gh.common.util.observeNonNull
import com.gh.common.util.encodeUrl
import com.gh.common.util.visibleIf
import com.gh.common.view.DrawableView
import com.gh.gamecenter.ImageViewerActivity
import com.gh.gamecenter.R
import com.gh.gamecenter.databinding.FragmentAnswerEditBinding
import com.gh.gamecenter.entity.NotificationUgc
import com.gh.gamecenter.manager.UserManager
import com.gh.gamecenter.mvvm.Status
import com.gh.gamecenter.qa.answer.detail.AnswerDetailActivity
import com.gh.gamecenter.qa.answer.draft.AnswerDraftActivity
import com.gh.gamecenter.qa.entity.Questions
import com.gh.gamecenter.video.VideoVerifyItemViewHolder
import com.gh.gamecenter.video.detail.VideoDetailContainerViewModel
import com.fenrovio.assistant.HaloApp
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType

import java.util.ArrayList

import org.json.JSONObject

class AnswerEditActivity : BaseRichEditorActivity(), KeyboardHeightObserver {
    private lateinit var viewModel: AnswerEditViewModel

    private lateinit var binding: FragmentAnswerEditBinding
    /**
     * Created in onCreate and started only after the root view's posted runnable runs; it reports
     * to this activity only between onResume and onPause, and is closed in onDestroy.
     */
    private var keyboardProvider: KeyboardHeightProvider? = null
    /**
     * Updated on every keyboard height callback; readyPost uses it to centre its length warnings
     * while the keyboard covers the bottom of the screen.
     */
    private var keyboardShown = false

    private var waitingDialog: WaitingDialogFragment? = null
    /**
     * The confirmation shown when cancelling an image upload; it is kept so it can be dismissed
     * together with the waiting dialog.
     */
    private var dialog: Dialog? = null

    private var communityName: String? = null
    private var openInNewPage = false

    // 移动网络提示是否已展示过
    private var mobileWarningShown = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inflateMenu(R.menu.menu_answer_post)
        communityName = intent?.getStringExtra("community_name")
        // The non-null assertion means the activity must be started with an intent; a missing
        // extra reads as false, so the detail page opens only when asked for.
        openInNewPage = intent!!.getBooleanExtra("openInNewPage", false)
        binding = FragmentAnswerEditBinding.bind(contentView)
        // A missing Questions extra falls back to an empty Questions(), so showQuestionInfo and
        // onClick can read its fields without null checks.
        viewModel = ViewModelProviders.of(this, AnswerEditViewModel.Factory(
                HaloApp.getInstance().application,
                intent?.getStringExtra("answerId"),
                intent?.getStringExtra("answerContent"),
                intent?.getStringExtra("draft_id"),
                intent?.getParcelableExtra<Questions>(Questions::class.java.simpleName) ?: Questions())
        ).get(AnswerEditViewModel::class.java)

        // Observers go in before loadDraft below, so the draft content the ViewModel loads is not
        // missed.
        addObserver()
        // Reading this property fills the question header; the Unit value is discarded.
        showQuestionInfo
        // Only new answers autosave; message 1 starts the 15-second loop that onHandleMessage
        // keeps rescheduling.
        if (TextUtils.isEmpty(viewModel.answerId)) {
            handler.sendEmptyMessageDelayed(1, 15000)
        }
        mRichEditor.setOnTextChangeListener {
            binding.appBar.setExpanded(false, true)
            // The placeholder is hidden when the HTML holds an image even though the plain text is
            // empty, for example an answer that is only a picture.
            binding.answerPlaceholder.visibility = if (it.contains("<img src") || !TextUtils.isEmpty(mRichEditor.text)) View.GONE else View.VISIBLE
        }
        mRichEditor.setOnInitialLoadListener {
            // The cursor moves to the end only after the editor reports a successful initial load,
            // since scrolling before that has no content to reach.
            if (it) {
                focusEditorAtEnd
            }
        }
        if (!TextUtils.isEmpty(viewModel.answerId)) {
            setNavigationTitle(getString(R.string.answer_patch_title))
            // Seeding draftContent with the original answer lets handleBackPressed tell later
            // whether the editor still holds unchanged text.
            viewModel.draftContent = viewModel.answerContent
            mDraftBtn.visibility = View.VISIBLE
            // With showEditDraft the saved draft of this edit replaces the published content;
            // otherwise the published HTML is loaded directly.
            if (intent.getBooleanExtra("showEditDraft", false)) {
                viewModel.loadDraft()
            } else {
                mRichEditor.setHtml(viewModel.answerContent, false)
            }
        } else {
            setNavigationTitle(getString(R.string.answer_edit_title))
            viewModel.loadDraft()
            mDraftBtn.visibility = View.GONE
        }
        this.keyboardProvider = KeyboardHeightProvider(this)
        binding.root.post {
            keyboardProvider?.start()
        }
    }

    /**
     * Any positive height counts as shown; collapsing the app bar gives the editor the remaining
     * space above the keyboard.
     */
    override fun onKeyboardHeightChanged(height: Int, width: Int) {
        if (height > 0) {
            binding.appBar.setExpanded(false, true)
        }
        keyboardShown = height > 0
    }

    override fun onResume() {
        super.onResume()
        keyboardProvider?.setKeyboardHeightObserver(this)
    }

    override fun onPause() {
        super.onPause()
        keyboardProvider?.setKeyboardHeightObserver(null)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            // 111 is the image picker request started in selectImages; a null result carries no
            // selection, so nothing is uploaded.
            requestCode == 111 && resultCode == Activity.RESULT_OK -> {
                if (data != null) {
                    viewModel.uploadPickedImages(data)
                }
            }
            // 112 returns from the draft list; reloading makes the ViewModel push the chosen draft
            // through draftLiveData.
            requestCode == 112 && resultCode == Activity.RESULT_OK -> {
                viewModel.loadDraft()
            }
        }

    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        // The 5000 ms double-click guard stops a second tap on the post item from starting another
        // readyPost while the first is still pending.
        if (item?.itemId == R.id.menu_answer_post && !ClickUtils.isFastDoubleClick(R.id.menu_answer_post, 5000)) {
            readyPost()
        }
        return super.onMenuItemClick(item)
    }

    @OnClick(R.id.draft_btn, R.id.editor_image, R.id.question_images_1, R.id.question_images_2, R.id.question_images_3)
    fun onClick(view: View) {
        // Used as an offset: a video takes the first thumbnail slot, shifting images one slot
        // right, so slot 2 shows images[0] and slot 3 shows images[1].
        val hasVideo: Int = if (!viewModel.questions.videos.isNullOrEmpty()) 1 else 0
        when (view.id) {
            R.id.draft_btn -> startActivityForResult(AnswerDraftActivity.getIntent(this, viewModel.answerId), 112)
            R.id.editor_image -> {
                MtaHelper.trackEvent("发表答案", "上传图片", communityName ?: "")
                if (!mobileWarningShown && !NetworkUtils.isWifiConnected(this)) {
                    mobileWarningShown = true
                    DialogUtils.showAlertDialog(this, "警告",
                            "当前使用移动网络，上传图片会消耗手机流量",
                            "我知道了", "", DialogUtils.ConfirmListener {
                        selectImages
                    }, null)
                    MtaHelper.trackEvent("发表答案", "上传图片-移动网络提示", communityName ?: "")
                } else {
                    selectImages

                }
            }
            R.id.question_images_1 -> {
                val question = viewModel.questions
                if (!question.videos.isNullOrEmpty()) {
                    val video = question.videos[0]
                    // Only a passed video opens its detail page; for viewers who are neither owner
                    // nor moderator a failed video is reported as still under review, matching the
                    // status badge in showQuestionInfo.
                    if (video.status == "pass") {
                        DirectUtils.directToVideoDetail(this, video.id, VideoDetailContainerViewModel.Location.SINGLE_VIDEO.value, entrance = "回答详情")
                    } else if (video.status == "pending" || !question.me.isContentOwner && !question.me.isModerator && video.status == "fail") {
                        showToast("视频正在审核中")
                    } else if (video.status == "fail") {
                        showToast("视频审核未通过")
                    }
                } else {
                    showImageViewer(view, 0)
                }
            }
            R.id.question_images_2 -> showImageViewer(view, 1 - hasVideo)
            R.id.question_images_3 -> showImageViewer(view, 2 - hasVideo)
            else -> {

            }
        }
    }

    /**
     * Out-of-range indexes are ignored, so tapping a slot beyond the image list does nothing.
     */
    private fun showImageViewer(view: View, index: Int) {
        val imageList: List<String> = viewModel.questions.images
        val list = ArrayList(imageList)
        if (index < list.size) {
            startActivity(ImageViewerActivity.createIntentWithView(this, list, index, view, "$entrance+(回答编辑)"))
        }
    }

    // 展示问题的标题、描述、视频和图片
    private val showQuestionInfo: Unit
        get() {
            // The decoded title is written back into the shared Questions object, so later readers
            // see the decoded form.
            val questions = viewModel.questions
            questions.title = HtmlUtils.decodeHtml(questions.title)
            val video = if (!questions.videos.isNullOrEmpty()) questions.videos[0] else null
            val videoCount = if (video != null) 1 else 0
            // The hint asks the user to pull down only when there is a description, image or video
            // to reveal.
            binding.answerPlaceholder.text = if (questions.description.isNullOrEmpty() && questions.images.size <= 0 && questions.videos.isEmpty()) {
                "请撰写回答..."
            } else {
                "请撰写回答（下拉查看问题详情）..."
            }
            binding.appBar.setExpanded(false)
            binding.questionTitle.text = questions.title
            // The description width is the screen width minus 40 dp, presumably its horizontal
            // margins, converted to pixels before the text is measured for three lines.
            binding.questionDes.initWidth(resources.displayMetrics.widthPixels - 40F.dip2px())
            binding.questionDes.maxLines = 3
            binding.questionDes.setOriginalText(questions.description)
            binding.questionDes.goneIf(questions.description.isNullOrEmpty())
            binding.videoPlay.visibleIf(video != null)
            binding.videoStatus.visibleIf(video != null && video.status != "pass")
            binding.videoDuration.visibleIf(video?.status == "pass")
            if (video?.status == "pass") {
                binding.videoDuration.background = DrawableView.getOvalDrawable(R.color.video_duration_bg, 999F)
                binding.videoDuration.text = video!!.duration
            } else {
                // Viewers who are neither owner nor moderator see a failed video as pending, so
                // the badge reads "under review" instead of "rejected".
                val status = if (!questions.me.isContentOwner && !questions.me.isModerator && video?.status == "fail") {
                    "pending"
                } else {
                    video?.status ?: ""
                }
                VideoVerifyItemViewHolder.applyStatus(binding.videoStatus, status)
            }
            if (video != null) {
                if (video.status == "pass") {
                    ImageUtils.loadImage(binding.questionImage1, video.poster)
                } else {
                    binding.questionImage1.setImageResource(R.drawable.community_video_default_poster)
                }
            }
            val images = questions.images
            for (i in 0 until images.size) {
                // Images start after the video slot; with a video and 4 images they take positions
                // 1 to 4, only positions 1 and 2 are drawn, and the third slot shows "+2" (4 + 1 -
                // 3).
                val position = i + videoCount
                val index = position - videoCount
                if (images.size > index) {
                    when (position) {
                        0 -> ImageUtils.loadImage(binding.questionImage1, images[index])
                        1 -> ImageUtils.loadImage(binding.questionImage2, images[index])
                        2 -> {
                            ImageUtils.loadImage(binding.questionImage3, images[index])
                            if (images.size + videoCount > 3) {
                                binding.questionImage3Mask.visibility = View.VISIBLE
                                binding.questionImage3Desc.visibility = View.VISIBLE
                                binding.questionImage3Desc.text = "+${images.size + videoCount - 3}"
                            }
                        }
                    }
                }
            }
            // The whole thumbnail row is hidden when the question has neither images nor a video.
            binding.questionImagesContainer.visibility = if (images.size + videoCount > 0) View.VISIBLE else View.GONE
        }

    private fun readyPost() {
        ifLogin(this@AnswerEditActivity, "回答编辑-提交") {
            // Link styling is switched off and the HTML read 100 ms later, so the posted HTML is
            // taken without it; styling is restored right after reading.
            mRichEditor.hideLinkStyle()
            mRichEditor.postDelayed({
                val html = answerHtml
                mRichEditor.showLinkStyle()
                val trim = HtmlUtils.convertToPlainText(html)
                // Limits apply to plain text with tags removed: "abcde" (5 chars) is rejected as
                // too short, 10001 chars as too long, and anything between is posted.
                if (trim.length < 6) {
                    ToastUtils.showToast(getString(R.string.answer_beneath_length_limit),
                            if (keyboardShown) Gravity.CENTER else -1)
                } else if (trim.length > 10000) {
                    ToastUtils.showToast("回答最多输入10000个字",
                            if (keyboardShown) Gravity.CENTER else -1)
                } else {
                    viewModel.postAnswer(html)
                }
            }, 100)
        }
    }

    // 把本地图片路径替换成已上传的地址
    private val answerHtml: String
        get() {
            var html = mRichEditor.html
            for (key in viewModel.uploadedImages.keys) {
                val value = viewModel.uploadedImages[key]
                if (value != null) {
                    html = html.replace("file:///$key", value)
                }
            }
            return html
        }

    private val showExitDialog: Unit
        get() {
            DialogUtils.showAlertDialog(this, "提示",
                    "确定退出？已撰写的内容将会丢失",
                    "继续撰写", "退出", null, DialogUtils.CancelListener {
                // Only the negative button exits; the positive button keeps the user in the
                // editor.
                finish()
            })
        }

    private val showSaveEditDraftDialog: Unit
        get() {
            DialogUtils.showAlertDialog(this, "提示", "即将退出修改，是否需要将此次编辑保存到草稿箱？",
                    "保存草稿", "继续退出",
                    DialogUtils.ConfirmListener {
                        // Saving with exit set lets uploadDraft close the activity once the draft
                        // is stored, or finish at once when the editor is empty.
                        saveDraft(true)
                    }, DialogUtils.CancelListener {
                finish()
            })
        }

    // 滚动到末尾并弹出输入法
    private val focusEditorAtEnd: Unit
        get() {
            try {
                // The large y offset scrolls the editor to its bottom; the 400 ms delay lets the
                // scroll settle before the keyboard is requested and the editor focused.
                mRichEditor.scrollTo(0, 10000000)
                mRichEditor.postDelayed({
                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.showSoftInput(mRichEditor, InputMethodManager.SHOW_IMPLICIT)
                    mRichEditor.focusEditor()
                }, 400)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

    // 选择图片插入
    private val selectImages: Unit
        get() {
            MtaHelper.trackEvent(mtaPageName, "插入图片", "插入图片")
            // The cap counts images already uploaded in this session, not images still in the
            // HTML, so removing an image from the text does not free a slot.
            if (viewModel.uploadedImages.size >= 50) {
                showToastRes(R.string.answer_edit_max_img_hint)
                return
            }
            try {
                // The picker opens only after storage permission is granted, and its result
                // returns through onActivityResult with request code 111.
                PermissionHelper.requestStoragePermission(this, EmptyCallback {
                    Matisse.from(this@AnswerEditActivity)
                            .choose(MimeType.ofImage())
                            .a(true)
                            .b(true)
                            .addFilter(GhMatisseFilter())
                            .a(10)
                            .forResult(111)
                }
                )
            } catch (e: Exception) {
                showToastRes(R.string.media_image_hint)
                e.printStackTrace()
            }

        }

    /**
     * Message 1 saves a draft silently and schedules the next one, giving an autosave every 15
     * seconds for as long as the handler keeps delivering messages.
     */
    override fun onHandleMessage(msg: Message) {
        super.onHandleMessage(msg)
        when (msg.what) {
            1 -> {
                saveDraft(false)
                handler.sendEmptyMessageDelayed(1, (15 * 1000).toLong())
            }
        }
    }

    private fun saveDraft(exit: Boolean) {
        val html = answerHtml
        // Drafts belong to a signed-in user, so with no access token nothing is saved and, even
        // when exiting, the activity does not finish here.
        if (TextUtils.isEmpty(UserManager.getInstance().accessToken)) {
            return
        }
        // On exit, empty content just closes the editor; an autosave of empty content is skipped
        // so no blank draft is stored.
        if (exit && TextUtils.isEmpty(html)) { //exit
            finish()
            return
        } else if (!exit && TextUtils.isEmpty(html)) { //draft
            return
        }
        viewModel.uploadDraft(html, exit)
    }

    private fun addObserver() {
        viewModel.postLiveData.observeNonNull(this@AnswerEditActivity) { listResource ->
            when (listResource.status) {
                Status.SUCCESS -> {
                    MtaHelper.trackEvent("发表答案",
                            "提交成功", communityName ?: "")
                    showToast("发布成功")

                    var answerId: String? = null
                    try {
                        // The new answer's id is read from the response's _id field; if the body
                        // cannot be parsed, the id passed in at launch is used instead.
                        answerId = JSONObject(listResource.data?.string()).getString("_id")
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                    if (answerId == null) {
                        answerId = viewModel.answerId
                    }
                    val intent = Intent()
                    // The caller gets the final HTML with uploaded image URLs, so it can update
                    // its view without reloading.
                    intent.putExtra("answerContent", answerHtml)
                    intent.putExtra("answerId", answerId ?: viewModel.answerId)
                    setResult(Activity.RESULT_OK, intent)
                    if (openInNewPage) {
                        startActivity(AnswerDetailActivity.getIntent(this@AnswerEditActivity, answerId, entrance, "编辑答案"))
                    }
                    finish()

                    // The notification prompt is posted 1 s later through the app executor, after
                    // this activity has finished.
                    AppExecutor.uiExecutor.postDelayed(Runnable {
                        NotificationHelper.showNotificationHintDialog(NotificationUgc.ANSWER)
                    }, 1000)
                }
                Status.ERROR -> {
                    ErrorHelper.handleError(this, listResource.exception?.response()?.errorBody()?.string()) {
                        // 403037 is handled here as a deleted question; returning true marks it
                        // handled, while false lets ErrorHelper apply its default handling.
                        if (it == 403037) {
                            if (TextUtils.isEmpty(viewModel.draftId)) {
                                DialogUtils.showAlertDialog(this, "发布失败", "问题已被删除，无法发布回答", "好吧", "",
                                        DialogUtils.ConfirmListener { finish() },
                                        null)
                            } else {
                                DialogUtils.showAlertDialog(this, "发布失败", "问题已被删除，需要删除草稿吗？", "删除草稿", "暂不",
                                        DialogUtils.ConfirmListener {
                                            viewModel.deleteDraft()
                                            finish()
                                        },
                                        null)
                            }
                            true
                        } else {
                            false
                        }
                    }
                }
            }

        }
        viewModel.processDialog.observeNonNull(this) { waitingData ->
            if (waitingData.isShow) {
                // A second show request while the dialog is visible only changes its message, so
                // progress updates never stack dialogs.
                if (waitingDialog?.dialog?.isShowing != true) {
                    waitingDialog = WaitingDialogFragment.newInstance(waitingData.message, false)
                    // The block given to show checks whether an image upload is still running and,
                    // if so, asks before disposing it and closing both dialogs.
                    waitingDialog?.show(supportFragmentManager, null) {
                        viewModel.uploadImageDisposable?.let {
                            if (!it.isDisposed) {
                                dialog = DialogUtils.showAlertDialog(this@AnswerEditActivity, "提示", "图片正在上传中，确定取消吗？",
                                        "确定", "取消", DialogUtils.ConfirmListener {
                                    viewModel.uploadImageDisposable?.dispose()
                                    dialog?.dismiss()
                                    waitingDialog?.dismiss()
                                }, null)
                            }
                        }
                    }
                } else {
                    waitingDialog?.updateMessage(waitingData.message)
                }
            } else {
                dialog?.dismiss()
                waitingDialog?.dismiss()
            }
        }

        viewModel.uploadImageLiveData.observeNonNull(this@AnswerEditActivity
        ) { listResource ->
            if (listResource.status == Status.SUCCESS) {
                // Each entry maps a local path to its uploaded URL; the stored key uses the
                // encoded path that answerHtml later searches for, while the editor shows the
                // local file.
                val map: Map<String, String> = listResource.data!!
                for (key in map.keys) {
                    viewModel.uploadedImages[TextUtils.htmlEncode(key).encodeUrl()] = map[key]!!
                    mRichEditor.insertImage("file:///" + key.encodeUrl())
                }
            }
        }

        viewModel.finishLiveData.observe(this@AnswerEditActivity, Observer {
            if (it == true) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        })

        viewModel.draftLiveData.observe(this@AnswerEditActivity, Observer {
            // A loaded draft replaces the whole editor content, then the cursor moves to its end.
            mRichEditor.setHtml(it, false)
            focusEditorAtEnd
        })

        viewModel.exitCheckLiveData.observeNonNull(this) {
            if (it) {
                val intent = Intent()
                intent.putExtra("answerContent", answerHtml)
                // Result code 110 passes the current HTML back to the caller; false shows the
                // confirm-exit dialog instead.
                setResult(110, intent)
                finish()
            } else {
                showExitDialog
            }
        }
    }

    override fun onDestroy() {
        // The dialog fragment is dismissed allowing state loss because the activity state may
        // already be saved by this point.
        waitingDialog?.dismissAllowingStateLoss()
        waitingDialog = null
        super.onDestroy()
        keyboardProvider?.close()
    }

    /**
     * Returns true when this method has taken over the exit through a dialog or a draft save,
     * false when nothing needs to be kept.
     */
    override fun handleBackPressed(): Boolean {
        if (TextUtils.isEmpty(UserManager.getInstance().accessToken)) {
            return false
        } else if (!TextUtils.isEmpty(viewModel.answerId)) {
            // An existing answer emptied of both text and images is left without saving a draft.
            if (TextUtils.isEmpty(mRichEditor.text) && !mRichEditor.html.contains("<img src")) {
                return false
            }
        }
        if (!TextUtils.isEmpty(viewModel.answerId)) {
            showSaveEditDraftDialog
            return true
        } else if (TextUtils.isEmpty(viewModel.answerId) && !TextUtils.isEmpty(viewModel.draftContent) &&
                !mRichEditor.html.contains("<img src") && TextUtils.isEmpty(mRichEditor.text)) {
            DialogUtils.showAlertDialog(this, "提示", "当前内容为空，退出即会删除该草稿，确定退出吗？",
                    "确定", "取消", DialogUtils.ConfirmListener {
                viewModel.deleteDraft()
            }, null)
            return true
        } else if (!TextUtils.isEmpty(viewModel.draftContent) && viewModel.draftContent == mRichEditor.html) {
            return false
        }
        saveDraft(true)
        return true
    }

    override val mtaPageName: String
        get() = "回答详情"

    override fun getLayoutId(): Int =
        R.layout.fragment_answer_edit

    companion object {

        /**
         * No answerId is set, so the activity opens in new-answer mode; newPage decides whether
         * the answer detail opens after posting.
         */
        fun createNewPageIntent(context: Context, item: Questions?, newPage: Boolean?, communityName: String?, isHint: Boolean = false): Intent {
            val intent = Intent(context, AnswerEditActivity::class.java)
            intent.putExtra("openInNewPage", newPage)
            intent.putExtra("community_name", communityName)
            intent.putExtra("hint", isHint)
            intent.putExtra(Questions::class.java.simpleName, item)
            return intent
        }

        /**
         * The id given as patchAnswerId is stored as draft_id, not answerId, so the editor stays
         * in new-answer mode and the ViewModel reads it as the draft to load.
         */
        fun createDraftIntent(context: Context, item: Questions?, patchAnswerId: String?, newPage: Boolean?, communityName: String?): Intent {
            val intent = Intent(context, AnswerEditActivity::class.java)
            intent.putExtra("openInNewPage", newPage)
            intent.putExtra("draft_id", patchAnswerId)
            intent.putExtra("community_name", communityName)
            intent.putExtra(Questions::class.java.simpleName, item)
            return intent
        }

        fun createIntent(context: Context, item: Questions?, communityName: String?): Intent {
            val intent = Intent(context, AnswerEditActivity::class.java)
            intent.putExtra("community_name", communityName)
            intent.putExtra(Questions::class.java.simpleName, item)
            return intent
        }

        //编辑
        fun createEditIntent(context: Context, answerId: String?, question: Questions?, answerContent: String?, communityName: String?, showDraft: Boolean = false, openInNewPage: Boolean = false): Intent {
            val intent = Intent(context, AnswerEditActivity::class.java)
            intent.putExtra("answerId", answerId)
            intent.putExtra("answerContent", answerContent)
            intent.putExtra("community_name", communityName)
            intent.putExtra("showEditDraft", showDraft)
            intent.putExtra(Questions::class.java.simpleName, question)
            intent.putExtra("openInNewPage", openInNewPage)
            return intent
        }
    }
}
