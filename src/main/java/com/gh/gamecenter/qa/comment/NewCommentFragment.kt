/*
 * Shows the comment list for an answer, a community article or a video, together with a bottom
 * input box, and posts, replies to and deletes comments through NewCommentViewModel. onCreate
 * reads the arguments into the ids, the type and the flags before super.onCreate builds the view
 * model, so the factory sees them. The send button passes a double-click guard, then login and
 * publish checks, and only then calls submitComment. The view model's response LiveData then
 * updates the count, the draft, the sync repository or the event bus. commentEntity holds the
 * comment being replied to and is shared by the hint, the draft lookup and the post call, and
 * keyboard height callbacks resize the input area.
 */
package com.gh.gamecenter.qa.comment

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.OnClick
import butterknife.Optional
import com.gh.base.fragment.BaseDialogWrapperFragment
import com.gh.common.syncpage.SyncDataEntity
import com.gh.common.syncpage.SyncPageRepository
import com.gh.common.util.ClickUtils
import com.gh.common.util.DialogUtils
import com.gh.common.util.DisplayUtils
import com.gh.common.util.ErrorHelper
import com.gh.common.util.KeyboardHeightObserver
import com.gh.common.util.KeyboardHeightProvider
import com.gh.common.util.MtaHelper
import com.gh.common.util.TextHelper
import com.gh.common.util.setTextChangedListener
import com.gh.common.util.checkPublishPermission
import com.gh.common.util.ifLogin
import com.gh.common.util.observeUnPeekEvent
import com.gh.common.util.visibleIf
import com.gh.common.view.VerticalItemDecoration
import com.gh.gamecenter.CommentDetailActivity
import com.gh.gamecenter.adapter.OnCommentCallBackListener
import com.gh.gamecenter.baselist.BaseListViewModel
import com.gh.gamecenter.baselist.ListAdapter
import com.gh.gamecenter.baselist.ListFragment
import com.gh.gamecenter.entity.CommentEntity
import com.gh.gamecenter.eventbus.EBCommentSuccess
import com.gh.gamecenter.eventbus.EBDeleteComment
import com.gh.gamecenter.eventbus.EBReuse
import com.gh.gamecenter.qa.answer.detail.AnswerDetailFragment
import com.fenrovio.assistant.HaloApp
import com.fenvifen.utils.Util_System_Keyboard
import com.steam.app.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Serves as the list fragment, the keyboard height observer, the reply callback target and the
 * option handler, and createAdapter hands this instance to its adapter as both listeners.
 */
open class NewCommentFragment : ListFragment<CommentEntity, BaseListViewModel>(), KeyboardHeightObserver, OnCommentCallBackListener,
        OnCommentOptionClickListener {

    @BindView(R.id.answer_comment_container)
    open lateinit var commentContainer: View

    @BindView(R.id.answer_comment_count_tv)
    lateinit var commentCountTv: TextView

    @BindView(R.id.answer_comment_et)
    lateinit var commentEt: EditText

    @BindView(R.id.answer_comment_et_container)
    lateinit var commentInputContainer: View

    @BindView(R.id.answer_comment_send_btn)
    lateinit var commentSendBtn: TextView

    protected lateinit var mViewModel: NewCommentViewModel

    /**
     * When true, the list is hidden and not loaded, and a successful post or a tap on the shadow
     * finishes the hosting activity. Only onCreate sets it, from the arguments.
     */
    protected var showInputOnly: Boolean = false
        private set

    @BindView(R.id.answer_content)
    lateinit var mAnswerContent: LinearLayout

    @BindView(R.id.answer_comment_line)
    lateinit var mCommentLine: View

    @BindView(R.id.answer_content_scrollview)
    lateinit var mScrollView: ScrollView

    @BindView(R.id.shadowView)
    lateinit var mShadowView: View


    protected var isVideoAuthor: Boolean = false

    private var showSoftKeyboardOnStartUp: Boolean = false

    protected var answerId = ""

    protected var articleId = ""

    protected var communityId = ""

    /**
     * Not set from the arguments in this class; it reaches the view model factory with whatever
     * value it holds when getViewModelInternal runs.
     */
    protected var parentId = ""

    protected var videoId = ""

    protected var commentType = CommentType.ANSWER

    /**
     * The comment currently being replied to, or null for a top-level comment. It keys the draft
     * lookup, chooses the hint and login title, and is passed to postComment.
     */
    protected var commentEntity: CommentEntity? = null

    protected var loadingDialog: Dialog? = null

    private var keyboardHeightProvider: KeyboardHeightProvider? = null

    /**
     * The absolute keyboard height recorded on the last hide callback; it is added to the bottom
     * margin the next time the keyboard shows.
     */
    var keyboardOffset = 0

    /**
     * Starts from the argument and then changes only locally: +1 on each successful post and -1 on
     * each delete. It feeds the count text, the listener and the sync entities.
     */
    var commentCount: Int = 0

    var commentAdapter: ListAdapter<CommentEntity>? = null

    var commentListener: AnswerDetailFragment.CommentListener? = null

    /**
     * The base class calls this during super.onCreate, and mViewModel is assigned as a side effect
     * of getViewModelInternal, which is why the observers in onCreate are registered only after
     * super.onCreate.
     */
    override fun createViewModel(): BaseListViewModel {
        return getViewModelInternal()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The arguments must be read before super.onCreate, because that call creates the view
        // model, and its factory captures these ids, flags and the type.
        val bundle = arguments
        if (bundle != null) {
            showSoftKeyboardOnStartUp = bundle.getBoolean("showSoftKeyboardOnStartUp", false)
            answerId = bundle.getString("answerId", answerId)
            articleId = bundle.getString("articleId", articleId)
            videoId = bundle.getString("videoId", videoId)
            commentCount = bundle.getInt("commentCount", 0)
            // A missing value or one that is not a CommentType keeps the default ANSWER.
            commentType = bundle.getSerializable("commentType") as? CommentType
                    ?: commentType
            communityId = bundle.getString("communityId", communityId)
            showInputOnly = bundle.getBoolean("showInputOnly", false)
            commentEntity = bundle.getParcelable("commentEntity")
            isVideoAuthor = bundle.getBoolean("isVideoAuthor", isVideoAuthor)
        }
        super.onCreate(savedInstanceState)

        // 发表评论通知
        mViewModel.getResponseLiveData().observe(this, Observer { listResponse ->
            if (listResponse == null) return@Observer

            // Non-null data means the post succeeded, an httpException means a server error, and
            // anything else shows the blocked-user message.
            if (listResponse.data != null) {
                loadingDialog?.dismiss()
                showToastMessage("发表成功")

                if (commentEntity != null) {
                    // 回复，清除记忆的数据
                    commentEntity = null
                    commentEt.hint = getString(R.string.message_detail_comment_hint)
                    // commentEntity is already null at this point, so this looks up the draft kept
                    // for a null target instead of the reply that was just sent.
                    val draft = mViewModel.getDraft(commentEntity)
                    commentEt.setText(draft?.draft ?: "")
                    commentEt.setSelection(commentEt.text.length)
                } else {
                    commentEt.setText("")
                }

                // The count is bumped locally rather than reloaded. For example, 12 becomes 13,
                // and that value goes to the text view, the listener and the sync entity below.
                commentCount += 1
                updateCommentCountText()
                commentListener?.run {
                    this.setCommentCount(commentCount)
                    this.setCommentText("")
                }

                // The hide runs 100 ms later, after the text reset; setSoftInputVisible(false)
                // also clears any reply target that is still set.
                commentEt.postDelayed({ setSoftInputVisible(false) }, 100)

                // Each content type reports the new count its own way: articles and answers push a
                // SyncDataEntity keyed by their id, videos post EBCommentSuccess, and the
                // conversation types do nothing.
                when (commentType) {
                    CommentType.COMMUNITY_ARTICLE -> {
                        SyncPageRepository.addEntity(SyncDataEntity(
                                articleId,
                                "ARTICLE_COMMENT_COUNT",
                                commentCount,
                                checkFieldEntity = true))
                    }
                    CommentType.ANSWER -> {
                        SyncPageRepository.addEntity(SyncDataEntity(
                                answerId,
                                "ANSWER_COMMENT_COUNT",
                                commentCount))
                    }
                    CommentType.VIDEO -> {
                        EventBus.getDefault().post(EBCommentSuccess())
                    }
                    else -> {
                    }
                }
                if (showInputOnly) { // 发送评论后直接关闭输入框
                    requireActivity().finish()
                } else {
                    onRefresh()
                }
            } else if (listResponse.httpException != null) {
                loadingDialog?.dismiss()

                // Reading the error body may throw. If it does, body stays null and handleError
                // still runs, with a null body.
                val exception = listResponse.httpException
                var body: String? = null
                try {
                    body = exception!!.response()?.errorBody()?.string()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                ErrorHelper.handleError(requireContext(), body, false)
            } else {
                loadingDialog?.dismiss()

                showToast(R.string.comment_failed_userblocked)
            }
        })

        // Conversation and stairs fragments reload and broadcast EBDeleteComment. The plain list
        // removes the row in place and adjusts the count itself.
        mViewModel.getDeleteLiveData().observeUnPeekEvent(this) { commentEntity ->
            if (this is NewCommentConversationFragment || this is StairsCommentFragment) {
                requestRefresh()
                EventBus.getDefault().post(EBDeleteComment(commentEntity))
            } else {
                val position = commentAdapter?.data?.indexOf(commentEntity) ?: 0
                commentAdapter?.data?.remove(commentEntity)
                commentAdapter?.notifyItemRemoved(position)

                // The count drops by one per delete and is reported to the listener. Once the last
                // row is gone, the empty state is shown.
                commentCount -= 1
                commentListener?.setCommentCount(commentCount)
                updateCommentCountText()

                val data = commentAdapter?.data
                if (data != null && data.isEmpty()) {
                    showNoData()
                }
            }
            showToastMessage("删除成功")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // In input-only mode the list container is hidden, and when a reply target was passed in,
        // the hint names that user.
        if (showInputOnly) {
            if (commentEntity != null) {
                commentEt.hint = "回复：" + commentEntity?.user?.name
            }

            commentContainer.visibility = View.GONE
        }

        commentEt.isFocusable = true
        commentEt.isFocusableInTouchMode = true

        // Each change enables send only for non-blank text and saves the text as the draft for the
        // current target, so it can be restored when that target is chosen again.
        commentEt.setTextChangedListener { s, _, _, _ ->
            commentSendBtn.isEnabled = s.toString().trim().isNotEmpty()

            // 记住点击的评论
            commentListener?.setCommentText(commentEt.text.toString())
            mViewModel.saveDraft(commentEntity, commentEt.text.toString())
        }

        // Article and article conversation comments allow 5000 characters; every other type allows
        // 140.
        if (commentType == CommentType.COMMUNITY_ARTICLE || commentType == CommentType.COMMUNITY_ARTICLE_CONVERSATION) {
            commentEt.filters = arrayOf(TextHelper.getLengthFilter(5000, "评论不能多于5000字"))
        } else commentEt.filters = arrayOf(TextHelper.getLengthFilter(140, "评论不能多于140字"))


        // 点击评论或回复评论时显示监控的评论
        val draft = mViewModel.getDraft(commentEntity)

        // A saved draft for the current target is restored on entry, and the cursor is then moved
        // to the end of the text.
        if (draft != null) {
            commentEt.setText(draft.draft)
        }

        commentEt.setSelection(commentEt.text.length)
        if (showSoftKeyboardOnStartUp) {
            commentEt.postDelayed({ }, 200)
        } else {
            commentEt.clearFocus()
        }


        // The hint colour follows focus: the hint colour while focused, the theme font colour
        // otherwise.
        commentEt.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                commentEt.setHintTextColor(ContextCompat.getColor(requireContext(), R.color.hint))
            } else {
                commentEt.setHintTextColor(ContextCompat.getColor(requireContext(), R.color.theme_font))
            }
        }
        updateCommentCountText()

        // Sizes the list container to 488/640 of the screen height using integer math; for
        // example, 1600 px gives 1600*488/640 = 1220 px. The context is cast to Activity to read
        // the display metrics.
        if (::commentContainer.isInitialized) {
            val dm = DisplayMetrics()
            (context as Activity).windowManager.defaultDisplay.getMetrics(dm)
            val params = commentContainer.layoutParams
            params.height = dm.heightPixels * 488 / 640
            commentContainer.layoutParams = params
        }

        // The provider is created here and started after layout through view.post; onResume
        // attaches this fragment as its observer and onPause detaches it.
        keyboardHeightProvider = KeyboardHeightProvider(activity)

        view.post {
            keyboardHeightProvider?.start()
        }

    }

    fun bindCommentListener(listener: AnswerDetailFragment.CommentListener) {
        this.commentListener = listener
    }

    override fun onResume() {
        super.onResume()
        keyboardHeightProvider?.setKeyboardHeightObserver(this)
        EventBus.getDefault().post(EBReuse("comment_resume"))
    }

    override fun onPause() {
        super.onPause()
        keyboardHeightProvider?.setKeyboardHeightObserver(null)
        val activity = activity
        if (activity == null || !activity.isFinishing) {
            handler.postDelayed({ }, 1000)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes the provider that onViewCreated created.
        keyboardHeightProvider?.close()
    }

    /**
     * Does nothing while commentCountTv is uninitialized, so the observers and onViewCreated can
     * call it before or without that view being bound.
     */
    private fun updateCommentCountText() {
        if (::commentCountTv.isInitialized) {
            commentCountTv.text = String.format("%d条评论", commentCount)
        }
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        return VerticalItemDecoration(context, 0f, true)
    }

    /**
     * Input-only mode skips the initial list load.
     */
    override fun shouldLoadOnCreate(): Boolean {
        return !showInputOnly
    }

    /**
     * Open so subclasses can supply their own view model. Whatever an override returns must also
     * be stored in mViewModel, because the rest of this class reads that field.
     */
    protected open fun getViewModelInternal(): NewCommentViewModel {
        mViewModel = ViewModelProviders.of(this, NewCommentViewModel.Factory(
                HaloApp.getInstance().application, answerId, parentId, articleId, communityId, videoId, isVideoAuthor, commentType)).get(NewCommentViewModel::class.java)

        return mViewModel
    }

    /**
     * The adapter is built once and then reused. The from label depends on the view model's
     * comment type, and the when covers all six types, so it needs no else branch.
     */
    override fun createAdapter(): ListAdapter<*> {
        if (commentAdapter == null) {

            val from = when (mViewModel.getCommentType()) {
                CommentType.ANSWER, CommentType.ANSWER_CONVERSATION -> "(答案详情-评论列表)"
                CommentType.COMMUNITY_ARTICLE, CommentType.COMMUNITY_ARTICLE_CONVERSATION -> "(文章详情-评论列表)"
                CommentType.VIDEO, CommentType.VIDEO_CONVERSATION -> "(视频详情-评论列表)"
            }

            commentAdapter = NewCommentAdapter(requireContext(), mViewModel, true, this, this, from)
        }

        return commentAdapter!!
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_comment
    }

    /**
     * A tapped comment becomes the reply target and the keyboard is shown, behind the login check.
     * That comment's own draft, or an empty field, replaces the text.
     */
    override fun onCommentCallBackClick(entity: CommentEntity) {
        //弹出软键盘，改“说点什么...”为“回复 XXX：”
        this.commentEntity = entity
        setSoftInputVisible(true)
        val draft = mViewModel.getDraft(entity)
        if (draft != null) {
            commentEt.setText(draft.draft)
            commentEt.setSelection(commentEt.text.length)
        } else {
            commentEt.setText("")
        }
    }

    @OnClick(R.id.answer_comment_close_iv, R.id.comment_close_iv, R.id.answer_comment_send_btn, R.id.shadowView)
    @Optional
    override fun onClick(view: View) {
        when (view.id) {
            // Close works in either host: a BaseDialogWrapperFragment parent is dismissed, and a
            // CommentActivity is finished.
            R.id.answer_comment_close_iv, R.id.comment_close_iv -> {
                val parent = parentFragment
                if (parent is BaseDialogWrapperFragment) {
                    parent.dismiss()
                }
                if (activity is CommentActivity) requireActivity().finish()
            }

            R.id.answer_comment_send_btn -> {
                // A second tap within 5000 ms is refused with a toast before any login check runs.
                if (ClickUtils.isFastDoubleClick(R.id.answer_comment_send_btn, 5000)) {
                    showToastMessage("操作太快，慢一点嘛")
                    return
                }

                // Login comes first, then publish permission, and only then submitComment. The
                // login title tells whether this is a reply or a new comment.
                ifLogin(getCommentTitle()) {
                    this@NewCommentFragment.checkPublishPermission { submitComment() }
                }
            }
            // Tapping the shadow hides the keyboard; in input-only mode inside CommentActivity it
            // also closes the screen.
            R.id.shadowView -> {
                Util_System_Keyboard.hideSoftKeyboard(context, commentEt)
                if (showInputOnly && activity is CommentActivity) {
                    requireActivity().finish()
                    return
                }
            }
        }
    }

    /**
     * Only exactly empty text is rejected here, before the wait dialog appears.
     */
    private fun submitComment() {
        val comment = commentEt.text.toString()
        if (comment.isEmpty()) {
            showToastMessage("评论内容不能为空！")
            return
        }

        loadingDialog = DialogUtils.showWaitDialog(context, getString(R.string.post_dialog_hint))
        // A reply target without an id is refused, and the wait dialog just shown is cancelled.
        // When the post goes ahead, the response observer dismisses the dialog.
        if (commentEntity != null && commentEntity?.id == null) {
            showToastMessage("评论异常 id null")
            loadingDialog?.cancel()
            return
        }

        if (showInputOnly) {
            // The tracking event is sent only in input-only mode.
            MtaHelper.trackEvent("帖子详情", "评论详情-全部回复", "发送")
        }
        mViewModel.postComment(comment, commentEntity)
    }

    /**
     * Showing the keyboard requires login and sets the hint to the target user's name when the
     * target has a user. Hiding also drops the reply target and clears the text, so the next send
     * is a top-level comment.
     */
    protected fun setSoftInputVisible(isShowSoftKeyboard: Boolean) {
        if (isShowSoftKeyboard) {
            ifLogin(getCommentTitle()) {
                val inputMethodManager = requireContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
                commentEt.isFocusable = true
                commentEt.isFocusableInTouchMode = true
                commentEt.requestFocus()
                if (commentEntity != null && commentEntity?.user != null) {
                    commentEt.hint = getString(R.string.comment_repty_hint, commentEntity?.user?.name)
                } else {
                    commentEt.hint = getString(R.string.message_detail_comment_hint)
                }
            }
        } else {
            Util_System_Keyboard.hideSoftKeyboard(context, commentEt)
            if (commentEntity != null) {
                commentEntity = null
                commentEt.hint = getString(R.string.message_detail_comment_hint)
                commentEt.setText("")
            }
        }
    }

    /**
     * The title depends on the content type and on whether a reply target is set; it is passed to
     * ifLogin.
     */
    private fun getCommentTitle(): String {
        return when (mViewModel.getCommentType()) {
            CommentType.ANSWER, CommentType.ANSWER_CONVERSATION -> if (commentEntity == null) "回答详情-评论-写评论" else "回答详情-评论-回复"
            CommentType.COMMUNITY_ARTICLE, CommentType.COMMUNITY_ARTICLE_CONVERSATION -> if (commentEntity == null) "社区文章详情-评论-写评论" else "社区文章详情-评论-回复"
            CommentType.VIDEO, CommentType.VIDEO_CONVERSATION -> if (commentEntity == null) "视频详情-评论-写评论" else "视频详情-评论-回复"
        }
    }

    /**
     * Reacts only while the input container is bound and not GONE. Any positive height counts as
     * the keyboard being shown.
     */
    override fun onKeyboardHeightChanged(keyboardHeight: Int, orientation: Int) {
        // 当弹出输入框时监测键盘的弹出
        if (::commentInputContainer.isInitialized && commentInputContainer.visibility != View.GONE) {
            updateInputLayout(keyboardHeight > 0, keyboardHeight)
        }
    }


    /**
     * Expands the input area above the keyboard while it is shown, and collapses it back to a
     * single row when it is hidden.
     */
    open fun updateInputLayout(showKeyboard: Boolean, keyboardHeight: Int) {
        mCommentLine.visibleIf(showKeyboard)
        mShadowView.visibleIf(!showKeyboard)

        // Inside CommentDetailActivity, the activity's shadow is visible only while typing and
        // outside input-only mode, the status bar is light only while the keyboard is hidden, and
        // tapping the shadow hides the keyboard.
        if (requireActivity() is CommentDetailActivity) {
            val activityShadowView = (requireActivity() as CommentDetailActivity).shadowView
            activityShadowView.visibility = if (!showKeyboard || showInputOnly) View.GONE else View.VISIBLE
            DisplayUtils.setLightStatusBar(requireActivity(), !showKeyboard)
            activityShadowView.setOnClickListener { Util_System_Keyboard.hideSoftKeyboard(activity) }
        }

        // 软件盘弹起后所占布局高度
        mAnswerContent.orientation = if (showKeyboard) LinearLayout.VERTICAL else LinearLayout.HORIZONTAL
        // While typing, the area stacks vertically with rounded top corners; otherwise it is a
        // white horizontal row.
        if (showKeyboard) {
            mAnswerContent.background = ContextCompat.getDrawable(requireActivity(), R.drawable.bg_shape_white_radius_10_top_only)
        } else {
            mAnswerContent.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.white))
            // 记录光标处输入框偏移量
            keyboardOffset = Math.abs(keyboardHeight)
        }

        val scrollViewParam = mScrollView.layoutParams as LinearLayout.LayoutParams
        // While typing, the scroll view is full width and 64dp tall; otherwise it has zero width
        // and is 28dp tall.
        scrollViewParam.width = if (showKeyboard) LinearLayout.LayoutParams.MATCH_PARENT else 0
        scrollViewParam.height = DisplayUtils.dip2px(if (showKeyboard) 64f else 28f)
        mScrollView.layoutParams = scrollViewParam

        // 整个输入框的高度
        val params = commentInputContainer.layoutParams as FrameLayout.LayoutParams
        params.height = if (showKeyboard) DisplayUtils.dip2px(130f) else ViewGroup.LayoutParams.WRAP_CONTENT
        // The bottom margin lifts the container above the keyboard by its height plus
        // keyboardOffset minus 12dp. For example, an 800 px keyboard, a 0 offset and a density
        // where 12dp is 36 px give 764 px.
        params.bottomMargin = if (showKeyboard) keyboardHeight + keyboardOffset - DisplayUtils.dip2px(12f) else 0
        commentInputContainer.layoutParams = params
    }

    /**
     * When the list is empty but the count is non-zero, the empty text is replaced with the
     * deleted-content hint.
     */
    override fun showNoData() {
        super.showNoData()
        if (commentCount != 0) {
            rootView?.findViewById<TextView>(R.id.reuse_tv_none_data)?.setText(R.string.content_delete_hint)
        }
    }

    /**
     * Only the delete option is handled. Confirming calls deleteComment, whose result comes back
     * through the getDeleteLiveData observer in onCreate.
     */
    override fun onCommentOptionClick(entity: CommentEntity, option: String) {
        if (option == "删除评论") {
            DialogUtils.showAlertDialog(requireContext(), "提示", "确定要删除评论吗？", "确定", "取消",
                    DialogUtils.ConfirmListener { mViewModel.deleteComment(entity) },
                    DialogUtils.CancelListener { })
        }
    }

    /**
     * Handles deletions posted on EventBus by matching on id, not on the instance. Conversation
     * fragments ignore it because they reload on their own.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(entity: EBDeleteComment) {
        if (this is NewCommentConversationFragment) {
            return
        }

        val position = commentAdapter?.data?.indexOf(commentAdapter?.data?.find { commentEntity -> commentEntity.id == entity.commentEntity.id }) ?: 0
        commentAdapter?.data?.remove(commentAdapter?.data?.find { commentEntity -> commentEntity.id == entity.commentEntity.id })
        commentAdapter?.notifyItemRemoved(position)
        commentCount -= 1
        commentListener?.setCommentCount(commentCount)
        updateCommentCountText()
        val data = commentAdapter?.data
        if (data != null && data.isEmpty()) {
            showNoData()
        }
    }

    companion object {
        /**
         * Answer lists carry no reply target and do not set showInputOnly, so it stays false.
         */
        fun createAnswerFragment(answerId: String, showSoftKeyboardOnStartUp: Boolean, commentCount: Int, listener: AnswerDetailFragment.CommentListener): NewCommentFragment {
            val fragment = NewCommentFragment()
            fragment.commentListener = listener
            val bundle = bundleOf(Pair("showSoftKeyboardOnStartUp", showSoftKeyboardOnStartUp),
                    Pair("answerId", answerId),
                    Pair("commentCount", commentCount),
                    Pair("commentType", CommentType.ANSWER))
            fragment.arguments = bundle
            return fragment
        }

        fun createArticleFragment(articleId: String, communityId: String, showSoftKeyboardOnStartUp: Boolean, commentCount: Int, showInputOnly: Boolean, isConversation: Boolean, commentEntity: CommentEntity?, listener: AnswerDetailFragment.CommentListener): NewCommentFragment {

            // isConversation picks the conversation type, which gets the same 5000-character limit
            // as articles.
            val commentType: CommentType = if (isConversation) CommentType.COMMUNITY_ARTICLE_CONVERSATION else CommentType.COMMUNITY_ARTICLE
            val fragment = NewCommentFragment()
            fragment.commentListener = listener
            val bundle = bundleOf(Pair("showSoftKeyboardOnStartUp", showSoftKeyboardOnStartUp),
                    Pair("articleId", articleId),
                    Pair("commentCount", commentCount),
                    Pair("commentType", commentType),
                    Pair("communityId", communityId),
                    Pair("showInputOnly", showInputOnly),
                    Pair("commentEntity", commentEntity))
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Video comments are shown by StairsCommentFragment, so a delete there refreshes the list
         * and broadcasts instead of removing the row in place.
         */
        fun createVideoFragment(videoId: String, showSoftKeyboardOnStartUp: Boolean, commentCount: Int, isVideoAuthor: Boolean, commentEntity: CommentEntity?, listener: AnswerDetailFragment.CommentListener): StairsCommentFragment {
            val fragment = StairsCommentFragment()
            fragment.commentListener = listener
            val bundle = bundleOf(Pair("showSoftKeyboardOnStartUp", showSoftKeyboardOnStartUp),
                    Pair("videoId", videoId),
                    Pair("commentCount", commentCount),
                    Pair("commentType", CommentType.VIDEO),
                    Pair("commentEntity", commentEntity),
                    Pair("isVideoAuthor", isVideoAuthor))
            fragment.arguments = bundle
            return fragment
        }
    }
}
