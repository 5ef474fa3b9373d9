/*
 * Runs the screen for writing a new community article, continuing a saved draft, or revising an
 * already published article, and passes everything it collects to ArticleEditViewModel. The intent
 * extras pick one of three start modes, and each mode decides whether the community can change and
 * whether auto-save runs. Draft saves are asynchronous. saveDraftAndCheckExit either answers at
 * once or starts a ViewModel save, and the outcome returns through saveDraftAndCheckExitLiveData,
 * where the SaveDraftType decides between finishing, a toast or opening the draft list. Picked
 * images are uploaded and shown as local file URLs, and buildContent swaps those for uploaded URLs
 * before every save or publish.
 */
package com.gh.gamecenter.qa.article.edit

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Message
import android.text.Html
import android.text.TextUtils
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.OnClick
import com.gh.base.BaseRichEditorActivity
import com.gh.base.fragment.BaseDialogWrapperFragment
import com.gh.base.fragment.OnDialogBackListener
import com.gh.base.fragment.WaitingDialogFragment
import com.gh.common.util.DialogUtils
import com.gh.common.util.EmptyCallback
import com.gh.common.util.ErrorHelper
import com.gh.common.util.GhMatisseFilter
import com.gh.common.util.KeyboardHeightObserver
import com.gh.common.util.KeyboardHeightProvider
import com.gh.common.util.MtaHelper
import com.gh.common.util.NetworkUtils
import com.gh.common.util.PatternUtils
import com.gh.common.util.PermissionHelper
import com.gh.common.util.TextHelper
import com.gh.common.util.debounceClick
import com.gh.common.util.encodeUrl
import com.gh.common.util.ifLogin
import com.gh.common.util.observeNonNull
import com.gh.common.util.setTextChangedListener
import com.gh.gamecenter.entity.CommunityEntity
import com.gh.gamecenter.eventbus.EBReuse
import com.gh.gamecenter.manager.UserManager
import com.gh.gamecenter.mvvm.Status
import com.gh.gamecenter.qa.article.draft.ArticleDraftActivity
import com.gh.gamecenter.qa.entity.ArticleDetailEntity
import com.gh.gamecenter.qa.entity.ArticleDraftEntity
import com.fenvifen.utils.Utils
import com.steam.app.R
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import kotterknife.bindView
import org.greenrobot.eventbus.EventBus

/**
 * Also a KeyboardHeightObserver, so it can report to the ViewModel at publish time whether the
 * soft keyboard was open.
 */
class ArticleEditActivity : BaseRichEditorActivity(), KeyboardHeightObserver {

    /**
     * Progress dialog driven by showDialogLiveData; it is kept so a later message can update the
     * dialog that is already showing instead of opening a second one.
     */
    private var waitingDialog: WaitingDialogFragment? = null
    /**
     * Confirmation shown when the user backs out of the progress dialog during an upload; it is
     * kept so both dialogs can be dismissed together.
     */
    private var dialog: Dialog? = null

    private lateinit var mViewModel: ArticleEditViewModel

    /**
     * Counts successful auto-saves that produced no toast, so only one in four successes is
     * announced.
     */
    private var autoSaveCount = 0
    /**
     * Set on the first image pick made off Wi-Fi, so the mobile-data warning appears at most once
     * per activity instance.
     */
    private var mobileWarningShown = false
    /**
     * Prefix of the local image URLs inserted into the editor; buildContent searches for the same
     * prefix when replacing them.
     */
    private val fileUrlPrefix = "file:///"

    override val mtaPageName: String
        get() = "社区文章详情"

    private val mEditPlaceholder by bindView<View>(R.id.article_placeholder)
    private val mGameNameTitle by bindView<TextView>(R.id.article_game_name_title)
    private val mGameName by bindView<TextView>(R.id.article_game_name)
    private val mEditTitle by bindView<EditText>(R.id.article_edit_title)
    private val mTitleCounter by bindView<TextView>(R.id.article_title_counter)

    private var keyboardHeightProvider: KeyboardHeightProvider? = null
    /**
     * Updated by onKeyboardHeightChanged and read only when publishing.
     */
    private var keyboardVisible = false

    override fun getLayoutId(): Int =
        R.layout.activity_community_article_edit

    /**
     * Message 1 is the auto-save tick, posted from onCreate for new articles and drafts only, so
     * an article being revised is never auto-saved.
     */
    override fun onHandleMessage(msg: Message) {
        super.onHandleMessage(msg)

        // 定时自动保存草稿
        if (msg.what == 1) {
            // Auto-save is silently skipped until a community is chosen and the trimmed title is
            // non-empty.
            if (mViewModel.selectedCommunity != null && !TextUtils.isEmpty(mEditTitle.text.trim())) {
                // Image-only content counts as content: the editor's plain text can be empty while
                // its HTML still holds an img tag.
                if (!TextUtils.isEmpty(mRichEditor.text) || mRichEditor.getHtml().contains("<img src")) {
                    mViewModel.updateTitle(mEditTitle.text.toString())
                    mViewModel.articleContent = buildContent()
                    mViewModel.saveDraftAndCheckExit(SaveDraftType.AUTO)
                }
            }
            // Re-arms the next tick whether or not this one saved, so ticks keep coming every 15
            // seconds for as long as the handler delivers them.
            handler.sendEmptyMessageDelayed(1, 15000)
        }
    }

    /**
     * Tells the saveDraftAndCheckExitLiveData observer how to react: EXIT finishes the screen,
     * AUTO counts toward a toast, SKIP opens the draft list.
     */
    enum class SaveDraftType {
        EXIT, AUTO, SKIP
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Request 120 is the image picker and is handled whenever data is present, regardless of
        // resultCode; request 105 is the draft list and needs RESULT_OK.
        if (data != null && requestCode == 120) {
            mViewModel.uploadPickedImages(data)
        } else if (requestCode == 105 && resultCode == RESULT_OK) {
            // A draft picked from the list replaces the current draft and reloads title, community
            // and content through setDraftContent.
            val draftEntity = data?.getParcelableExtra<ArticleDraftEntity>(ArticleDraftEntity::class.java.simpleName)
            draftEntity?.let {
                mViewModel.draftArticle = draftEntity
                setDraftContent()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        inflateMenu(R.menu.menu_answer_post)
        mDraftBtn.visibility = View.VISIBLE

        // Must run before any observer or handler tick touches mViewModel, because the field is
        // lateinit.
        mViewModel = ViewModelProviders.of(this).get(ArticleEditViewModel::class.java)

        // Both extras may be present; the when block at the end of onCreate gives editArticle
        // priority over draftArticle.
        mViewModel.editArticle = intent.getParcelableExtra(ArticleDetailEntity::class.java.simpleName)
        mViewModel.draftArticle = intent.getParcelableExtra(ArticleDraftEntity::class.java.simpleName)
        mViewModel.openArticleInNewPage = intent.getBooleanExtra("openArticleInNewPage", false)

        mGameNameTitle.text = Html.fromHtml(getString(R.string.article_edit_game_name))

        keyboardHeightProvider = KeyboardHeightProvider(this)

        // Posted so the provider starts after onCreate returns and the view hierarchy is attached.
        mEditTitle.post { keyboardHeightProvider?.start() }

        // Shows the placeholder only when the editor has neither text nor an img tag.
        mRichEditor.setOnTextChangeListener { text ->
            if (!text.contains("<img src") && TextUtils.isEmpty(mRichEditor.text)) {
                mEditPlaceholder.visibility = View.VISIBLE
            } else {
                mEditPlaceholder.visibility = View.GONE
            }
        }

        // Removing special characters calls setText, which fires this listener again with the
        // cleaned text; the counter is updated on that second pass.
        mEditTitle.setTextChangedListener { s, start, _, _ ->
            if (PatternUtils.hasSpecialCharacter(s.toString())) {
                mEditTitle.setText(PatternUtils.removeSpecialCharacter(s.toString()))
                mEditTitle.setSelection(start)
            } else {
                mTitleCounter.text = "(${s.length}/50)"
            }
        }

        // The filter caps the title at 50 characters and shows the given hint; this matches the 50
        // in the counter text.
        mEditTitle.filters = arrayOf(TextHelper.getLengthFilter(50, "标题最多50个字"))

        // On success, data maps each local source path to its uploaded URL. Each image is recorded
        // under its HTML-escaped, URL-encoded path and inserted into the editor as fileUrlPrefix
        // plus the URL-encoded path.
        mViewModel.imageData.observe(this, Observer { data ->
            if (data?.status == Status.SUCCESS) {
                val imageUrl = data.data!!
                for (sourceImage in imageUrl.keys) {
                    mViewModel.uploadedImages[TextUtils.htmlEncode(sourceImage).encodeUrl()] = imageUrl[sourceImage]!!
                    mRichEditor.insertImage(fileUrlPrefix + sourceImage.encodeUrl())
                }
            }
        })

        // pair.first is the SaveDraftType that started the save; pair.second is its success flag.
        mViewModel.saveDraftAndCheckExitLiveData.observe(this, Observer { pair ->
            pair?.let {
                when (pair.first) {
                    SaveDraftType.EXIT -> {
                        if (pair.second) {
                            Utils.toast(this, "帖子已保存到草稿箱")
                            EventBus.getDefault().post(EBReuse("ANSWER_DRAFT_CHANGE_TAG"))
                            finish()
                        } else {
                            // If an exit save fails, the user can still leave through the discard
                            // dialog.
                            showExitDialog()
                        }
                    }

                    // Trace: successes one to three raise the count to 3 with no toast; the fourth
                    // finds it at 3, resets it and shows a toast. Failures change nothing.
                    SaveDraftType.AUTO -> {
                        if (pair.second) {
                            if (autoSaveCount >= 3) {
                                autoSaveCount = 0

                                Utils.toast(this, "帖子已保存到草稿箱")
                            } else {
                                autoSaveCount++
                            }
                        }
                    }

                    SaveDraftType.SKIP -> {
                        if (pair.second) {
                            Utils.toast(this, "帖子已保存到草稿箱")
                            // Opens the draft list only after the save succeeds, so the current
                            // article already appears in that list.
                            startActivityForResult(ArticleDraftActivity.getIntent(this), 105)
                        } else {
                            Utils.toast(this, "帖子草稿保存失败")
                        }
                    }
                }
            }
        })

        // Draft content loaded by openDraft arrives here; the same value is later compared with
        // the editor HTML to detect unchanged drafts.
        mViewModel.articleContentData.observe(this, Observer { articleContent ->
            setEditorContent(articleContent)
        })

        mViewModel.communityTagsData.observe(this, Observer { tagList ->
            if (this.supportFragmentManager.findFragmentByTag("javaClass") == null) {
                BaseDialogWrapperFragment
                        .newInstance(ArticleTagsSelectFragment.newInstance(), false)
                        .show(this.supportFragmentManager, "javaClass")
            }
        })

        mViewModel.showDialogLiveData.observe(this, Observer { waitingDialogData ->
            if (waitingDialogData?.isShow!!) {
                // A dialog that is already showing only gets its message changed.
                if (waitingDialog?.dialog?.isShowing == true) {
                    waitingDialog?.updateMessage(waitingDialogData.message)
                } else {
                    waitingDialog = WaitingDialogFragment.newInstance(waitingDialogData.message, false)
                    waitingDialog?.show(this.supportFragmentManager, null, object : OnDialogBackListener {
                        override fun onBack() {
                            // Backing out of the progress dialog asks for confirmation only while
                            // the upload subscription is still active; otherwise the back press
                            // does nothing here.
                            mViewModel.disposable?.let {
                                if (!it.isDisposed) {
                                    dialog = DialogUtils.showAlertDialog(this@ArticleEditActivity, "提示", "图片正在上传中，确定取消吗？", "确定", "取消",
                                            object : DialogUtils.ConfirmListener {
                                                override fun onConfirm() {
                                                    mViewModel.disposable!!.dispose()
                                                    dialog?.dismiss()
                                                    waitingDialog?.dismiss()
                                                }
                                            }, null)
                                }
                            }
                        }
                    })
                }
            } else {
                dialog?.dismiss()
                waitingDialog?.dismiss()
            }
        })
        mViewModel.mError.observeNonNull(this) { error ->
            ErrorHelper.handleError(this, error)
        }

        when {
            mViewModel.editArticle != null -> {
                setNavigationTitle("修改帖子")
                setEditContent()
            }
            mViewModel.draftArticle != null -> {
                setNavigationTitle("撰写帖子")
                setDraftContent()
                handler.sendEmptyMessageDelayed(1, 15000)
            }
            else -> {
                setNavigationTitle("撰写帖子")

                handler.sendEmptyMessageDelayed(1, 15000)

                mViewModel.selectedCommunity = intent.getParcelableExtra(CommunityEntity::class.java.simpleName)
                when {
                    // Without a preselected community the game picker opens at once; closing it
                    // without choosing finishes the activity.
                    mViewModel.selectedCommunity == null -> showSelectGameDialog()
                    else -> {
                        updateCommunityView()
                        mViewModel.requestTags()
                    }
                }
            }
        }
    }

    @OnClick(R.id.draft_btn, R.id.article_game_name, R.id.editor_image)
    fun onClick(v: View) {
        when (v.id) {
            R.id.draft_btn -> {
                MtaHelper.trackEvent("发表文章", "文章草稿", UserManager.getInstance().community.name)
                // saveDraftAndCheckExit returns true only when nothing needs saving. In that case
                // the draft list opens directly; otherwise the SKIP branch of the observer opens
                // it after the save.
                if (saveDraftAndCheckExit(SaveDraftType.SKIP)) {
                    // In edit mode the article id and a false flag go to the draft list; for new
                    // articles the id is null and the flag true.
                    startActivityForResult(ArticleDraftActivity.getIntent(this, mViewModel.editArticle?.id, mViewModel.editArticle == null), 105)
                }
            }

            R.id.article_game_name -> {
                MtaHelper.trackEvent("发表文章", "指定游戏", UserManager.getInstance().community.name)
                showSelectGameDialog()
            }

            R.id.editor_image -> {
                MtaHelper.trackEvent("发表文章", "上传图片", UserManager.getInstance().community.name)
                // Off Wi-Fi the first pick is delayed until the warning is confirmed; later picks,
                // and any pick on Wi-Fi, go straight to the picker.
                if (!mobileWarningShown && !NetworkUtils.isWifiConnected(this)) {
                    mobileWarningShown = true
                    DialogUtils.showAlertDialog(this, "警告", "当前使用移动网络，上传图片会消耗手机流量", "我知道了", "", object : DialogUtils.ConfirmListener {
                        override fun onConfirm() {
                            selectImages()
                        }
                    }, null)

                    MtaHelper.trackEvent("发表文章", "上传图片-移动网络提示", UserManager.getInstance().community.name)
                } else {
                    selectImages()
                }
            }
        }
    }

    companion object {

        fun createIntent(context: Context): Intent {
            return Intent(context, ArticleEditActivity::class.java)
        }

        fun createCommunityIntent(context: Context, community: CommunityEntity?): Intent {
            val intent = Intent(context, ArticleEditActivity::class.java)
            intent.putExtra(CommunityEntity::class.java.simpleName, community)
            return intent
        }

        /**
         * draft is optional, so revising a published article can also resume an edit draft saved
         * for it.
         */
        fun createDetailIntent(context: Context, article: ArticleDetailEntity, draft: ArticleDraftEntity? = null, openArticleInNewPage: Boolean = false): Intent {
            val intent = Intent(context, ArticleEditActivity::class.java)
            intent.putExtra(ArticleDetailEntity::class.java.simpleName, article)
            intent.putExtra(ArticleDraftEntity::class.java.simpleName, draft)
            intent.putExtra("openArticleInNewPage", openArticleInNewPage)
            return intent
        }

        /**
         * openArticleInNewPage defaults to true here but to false in createDetailIntent and in
         * onCreate.
         */
        fun createDraftIntent(context: Context, draft: ArticleDraftEntity, openArticleInNewPage: Boolean = true): Intent {
            val intent = Intent(context, ArticleEditActivity::class.java)
            intent.putExtra(ArticleDraftEntity::class.java.simpleName, draft)
            intent.putExtra("openArticleInNewPage", openArticleInNewPage)
            return intent
        }
    }

    /**
     * Only the negative "退出" button finishes the screen; the positive button has a null listener
     * and just closes the dialog.
     */
    private fun showExitDialog() {
        DialogUtils.showAlertDialog(this,
                "提示",
                "确定退出？已撰写的内容将会丢失",
                "继续撰写",
                "退出",
                null,
                object : DialogUtils.CancelListener {
                    override fun onCancel() {
                        finish()
                    }
                })
    }

    private fun selectImages() {
        MtaHelper.trackEvent(mtaPageName, "插入图片", "插入图片")
        // Stops at 50 images already recorded in uploadedImages, before the permission request or
        // picker opens.
        if (mViewModel.uploadedImages.size >= 50) {
            showToastRes(R.string.answer_edit_max_img_hint)
            return
        }
        try {
            // The picker opens only after storage permission is granted and returns its result to
            // onActivityResult under request 120.
            PermissionHelper.requestStoragePermission(this, object : EmptyCallback {
                override fun onCallback() {
                    Matisse.from(this@ArticleEditActivity)
                            .choose(MimeType.ofImage())
                            .a(true)
                            .b(true)
                            .addFilter(GhMatisseFilter())
                            .a(10)
                            .forResult(120)
                }
            })
        } catch (e: Exception) {
            // Any exception thrown while requesting permission or building the picker becomes a
            // toast.
            showToastRes(R.string.media_image_hint)
            e.printStackTrace()
        }
    }

    private fun setDraftContent() {
        mViewModel.selectedCommunity = mViewModel.draftArticle?.community
        mEditTitle.setText(mViewModel.draftArticle?.title)
        // Drafts keep the community selectable and hide the draft button.
        mDraftBtn.visibility = View.GONE
        mGameName.isEnabled = true
        updateCommunityView()
        // Requires the draft to have an id; the body is loaded asynchronously and arrives through
        // articleContentData.
        mViewModel.openDraft(mViewModel.draftArticle?.id!!)
        mViewModel.requestTags()
    }

    /**
     * Revising an article locks the community: the name is greyed out and disabled.
     */
    private fun setEditContent() {
        mViewModel.selectedCommunity = mViewModel.editArticle?.community
        mViewModel.requestTags()

        updateCommunityView()
        mGameName.setTextColor(resources.getColor(R.color.hint))
        mDraftBtn.visibility = View.VISIBLE
        mGameName.isEnabled = false

        // An edit draft takes priority over the published article's title and content.
        if (mViewModel.draftArticle != null) {
            mEditTitle.setText(mViewModel.draftArticle?.title)
            mViewModel.openDraft(mViewModel.draftArticle?.id!!)
        } else {
            mEditTitle.setText(mViewModel.editArticle?.title)
            setEditorContent(mViewModel.editArticle?.content)
        }
    }

    private fun setEditorContent(content: String?) {
        mRichEditor.setHtml(content, false)
        try {
            // The large offset scrolls to the end of the loaded content; the keyboard opens and
            // the editor gets focus 800 ms later.
            mRichEditor.scrollTo(0, 10000000)
            val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            manager.showSoftInput(mRichEditor, InputMethodManager.SHOW_IMPLICIT)
            mRichEditor.postDelayed({ mRichEditor.focusEditor() }, 800)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // 将本地图片路径替换为上传后的图片地址
    private fun buildContent(): String {
        // Every key in uploadedImages is replaced wherever fileUrlPrefix plus that key appears.
        // With no uploads the HTML is returned unchanged.
        var content = mRichEditor.getHtml()
        for (key in mViewModel.uploadedImages.keys) {
            content = content?.replace(fileUrlPrefix + key, mViewModel.uploadedImages[key].toString())
        }
        return content
    }

    /**
     * Returning true keeps the screen open while a dialog or asynchronous save decides; false lets
     * the back press proceed. Without an access token it always proceeds.
     */
    override fun handleBackPressed(): Boolean {
        if (TextUtils.isEmpty(UserManager.getInstance().accessToken)) {
            return false
        } else {
            // When an article is being revised, leaving with an empty title and body is allowed
            // without asking; any content triggers the save-to-draft prompt.
            if (mViewModel.editArticle != null) {
                if (TextUtils.isEmpty(mEditTitle.text) &&
                        !mRichEditor.getHtml().contains("<img src") &&
                        TextUtils.isEmpty(mRichEditor.text)) {
                    return false
                } else {
                    showSaveEditDraftDialog()
                    return true
                }
            } else {
                // The result is inverted because saveDraftAndCheckExit returns true when it is
                // fine to leave at once.
                return !saveDraftAndCheckExit(SaveDraftType.EXIT)
            }
        }
    }

    /**
     * The checks run in order and the first match decides. True means nothing is pending and the
     * caller may continue; false means a dialog or an asynchronous save will finish the flow.
     */
    private fun saveDraftAndCheckExit(type: SaveDraftType): Boolean {
        // Revising an article never saves through this path; its edit drafts are saved only from
        // showSaveEditDraftDialog.
        if (mViewModel.editArticle != null) {
            return true
        }

        val draftEntity = mViewModel.draftArticle
        // An open draft emptied of all content is deleted on exit after confirmation, instead of
        // being saved empty.
        if (type == SaveDraftType.EXIT && TextUtils.isEmpty(mEditTitle.text) &&
                !mRichEditor.getHtml().contains("<img src") &&
                TextUtils.isEmpty(mRichEditor.text) &&
                mViewModel.draftArticle != null) {
            DialogUtils.showAlertDialog(this, "提示", "当前内容为空，退出即会删除该草稿，确定退出吗？", "确定", "取消",
                    object : DialogUtils.ConfirmListener {
                        override fun onConfirm() {
                            mViewModel.deleteDraft()
                            finish()
                        }
                    }, null)
            return false
        }

        // An open draft whose community, title and editor HTML all still match what was loaded
        // needs no save.
        if (draftEntity != null &&
                draftEntity.community.id == mViewModel.selectedCommunity?.id &&
                draftEntity.title == mEditTitle.text.toString() &&
                mViewModel.articleContentData.value == mRichEditor.getHtml()) {
            return true
        }

        // Nothing typed at all, meaning a blank title, no text and no images, also needs no save.
        if (!mRichEditor.getHtml().contains("<img src") &&
                TextUtils.isEmpty(mRichEditor.text) &&
                TextUtils.isEmpty(mEditTitle.text.trim())) {
            return true
        }

        // A draft cannot be saved without a community: on exit the discard dialog appears,
        // otherwise a toast.
        if (mViewModel.selectedCommunity == null) {
            if (type == SaveDraftType.EXIT) {
                showExitDialog()
            } else {
                showToast("请选择论坛")
            }
            return false
        }

        mViewModel.updateTitle(mEditTitle.text.toString())
        mViewModel.articleContent = buildContent()
        mViewModel.saveDraftAndCheckExit(type)
        // The save is now running, so the caller must wait for the observer instead of leaving at
        // once.
        return false
    }

    /**
     * Saving uses type EXIT, so a successful save finishes the screen through the observer; "继续退出"
     * finishes without saving.
     */
    private fun showSaveEditDraftDialog() {
        DialogUtils.showAlertDialog(this, "提示", "即将退出修改，是否需要将此次编辑保存到草稿箱？",
                "保存草稿", " 继续退出",
                object : DialogUtils.ConfirmListener {
                    override fun onConfirm() {
                        mViewModel.updateTitle(mEditTitle.text.toString())
                        mViewModel.articleContent = buildContent()
                        mViewModel.saveDraftAndCheckExit(SaveDraftType.EXIT)
                    }
                },
                object : DialogUtils.CancelListener {
                    override fun onCancel() {
                        finish()
                    }
                })
    }


    /**
     * A fresh Dialog is built on each call, and its adapter loads the game list with loadingView
     * as the progress indicator.
     */
    private fun showSelectGameDialog() {
        val dialog = Dialog(this)
        val view = View.inflate(this, R.layout.dialog_article_game, null)
        val recyclerView = view.findViewById<RecyclerView>(R.id.dialog_game_list)
        val backView = view.findViewById<View>(R.id.dialog_back)
        val loadingView = view.findViewById<ProgressBar>(R.id.dialog_loading)
        backView.setOnClickListener {
            dialog.cancel()

            // 如果之前没有选择社区，返回
            if (mViewModel.selectedCommunity == null) {
                finish()
            }
        }
        recyclerView.layoutManager = GridLayoutManager(this, 4)
        // Picking a game stores it as the selected community, refreshes the label, closes the
        // dialog and loads that community's tags.
        recyclerView.adapter = ArticleSelectGameAdapter(this, loadingView) {
            mViewModel.selectedCommunity = CommunityEntity(it.id, it.name)
            updateCommunityView()
            dialog.cancel()
            mViewModel.requestTags()
        }

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Touching outside does not close the picker, so only the back view or a pick can dismiss
        // it.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(view)
        dialog.show()
    }

    /**
     * Replaces the label's placeholder look with plain black text; setEditContent then greys it
     * again for revised articles.
     */
    private fun updateCommunityView() {
        mGameName.text = mViewModel.selectedCommunity?.name
        mGameName.gravity = Gravity.CENTER_VERTICAL or Gravity.LEFT
        mGameName.background = ColorDrawable(Color.TRANSPARENT)
        mGameName.setTextColor(Color.BLACK)
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        if (item?.itemId == R.id.menu_answer_post) {
            // Taps within 1000 ms are ignored, and publishing first requires a login.
            debounceClick(R.id.menu_answer_post, 1000L) {
                ifLogin("社区文章编辑-[发布]") {
                    // Link styling is hidden and the HTML is read 100 ms later, so the published
                    // content is built from the editor without that styling; styling is restored
                    // before the request goes out.
                    mRichEditor.hideLinkStyle()
                    mRichEditor.postDelayed({
                        mViewModel.updateTitle(mEditTitle.text.toString())
                        mViewModel.articleContent = buildContent()
                        mRichEditor.showLinkStyle()
                        mViewModel.publishArticle(keyboardVisible)
                    }, 100)
                }
            }
        }

        return super.onMenuItemClick(item)
    }

    override fun onKeyboardHeightChanged(height: Int, orientation: Int) {
        // Any positive height counts as the keyboard being visible.
        keyboardVisible = height > 0
    }

    override fun onResume() {
        super.onResume()
        // The observer is attached only while resumed and detached in onPause, so no height events
        // arrive while the screen is in the background.
        keyboardHeightProvider?.setKeyboardHeightObserver(this)
    }

    override fun onPause() {
        super.onPause()
        keyboardHeightProvider?.setKeyboardHeightObserver(null)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the provider started in onCreate.
        keyboardHeightProvider?.close()
    }
}
