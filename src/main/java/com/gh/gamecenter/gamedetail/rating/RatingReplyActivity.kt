/*
 * Shows one rating comment with its reply list and a bottom editor for posting replies. The view
 * model is built from intent extras written by the companion factory methods, and loading starts
 * in onCreate once the LiveData observers are attached. A successful load re-runs
 * updateReplyViews, which shows the editor once both the comment and the game exist. The adapter
 * callback stores the reply target in mReplyEntity, which the send button passes to postReply. A
 * download DataWatcher, download/package events and keyboard height reports each refresh the
 * adapter's first item or reshape the editor.
 */
package com.gh.gamecenter.gamedetail.rating

import com.gh.base.BaseActivity
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import butterknife.OnClick

import com.gh.base.fragment.WaitingDialogFragment
import com.gh.common.exposure.ExposureManager
import com.gh.common.util.DisplayUtils
import com.gh.common.util.KeyboardHeightObserver
import com.gh.common.util.KeyboardHeightProvider
import com.gh.common.util.SyncDataBetweenPageHelper
import com.gh.common.util.TextHelper
import com.gh.common.util.checkPublishPermission
import com.gh.common.util.goneIf
import com.gh.common.util.ifLogin
import com.gh.common.util.toColor
import com.gh.common.view.VerticalItemDecoration
import com.gh.download.DownloadManager
import com.gh.gamecenter.baselist.ListActivity
import com.gh.gamecenter.entity.GameEntity
import com.gh.gamecenter.entity.RatingComment
import com.gh.gamecenter.entity.RatingReplyEntity
import com.gh.gamecenter.eventbus.EBDownloadStatus
import com.gh.gamecenter.eventbus.EBPackage
import com.gh.gamecenter.qa.questions.edit.manager.HistoryDetailActivity
import com.fenvifen.download.DataWatcher
import com.fenvifen.download.DownloadEntity
import com.fenvifen.download.DownloadStatus
import com.fenvifen.utils.Util_System_Keyboard
import com.fenvifen.utils.Utils
import com.steam.app.R

import kotterknife.bindView

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RatingReplyActivity : ListActivity<RatingReplyEntity, RatingReplyViewModel>(), KeyboardHeightObserver {

    /**
     * Created lazily by getAdapter and then reused, so every later call and the null-safe calls
     * elsewhere work on the same instance.
     */
    private var mReplyAdapter: RatingReplyAdapter? = null

    private val mPostReplyButton: Button by bindView(R.id.answer_comment_send_btn)

    private val mReplyContent: EditText by bindView(R.id.answer_comment_et)

    private val mReplyEditorContainer: View by bindView(R.id.answer_comment_content_container)

    private val mNoDataText: TextView by bindView(R.id.reuse_tv_none_data)

    private val mAnswerContent: LinearLayout by bindView(R.id.answer_content)

    private val mScrollView: ScrollView by bindView(R.id.scrollView)

    private val mShadowView: View by bindView(R.id.shadowView)

    private val mCommentLine: View by bindView(R.id.comment_line)

    private var mWaitingDialog: WaitingDialogFragment? = null

    /**
     * The reply that a new post answers. The adapter callback sets it; null means the post answers
     * the rating comment itself, and postReply then receives a null id.
     */
    private var mReplyEntity: RatingReplyEntity? = null

    /**
     * Last download status seen for the current game. onDataChanged compares against it so that
     * item 0 is redrawn only when the status actually changes.
     */
    private var mDownloadStatus: DownloadStatus? = null

    /**
     * 键盘高度监听
     */
    private var mKeyboardHeightProvider: KeyboardHeightProvider? = null
    /**
     * Absolute value of the last non-positive height reported while the keyboard was hidden.
     * updateLayoutForKeyboard adds it to the next positive height when it computes the editor's
     * bottom margin.
     */
    private var mKeyboardHeight = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_rating_reply
    }

    override fun shouldLoadOnCreate(): Boolean {
        // Returns false so loading does not start on its own; onCreate calls
        // showLoadingThenRefresh itself after the loading and result observers are attached.
        return false
    }

    override fun createViewModel(): RatingReplyViewModel {
        // Keys match the companion factories. Each factory sets only some of them, so absent
        // extras reach the factory as null, or false for the boolean.
        val factory = RatingReplyViewModel.Factory(intent.getStringExtra("gameId"),
            intent.getParcelableExtra(GameEntity::class.java.simpleName),
            intent.getStringExtra("commentId"),
            intent.getParcelableExtra(RatingComment::class.java.simpleName),
            intent.getBooleanExtra("show_key_board_if_needed", false))
        return ViewModelProviders.of(this, factory)[RatingReplyViewModel::class.java]
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        return VerticalItemDecoration(this, 0F, true)
    }

    override fun getAdapter(): RatingReplyAdapter {
        if (mReplyAdapter == null) {
            // A null argument means the user picked the comment rather than a reply, so the hint
            // uses the comment author's name. Focus and the soft keyboard are requested in a task
            // posted 100 ms later, not straight away.
            mReplyAdapter = RatingReplyAdapter(this, entrance, mViewModel) { replyEntity: RatingReplyEntity? ->
                if (replyEntity != null) {
                    mReplyContent.hint = "回复: ${replyEntity.user.name}"
                } else {
                    val comment = mViewModel.getComment()
                    mReplyContent.hint = "回复: ${comment?.user?.name}"
                }
                mReplyEntity = replyEntity
                handler.postDelayed({
                    mReplyContent.requestFocus()
                    Util_System_Keyboard.showSoftKeyboard(this, mReplyContent)
                }, 100)
            }
        }

        return mReplyAdapter!!
    }

    @OnClick
    fun onViewClick(view: View) {
        if (view.id == R.id.answer_comment_send_btn) {
            ifLogin(entrance) {
                checkPublishPermission(this@RatingReplyActivity) {
                    val content = mReplyContent.text.toString()
                    // The button is enabled only when the trimmed text is non-empty, so this
                    // raw-text check is a second gate. The completion lambda clears the text,
                    // drops focus and hides the keyboard.
                    if (content.isNotEmpty()) {
                        mViewModel.postReply(mReplyEntity?.id, content) {
                            mReplyContent.setText("")
                            mReplyContent.clearFocus()
                            Util_System_Keyboard.hideSoftKeyboard(this@RatingReplyActivity)
                        }
                    } else {
                        Utils.toast(this@RatingReplyActivity, "回复内容不能为空")
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setNavigationTitle("评论详情")

        mNoDataText.setText(R.string.content_delete_hint)

        // Before loading finishes the comment or game can still be null. In that case the loading
        // view stays visible and the editor is hidden.
        updateReplyViews()
        // Pull-to-refresh is turned off, so only the initial showLoadingThenRefresh call triggers
        // a load from this screen.
        mListRefresh.isEnabled = false

        mViewModel.getLoadingLiveData().observe(this, Observer { showWaitingDialog(it) })
        mViewModel.getLoadResultLiveData().observe(this, Observer { if (it == true) updateReplyViews() })
        showLoadingThenRefresh()

        // The send button starts disabled with the unavailable style. The TextWatcher below
        // toggles the enabled state and the style together on every text change.
        mPostReplyButton.isEnabled = false
        mPostReplyButton.setBackgroundResource(R.drawable.comment_send_button_unavailable)
        mPostReplyButton.setTextColor(R.color.text_cccccc.toColor())

        mReplyContent.setHintTextColor(ContextCompat.getColor(this, R.color.hint))
        mReplyContent.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.toString().trim().isNotEmpty()) {
                    mPostReplyButton.isEnabled = true
                    mPostReplyButton.setBackgroundResource(R.drawable.comment_send_button_available)
                    mPostReplyButton.setTextColor(R.color.white.toColor())
                } else {
                    mPostReplyButton.isEnabled = false
                    mPostReplyButton.setBackgroundResource(R.drawable.comment_send_button_unavailable)
                    mPostReplyButton.setTextColor(R.color.text_cccccc.toColor())
                }
            }

        })
        // Input is capped at 140 characters, and the callback shows a toast when a change would
        // exceed the cap.
        TextHelper.limitTextLength(mReplyContent, 140, object : TextHelper.ExceedTextLengthLimitCallback {
            override fun onExceed() {
                showToast("最多140个字")
            }
        })

        // The "openKeyboard" extra is set only by createOpenKeyboardIntent. The
        // "show_key_board_if_needed" extra goes to the view model instead and is not read here.
        if (intent != null && intent.getBooleanExtra("openKeyboard", false)) {
            mReplyContent.requestFocus()
            Util_System_Keyboard.showSoftKeyboard(this, mReplyContent)
        }

        mKeyboardHeightProvider = KeyboardHeightProvider(this)

        // start() is posted to the list view's queue, so it runs on a later main-thread pass
        // rather than inside onCreate itself.
        mListRv.post {
            val provider = mKeyboardHeightProvider
            provider?.start()
        }

        mShadowView.setOnClickListener {
            Util_System_Keyboard.hideSoftKeyboard(this, mReplyContent)
        }

        DisplayUtils.setStatusBarColor(this, R.color.transparent, false)
    }

    override fun showLoadingThenRefresh() {
        mReuseNoConn.visibility = View.GONE
        mReuseNoData.visibility = View.GONE
        mListLoading.visibility = View.VISIBLE
        mViewModel.load()
    }

    /**
     * The editor appears only when both the comment and the game are present. Otherwise the
     * loading view is shown, which also covers a load that has not finished yet.
     */
    private fun updateReplyViews() {
        mViewModel.run {
            if (getComment() != null && getGame() != null) {
                mListLoading.visibility = View.GONE
                mReplyContent.hint = "回复: ${getComment()?.user?.name}"
                mReplyEditorContainer.visibility = View.VISIBLE
            } else {
                mListLoading.visibility = View.VISIBLE
                mReplyEditorContainer.visibility = View.GONE
            }
        }
    }

    private val dataWatcher: DataWatcher = object : DataWatcher() {
        override fun onDataChanged(entity: DownloadEntity) {
            // Events for other games are ignored. A repeated event with the same status causes no
            // redraw because mDownloadStatus already holds that status.
            if (entity.gameId == mViewModel?.getGame()?.id) {
                if (mDownloadStatus != entity.status) {
                    mDownloadStatus = entity.status
                    mReplyAdapter?.notifyItemChanged(0)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code RatingReplyAdapter.REQUEST_EDIT_COMMENT with RESULT_OK is forwarded to
        // the adapter. Other results are ignored here.
        if (requestCode == RatingReplyAdapter.REQUEST_EDIT_COMMENT && resultCode == Activity.RESULT_OK) {
            // Only successful results for REQUEST_EDIT_COMMENT reach the adapter.
            mReplyAdapter?.onActivityResult(requestCode, data)
        }
    }

    override fun onResume() {
        super.onResume()

        // The watcher and the keyboard observer are attached here and detached in onPause, so
        // neither one receives callbacks while the screen is paused.
        DownloadManager.getInstance(this).addObserver(dataWatcher)

        val provider = mKeyboardHeightProvider
        provider?.setKeyboardHeightObserver(this)
    }

    override fun onPause() {
        super.onPause()

        // Before the watcher is removed, the exposure event for position 0, if the adapter
        // provides one, is logged.
        mReplyAdapter?.getExposureEvent(0)?.let {
            ExposureManager.logEvent(it)
        }

        DownloadManager.getInstance(this).removeObserver(dataWatcher)

        val provider = mKeyboardHeightProvider
        provider?.setKeyboardHeightObserver(null)
    }

    override fun onDestroy() {
        super.onDestroy()

        val provider = mKeyboardHeightProvider
        provider?.close()
    }

    override fun handleBackPressed(): Boolean {
        // When the helper handles the back press by setting a result and finishing with the
        // current comment, the press is consumed. Otherwise the default handling runs.
        if (SyncDataBetweenPageHelper.setResultAndFinish(this, mViewModel.getComment())) return true
        return super.handleBackPressed()
    }

    override fun onEventMainThread(event: EBDownloadStatus?) {
        super.onEventMainThread(event)
        // The superclass handles the event first. Here only the "delete" status redraws item 0.
        if ("delete" == event?.status) {
            mReplyAdapter?.notifyItemChanged(0)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(packageEvent: EBPackage) {
        mReplyAdapter?.notifyItemChanged(0)
    }

    /**
     * height : 键盘弹出为正数，键盘收起为负数
     */
    override fun onKeyboardHeightChanged(height: Int, allHeight: Int) {
        // A positive height means the keyboard is showing. Zero or a negative height is treated as
        // hidden.
        updateLayoutForKeyboard(height > 0, height)
    }

    /**
     * 根据键盘状态更新布局
     */
    private fun updateLayoutForKeyboard(show: Boolean, height: Int) {
        mCommentLine.goneIf(show)
        mShadowView.goneIf(!show)
        mAnswerContent.orientation =
            if (show) LinearLayout.VERTICAL else LinearLayout.HORIZONTAL
        if (show) {
            mAnswerContent.background = ContextCompat.getDrawable(
                this, R.drawable.bg_shape_white_radius_10_top_only)
        } else {
            mAnswerContent.setBackgroundColor(ContextCompat.getColor(
                this, R.color.white))
            // Only the hidden branch records a height. For example, a report of -700 stores 700
            // here.
            mKeyboardHeight = Math.abs(height)
        }

        DisplayUtils.setLightStatusBar(this, !show)

        // 键盘弹出时输入框父布局宽度铺满，高度64dp，收起时高度28dp
        val sLp = mScrollView.layoutParams as LinearLayout.LayoutParams
        // The shown state gives the scroll view full width and a height of 64dp. The hidden state
        // gives it a width of 0 and a height of 28dp.
        sLp.width = if (show) ViewGroup.LayoutParams.MATCH_PARENT else 0
        sLp.height = DisplayUtils.dip2px(if (show) 64F else 28F)
        mScrollView.layoutParams = sLp

        // 键盘弹出时输入框高度130dp，收起时没有高度限制
        val eLp = mReplyEditorContainer.layoutParams as RelativeLayout.LayoutParams
        eLp.height =
            if (show) DisplayUtils.dip2px(130f) else ViewGroup.LayoutParams.WRAP_CONTENT
        // With a stored height of 700 and a new report of 800, the margin is 800 + 700 -
        // dip2px(12). Before any hidden report has arrived, the stored height is still 0.
        eLp.bottomMargin =
            if (show) height + mKeyboardHeight - DisplayUtils.dip2px(12f) else 0
        mReplyEditorContainer.layoutParams = eLp
    }

    private fun showWaitingDialog(data: WaitingDialogFragment.WaitingDialogData?) {
        // When isShow is true, a new dialog is created and kept in mWaitingDialog. When it is
        // false, the last dialog created is dismissed.
        if (data!!.isShow!!) {
            mWaitingDialog = WaitingDialogFragment.newInstance(data.message, false)
            mWaitingDialog?.show(supportFragmentManager, HistoryDetailActivity::class.java.simpleName)
        } else {
            mWaitingDialog?.dismiss()
        }
    }

    companion object {
        /**
         * Passes the game and comment objects directly, so the view model does not need to look
         * them up by id.
         */
        fun createIntentWithGame(context: Context, game: GameEntity, ratingComment: RatingComment, entrance: String, path: String): Intent {
            return Intent(context, RatingReplyActivity::class.java).apply {
                putExtra("entrance", BaseActivity.joinWithParens(entrance, path))
                putExtra(GameEntity::class.java.simpleName, game)
                putExtra(RatingComment::class.java.simpleName, ratingComment)
            }
        }

        /**
         * Passes a game id instead of a game object, together with the comment. The editable flag
         * is sent as "show_key_board_if_needed".
         */
        fun createIntentWithComment(context: Context, gameId: String, ratingComment: RatingComment, editable: Boolean, entrance: String, path: String): Intent {
            return Intent(context, RatingReplyActivity::class.java).apply {
                putExtra("entrance", BaseActivity.joinWithParens(entrance, path))
                putExtra("gameId", gameId)
                putExtra(RatingComment::class.java.simpleName, ratingComment)
                putExtra("show_key_board_if_needed", editable)
            }
        }

        @JvmStatic
        fun createIntentWithCommentId(context: Context, gameId: String, commentId: String, entrance: String, path: String): Intent {
            // Same as createIntentWithCommentIdAndKeyboard with editable set to false.
            return createIntentWithCommentIdAndKeyboard(context, gameId, commentId, false, entrance, path)
        }

        /**
         * Passes only ids, so the comment and game come from the view model's load. Until that
         * load succeeds, updateReplyViews keeps the editor hidden.
         */
        fun createIntentWithCommentIdAndKeyboard(context: Context, gameId: String, commentId: String, editable: Boolean, entrance: String, path: String): Intent {
            return Intent(context, RatingReplyActivity::class.java).apply {
                putExtra("entrance", BaseActivity.joinWithParens(entrance, path))
                putExtra("gameId", gameId)
                putExtra("commentId", commentId)
                putExtra("show_key_board_if_needed", editable)
            }
        }

        fun createOpenKeyboardIntent(context: Context, game: GameEntity, ratingComment: RatingComment, entrance: String, path: String): Intent {
            return Intent(context, RatingReplyActivity::class.java).apply {
                putExtra("entrance", BaseActivity.joinWithParens(entrance, path))
                putExtra(GameEntity::class.java.simpleName, game)
                putExtra(RatingComment::class.java.simpleName, ratingComment)
                // This is the only factory that sets "openKeyboard", which onCreate reads to focus
                // the editor and show the keyboard straight away.
                putExtra("openKeyboard", true)
            }
        }
    }
}
