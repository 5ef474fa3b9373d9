/*
 * Screen for asking a new question, editing an existing one, or submitting a moderator's change to
 * one; the intent extras decide which of these modes applies. Title, content, pictures, video,
 * community and tags live in QuestionEditViewModel, and the activity mirrors them into views
 * through data binding and LiveData observers. onCreate must fetch the viewModel first, then
 * restore saved state, then apply intent extras, and only then call initData and loadDraft. The
 * menu item submits the question, while back press either saves a draft or asks for confirmation
 * before leaving. Picture and video picks come back through onActivityResult.
 */
package com.gh.gamecenter.qa.questions.edit

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.widget.EditText
import android.widget.ProgressBar

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.gh.base.ToolBarActivity
import com.gh.base.fragment.BaseDialogWrapperFragment
import com.gh.base.fragment.OnDialogBackListener
import com.gh.base.fragment.WaitingDialogFragment
import com.gh.common.AppExecutor
import com.gh.common.util.DialogUtils
import com.gh.common.util.DisplayUtils
import com.gh.common.util.ImageUtils
import com.gh.common.util.MtaHelper
import com.gh.common.util.NotificationHelper
import com.gh.common.util.PatternUtils
import com.gh.common.util.TextHelper
import com.gh.common.util.isSameList
import com.gh.common.util.fromHtml
import com.gh.common.view.RichEditor
import com.gh.common.view.SpacingItemDecoration
import com.gh.gamecenter.databinding.ActivityQuestionsEditBinding
import com.gh.gamecenter.entity.CommunityEntity
import com.gh.gamecenter.entity.MyVideoEntity
import com.gh.gamecenter.entity.NotificationUgc
import com.gh.gamecenter.mvvm.Status
import com.gh.gamecenter.qa.article.edit.ArticleSelectGameAdapter
import com.gh.gamecenter.qa.editor.VideoActivity
import com.gh.gamecenter.qa.entity.CommunityVideoEntity
import com.gh.gamecenter.qa.entity.QuestionsDetailEntity
import com.gh.gamecenter.qa.questions.edit.pic.QuestionsEditPicAdapter
import com.gh.gamecenter.qa.questions.edit.tip.QuestionTitleTipAdapter
import com.steam.app.R
import com.zhihu.matisse.Matisse

import org.json.JSONObject

/**
 * Keeps almost no editing state of its own. The draft fields sit in the viewModel, and the three
 * Bundle keys below cover the case where the process is recreated.
 */
class QuestionEditActivity : ToolBarActivity() {
    private lateinit var binding: ActivityQuestionsEditBinding
    private lateinit var viewModel: QuestionEditViewModel

    /**
     * The same keys are written in onSaveInstanceState and read back in onCreate, so any rename
     * has to be made in both places.
     */
    private val titleKey = "title"
    private val contentKey = "content"
    private val imagesKey = "images"


    /**
     * Kept across waitingDialogLiveData emissions so that a new message updates the dialog already
     * on screen instead of stacking a second one. It is cleared in onDestroy.
     */
    private var waitingDialog: WaitingDialogFragment? = null
    /**
     * Holds the cancel-upload confirmation so it can be dismissed together with the waiting dialog
     * when loading ends.
     */
    private var dialog: Dialog? = null


    companion object {

        // fromSearch：用户是从搜索页进入的
        // questionsSearchKey：从搜索页带来的搜索关键字
        fun createIntent(context: Context, searchKey: String?): Intent {
            // Setting fromSearch to true later stops draft saving and deleting, and skips the
            // onCommunitySelected call when a community is picked.
            return Intent(context, QuestionEditActivity::class.java).apply {
                putExtra("questionsSearchKey", searchKey)
                putExtra("fromSearch", true)
            }
        }

        /**
         * Carries no community and no question, so onCreate opens the community chooser right
         * away.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, QuestionEditActivity::class.java)
        }

        /**
         * The extra key is the class simple name, and onCreate reads it back with the same key.
         */
        fun createCommunityIntent(context: Context, communityEntity: CommunityEntity): Intent {
            return Intent(context, QuestionEditActivity::class.java).apply {
                putExtra(CommunityEntity::class.java.simpleName, communityEntity)
            }
        }


        // 用于传递要编辑的问题
        fun createEditIntent(context: Context, entity: QuestionsDetailEntity): Intent {
            // The moderator flag is absent here, so getBooleanExtra falls back to false and this
            // is a plain edit.
            return Intent(context, QuestionEditActivity::class.java).apply {
                putExtra(QuestionsDetailEntity::class.java.simpleName, entity)
            }
        }

        // 用于开启版主提审逻辑
        fun createModeratorPatchIntent(context: Context, entity: QuestionsDetailEntity): Intent {
            return Intent(context, QuestionEditActivity::class.java).apply {
                putExtra(QuestionsDetailEntity::class.java.simpleName, entity)
                putExtra("questionModeratorPatch", true)
            }
        }

    }

    /**
     * Handles two request codes. Code 1 is read with Matisse.obtainResult, and 414 is the code
     * used when VideoActivity is started from the insert button.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                viewModel.uploadPics(Matisse.obtainResult(data))
            }
        } else if (requestCode == 414) {
            if (resultCode == Activity.RESULT_OK) {
                val entity = data?.getParcelableExtra<MyVideoEntity>(MyVideoEntity::class.java.simpleName)
                if (entity != null) {
                    // Converts the picked MyVideoEntity into a CommunityVideoEntity, with its
                    // length formatted by RichEditor.formatVideoDuration. Posting it makes the
                    // video observer swap the insert button for the poster.
                    viewModel.videoLiveData.postValue(CommunityVideoEntity(entity.id, entity.url, RichEditor.formatVideoDuration(entity.length), entity.status, entity.poster))
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inflateMenu(R.menu.menu_answer_post)
        // The viewModel has to exist before the restore block below writes into it.
        viewModel = ViewModelProviders.of(this).get(QuestionEditViewModel::class.java)

        if (savedInstanceState != null) {
            val savedTitle = savedInstanceState.getString(titleKey)
            val savedContent = savedInstanceState.getString(contentKey)
            val savedImages = savedInstanceState.getStringArrayList(imagesKey)

            // 只有关键字段有值才需要恢复缓存到 viewmodel
            if (!savedTitle.isNullOrEmpty()) {
                viewModel.title = savedTitle
            }
            if (!savedContent.isNullOrEmpty()) {
                viewModel.content = savedContent
            }
            if (savedImages != null && savedImages.isNotEmpty()) {
                viewModel.picLiveData.setValue(savedImages)
            }
        }

        // Binds the view that ToolBarActivity inflated from getLayoutId rather than inflating a
        // new one.
        binding = DataBindingUtil.bind<ActivityQuestionsEditBinding>(contentView)!!

        // Returns true only for an Enter key event, so Enter is consumed in the title. IME actions
        // that arrive with a null event return false and keep their default handling.
        binding.questionseditTitle.setOnEditorActionListener { _, _, event ->
            return@setOnEditorActionListener event != null && event.keyCode == KeyEvent.KEYCODE_ENTER
        }

        binding.viewModel = viewModel

        intent?.let {
            val communityEntity = it.getParcelableExtra<CommunityEntity>(CommunityEntity::class.java.simpleName)

            // 获取传入的问题实体，不为空则表示用户进行编辑
            val questionsDetailEntity = it.getParcelableExtra<QuestionsDetailEntity>(QuestionsDetailEntity::class.java.simpleName)

            // 如果有传入问题内容，即表示该次操作为编辑问题
            if (questionsDetailEntity != null) {
                viewModel.questionEntity = questionsDetailEntity
                binding.chooseForumTv.text = questionsDetailEntity.community.name
                viewModel.content = questionsDetailEntity.description
                // Copies the list into a new ArrayList so the picture LiveData never holds the
                // entity's own images list.
                viewModel.picLiveData.postValue(ArrayList(questionsDetailEntity.images))
                viewModel.isModeratorPatch = it.getBooleanExtra("questionModeratorPatch", false)

                if (questionsDetailEntity.videos.isNotEmpty()) {
                    viewModel.videoLiveData.postValue(questionsDetailEntity.videos[0])
                }

                // The original title is used only when nothing was restored, so a title edited
                // before recreation is kept.
                if (viewModel.title.isNullOrEmpty()) {
                    viewModel.title = questionsDetailEntity.title
                }
            } else {
                // 通过搜索页进来时，在此回显搜索关键字
                var key = it.getStringExtra("questionsSearchKey")

                // Caps the prefilled keyword at the same 50 characters as the title filter below.
                // For example, a 60-character key keeps only its first 50 characters.
                if (!key.isNullOrEmpty() && key.length > 50) {
                    key = key.substring(0, 50)
                }

                if (viewModel.title.isNullOrEmpty()) {
                    viewModel.title = key
                }

                // In edit mode this flag is not read from the intent at all.
                viewModel.isFromSearch = it.getBooleanExtra("fromSearch", false)
                // 若没有带入社区信息，则需弹出选择社区弹框
                if (communityEntity == null) {
                    showSelectGameDialog()
                }
            }
            // 带入社区时直接设置社区相关参数
            if (communityEntity != null) {
                viewModel.communityId = communityEntity.id
                viewModel.communityName = communityEntity.name
                binding.chooseForumTv.text = communityEntity.name
                // A search entry skips onCommunitySelected here, and showSelectGameDialog follows
                // the same rule.
                if (!viewModel.isFromSearch) {
                    viewModel.onCommunitySelected()
                }
            }
        }

        // Moderator patch and plain edit share the same title, and only a new question is shown as
        // 提问.
        if (viewModel.isModeratorPatch) {
            setNavigationTitle("修改问题")
        } else {
            if (viewModel.questionEntity != null) {
                setNavigationTitle("修改问题")
            } else {
                setNavigationTitle("提问")
            }
        }
        // These two calls come after the mode, question and community fields are set on the
        // viewModel, so they see the final values.
        viewModel.initData()

        viewModel.loadDraft(null)
        binding.chooseForumTitleTv.text = getString(R.string.questions_edit_choose_forum).fromHtml()
        binding.chooseForumTv.setOnClickListener { showSelectGameDialog() }

        // Title suggestions are attached only for new questions. They are built with the
        // communityId held at this moment.
        if (viewModel.questionEntity == null) {
            val questionTipAdapter = QuestionTitleTipAdapter(this, binding.questionseditTitle, viewModel.communityId)
            binding.questionseditTitle.setAdapter(questionTipAdapter)
        }

        binding.questionseditTitle.addTextChangedListener(LimitTextWatcher(binding.questionseditTitle))
        // 50 and 300 are the title and content limits. Input beyond them is cut off by the filter,
        // which shows the given message.
        binding.questionseditTitle.filters = arrayOf(TextHelper.getLengthFilter(50, "标题最多50个字"))
        binding.questionseditContent.filters = arrayOf(TextHelper.getLengthFilter(300, "内容最多300个字"))

        val adapter = QuestionsEditPicAdapter(this, viewModel)
        // Five thumbnails per row, and SpacingItemDecoration adds 10dp on the right of each one.
        binding.suggestPicRv.layoutManager = object : GridLayoutManager(this, 5) {
            override fun canScrollVertically() = true
        }

        binding.videoInsertContainer.setOnClickListener {
            MtaHelper.trackEvent("发表问题", "插入链接", "插入视频")
            startActivityForResult(VideoActivity.createIntent(this), 414)
        }

        binding.videoDeleteBtn.setOnClickListener {
            viewModel.videoLiveData.postValue(null)
        }

        binding.suggestPicRv.addItemDecoration(SpacingItemDecoration(right = DisplayUtils.dip2px(10f)))
        binding.suggestPicRv.adapter = adapter

        // On SUCCESS, the branch is chosen by moderatorPermissions.updateQuestion. A value of 0
        // shows 提交成功 and finishes without setting a result. Any other value returns the updated
        // entity with RESULT_OK so the caller can show it.
        viewModel.postLiveData.observe(this, Observer { listResource ->
            if (listResource?.status == Status.SUCCESS) {
                val entity = viewModel.questionEntity
                if (entity!!.me.moderatorPermissions.updateQuestion == 0) {
                    showToast("提交成功")
                } else {
                    showToast("操作成功")
                    // 带回传递
                    val intent = Intent()
                    intent.putExtra(QuestionsDetailEntity::class.java.simpleName, viewModel.questionEntity)
                    setResult(Activity.RESULT_OK, intent)
                }

                finish()
                // Posted on uiExecutor 1000 ms after finish, so the notification hint appears once
                // this screen is already closing.
                AppExecutor.uiExecutor.postDelayed(Runnable {
                    NotificationHelper.showNotificationHintDialog(NotificationUgc.QUESTION)
                }, 1000)
            } else if (listResource?.status == Status.ERROR) {
                val exception = listResource.exception

                if (exception != null && exception.code() == 403) {
                    // The error body is read and parsed only for HTTP 403. Any parse failure turns
                    // code into null.
                    val errorBody = exception.response()!!.errorBody()
                    // Only the 403 body with code 403059 gets the permission dialog and cancels
                    // the screen. Every other error, or a body with no code, falls through to the
                    // generic failure toast.
                    val code = try {
                        JSONObject(errorBody?.string()).getInt("code")
                    } catch (e: Exception) {
                        null
                    }
                    if (code == 403059) {
                        DialogUtils.showAlertDialog(this, "提交失败", "权限错误，请刷新后重试", "确定", null, DialogUtils.ConfirmListener {
                            setResult(Activity.RESULT_CANCELED)
                            finish()
                        }, null)
                        return@Observer
                    }
                }
                showToastRes(R.string.post_failure_hint)
            }
        })

        // Shows a new waiting dialog only when none is visible. Otherwise it just updates the
        // text, so two loading emissions in a row give one dialog with the second message.
        viewModel.waitingDialogLiveData.observe(this, Observer {
            val isLoading = it?.isShow!!
            if (isLoading) {
                if (waitingDialog == null || waitingDialog?.dialog == null || !waitingDialog?.dialog!!.isShowing) {
                    waitingDialog = WaitingDialogFragment.newInstance(it.message, false)
                    waitingDialog?.show(supportFragmentManager, null, object : OnDialogBackListener {
                        override fun onBack() {
                            // Back during loading asks for confirmation only while an upload
                            // subscription is still active. Confirming disposes it, clears
                            // uploadingPics and closes both dialogs.
                            if ((viewModel.uploadDisposable != null) && !viewModel.uploadDisposable!!.isDisposed) {
                                dialog = DialogUtils.showAlertDialog(this@QuestionEditActivity, "提示", "图片正在上传中，确定取消吗？", "确定", "取消", DialogUtils.ConfirmListener {
                                    viewModel.uploadDisposable!!.dispose()
                                    viewModel.uploadingPics.clear()
                                    dialog?.dismiss()
                                    waitingDialog?.dismiss()
                                }, null)
                            }
                        }
                    })
                } else {
                    waitingDialog?.updateMessage(it.message)
                }
            } else {
                // When loading ends, the cancel confirmation is closed too, so it cannot outlive
                // the waiting dialog.
                dialog?.dismiss()
                waitingDialog?.dismiss()
            }
        })

        viewModel.tagsLiveData.observe(this, Observer {
            // The fragment tag check keeps repeated tagsLiveData emissions from opening more than
            // one tag picker.
            if (supportFragmentManager.findFragmentByTag("javaClass") == null) {
                BaseDialogWrapperFragment.newInstance(TagsSelectFragment.newInstance(), false).show(supportFragmentManager, "javaClass")
            }
        })

        viewModel.picLiveData.observe(this, Observer {
            // A null picture list is ignored, and the adapter keeps whatever it showed before.
            if (it != null) {
                adapter.setPicList(it)
            }
        })

        viewModel.videoLiveData.observe(this, Observer {
            // A null video shows the insert button. A video hides it and shows the container with
            // the poster, which the delete button clears again by posting null.
            if (it == null) {
                binding.videoContentContainer.visibility = View.GONE
                binding.videoInsertContainer.visibility = View.VISIBLE
            } else {
                binding.videoContentContainer.visibility = View.VISIBLE
                binding.videoInsertContainer.visibility = View.GONE
                ImageUtils.loadImage(binding.videoPoster, it.poster)
            }
        })

        // 光标移到标题末尾
        handler.postDelayed({
            // Posted to the handler, so it runs after onCreate returns and the title text is in
            // place.
            binding.questionseditTitle.setSelection(binding.questionseditTitle.text.toString().length)
        }, 50)
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_questions_edit
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        // In moderator patch mode, unchanged content only shows a toast. Otherwise the original
        // tags are added to selectedTags before confirming, and the message depends on
        // updateQuestion: 0 means the change goes to review, any other value means it applies at
        // once. Confirming calls uploadQuestion(false).
        if (viewModel.isModeratorPatch) {
            if (hasNoChanges()) {
                showToast("内容没有变化")
            } else {
                // 添加原始tag
                viewModel.selectedTags.addAll(viewModel.questionEntity?.tags!!)
                DialogUtils.showAlertDialog(this, "修改问题", if (viewModel.questionEntity!!.me.moderatorPermissions.updateQuestion == 0) "你的操作将提交给小编审核，确定提交吗？" else "你的操作将立即生效，确定提交吗？（你的管理权限为：高级）", "确定", "取消", DialogUtils.ConfirmListener { viewModel.uploadQuestion(false) }, null)
            }
        } else {
            viewModel.submitQuestion()
        }

        // Returns false in every branch.
        return false
    }

    override fun onDestroy() {
        // dismissAllowingStateLoss is used because onDestroy can run after state has been saved,
        // when a normal dismiss would not be allowed.
        waitingDialog?.dismissAllowingStateLoss()
        waitingDialog = null
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(titleKey, viewModel.title)
        outState.putString(contentKey, viewModel.content)
        // picLiveData.value may be null. onCreate checks for null before restoring.
        outState.putStringArrayList(imagesKey, viewModel.picLiveData.value)
    }

    /**
     * Builds a new four-column chooser each time it is called. The adapter gets the ProgressBar to
     * show while it loads.
     */
    private fun showSelectGameDialog() {
        val dialog = Dialog(this)
        val view = View.inflate(this, R.layout.dialog_article_game, null)
        val recyclerView = view.findViewById<RecyclerView>(R.id.dialog_game_list)
        val bt = view.findViewById<View>(R.id.dialog_back)
        val loading = view.findViewById<ProgressBar>(R.id.dialog_loading)

        bt.setOnClickListener { dialog.cancel() }

        recyclerView.layoutManager = GridLayoutManager(this, 4)
        recyclerView.adapter = ArticleSelectGameAdapter(this, loading) {
            viewModel.communityId = it.id
            viewModel.communityName = it.name

            binding.chooseForumTv.text = it.name

            if (!viewModel.isFromSearch) {
                viewModel.onCommunitySelected()
            }

            // Assigning the same viewModel again makes the binding re-evaluate its expressions
            // with the new community.
            binding.viewModel = viewModel
            dialog.cancel()
        }

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Touching outside does not close the chooser, but the back view in its layout and a
        // selection both cancel it.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(view)
        dialog.show()
    }

    override fun handleBackPressed(): Boolean {
        val images = viewModel.picLiveData.value
        // Emptiness is judged from the trimmed EditText text, not from the viewModel. For example,
        // a title of only spaces counts as empty.
        val titleText = binding.questionseditTitle.text.toString().trim()
        val contentText = binding.questionseditContent.text.toString().trim()

        // 版主修改模式需要先判断是否有修改，没有的话直接退出
        if (viewModel.isModeratorPatch) {
            if (hasNoChanges()) {
                return false
            }

            // Only the negative button, 退出, has a listener, and it finishes the screen. 继续编辑 just
            // closes the dialog and returns to editing.
            DialogUtils.showAlertDialog(this, "提示", "确定退出修改？已编辑的内容将丢失", "继续编辑", " 退出", null, DialogUtils.CancelListener { finish() })
            return true
        }

        // 检查非空
        if (images != null && images.size > 0 || titleText.isNotEmpty() || contentText.isNotEmpty()) {
            // 新提问时保存草稿
            if (viewModel.questionEntity == null) {
                // A new question not opened from search saves its draft and returns false, so back
                // leaves at once without a dialog.
                if (!viewModel.isFromSearch) {
                    viewModel.saveDraft()
                    showToast("问题草稿已保存")
                    return false
                }
            }

            // Search entries and edits are not saved as drafts. They get a discard dialog whose
            // wording depends on whether a question is being edited.
            DialogUtils.showAlertDialog(this, "提示", if (viewModel.questionEntity == null) "确定放弃提问吗？" else "确定放弃修改吗？", "再想想", " 放弃", null, DialogUtils.CancelListener { finish() })
            return true
        } else {
            // When everything is empty, the stored draft is deleted for a new question not opened
            // from search.
            if (viewModel.questionEntity == null) {
                if (!viewModel.isFromSearch) {
                    viewModel.deleteDraft()
                }
            }
        }
        return false
    }

    /**
     * Compares the title, the content and the picture list with the original entity, and the first
     * difference returns false. With no entity it also returns false, so the content is treated as
     * changed.
     */
    private fun hasNoChanges(): Boolean {
        // 需要判断数据有没有变化
        val entity = viewModel.questionEntity
        if (entity != null) {
            if (viewModel.title != entity.title) {
                return false
            }

            if (viewModel.content != entity.description) {
                return false
            }

            if (!isSameList(viewModel.picLiveData.value, entity.images)) {
                return false
            }

            return true
        }

        return false
    }

    /**
     * Acts only when the watched field is the title. When PatternUtils finds special characters,
     * it replaces the text with the cleaned version and puts the cursor at start, where this edit
     * began.
     */
    private inner class LimitTextWatcher constructor(private val et: EditText) : TextWatcher {
        override fun afterTextChanged(s: Editable) {}

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            if (et === binding.questionseditTitle) {
                val content = s.toString()
                if (PatternUtils.hasSpecialCharacter(content)) {
                    binding.questionseditTitle.setText(PatternUtils.removeSpecialCharacter(content))
                    binding.questionseditTitle.setSelection(start)
                }
            }
        }
    }
}
