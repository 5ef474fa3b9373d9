/*
 * Shows one answer of a question-and-answer community inside a pager of answers. It renders the
 * question card, the author, the HTML body and a bottom bar for voting, opposing, collecting,
 * commenting and sharing, plus moderator actions from a popup menu. onCreate reads the arguments,
 * starts the load and registers LiveData observers whose handlers redraw parts of the page; the
 * load observer is handed this fragment, so it can reach internal methods such as bindAnswer and
 * onAnswerRendered. Page turning goes through the activity-scoped container view model, whose
 * answerIdList decides whether pull-down and pull-up move to a neighbouring answer. Reading time
 * is counted by TimeElapsedHelper and reported on each page turn and in onDestroyView.
 */
package com.gh.gamecenter.qa.answer.detail

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.webkit.JavascriptInterface
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import butterknife.BindView
import butterknife.OnClick
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.SkeletonScreen
import com.facebook.drawee.view.SimpleDraweeView
import com.gh.base.ToolBarActivity
import com.gh.common.AppExecutor
import com.gh.common.TimeElapsedHelper
import com.gh.common.util.DataUtils
import com.gh.common.util.DialogUtils
import com.gh.common.util.DirectUtils
import com.gh.common.util.ImageUtils
import com.gh.common.util.LogUtils
import com.gh.common.util.MtaHelper
import com.gh.common.util.NewsUtils
import com.gh.common.util.NumberUtils
import com.gh.common.util.SPUtils
import com.gh.common.util.ShareUtils
import com.gh.common.util.StringUtils
import com.gh.common.util.SyncDataBetweenPageHelper
import com.gh.common.util.doOnEnd
import com.gh.common.util.dip2px
import com.gh.common.util.toColor
import com.gh.common.util.getStringRes
import com.gh.common.util.ellipsize
import com.gh.common.util.isPublishEnv
import com.gh.common.util.ifLogin
import com.gh.common.util.checkPublishPermission
import com.gh.common.util.debounceClick
import com.gh.common.util.observeNonNull
import com.gh.common.util.visibleIf
import com.gh.common.view.DrawableView
import com.gh.common.view.ExpandAndCloseTextView
import com.gh.common.view.RichEditor
import com.gh.gamecenter.ImageViewerActivity
import com.gh.gamecenter.databinding.FragmentAnswerDetailBinding
import com.gh.gamecenter.entity.MeEntity
import com.gh.gamecenter.entity.MenuItemEntity
import com.gh.gamecenter.entity.SpecialColumn
import com.gh.gamecenter.entity.UserEntity
import com.gh.gamecenter.eventbus.EBReuse
import com.gh.gamecenter.manager.UserManager
import com.gh.gamecenter.normal.NormalFragment
import com.gh.gamecenter.qa.answer.edit.AnswerEditActivity
import com.gh.gamecenter.qa.comment.CommentActivity
import com.gh.gamecenter.qa.editor.OnLinkClickListener
import com.gh.gamecenter.qa.entity.AnswerDetailEntity
import com.gh.gamecenter.qa.entity.Questions
import com.gh.gamecenter.qa.entity.QuestionsDetailEntity
import com.gh.gamecenter.qa.questions.detail.QuestionsDetailActivity
import com.gh.gamecenter.video.VideoVerifyItemViewHolder
import com.gh.gamecenter.video.detail.VideoDetailContainerViewModel
import com.fenrovio.assistant.HaloApp
import com.fenvifen.utils.Utils
import com.steam.app.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Fragment whose view comes from getCustomView, not from a layout id. The answer, the question and
 * the viewer's relation to both ("me") are read from viewModel.answerDetail, which most click and
 * observer handlers dereference with !!, so they expect the answer to be loaded.
 */
class AnswerDetailFragment : NormalFragment() {
    /**
     * Assigned in getCustomView. onCreate already reads binding.richEditor and
     * binding.refreshLayout, so the inflation has to have happened by the time onCreate runs, or
     * the lateinit access throws.
     */
    lateinit var binding: FragmentAnswerDetailBinding

    /**
     * First of three image slots on the question card. When the question has a video, this slot
     * shows the video poster instead of an image, and the question images move one slot to the
     * right.
     */
    @BindView(R.id.questionsdetail_item_pic1)
    lateinit var mPic1: SimpleDraweeView

    @BindView(R.id.questionsdetail_item_pic2)
    lateinit var mPic2: SimpleDraweeView

    @BindView(R.id.questionsdetail_item_pic3)
    lateinit var mPic3: SimpleDraweeView

    /**
     * Overlay and "+N" label on the third slot, shown only when images plus video exceed three
     * slots.
     */
    @BindView(R.id.questiondetail_item_pic3_mask)
    lateinit var mPic3Mask: View

    @BindView(R.id.questiondetail_item_pic3_desc)
    lateinit var mPic3Desc: TextView

    @BindView(R.id.questionsdetail_item_picll)
    lateinit var mImgLl: LinearLayout

    @BindView(R.id.questionsdetail_item_des)
    lateinit var mQuestionsDescTv: ExpandAndCloseTextView

    @BindView(R.id.video_play)
    lateinit var mVideoPlay: View

    @BindView(R.id.video_status)
    lateinit var mVideoStatus: TextView

    @BindView(R.id.video_duration)
    lateinit var mVideoDuration: TextView

    /**
     * No-connection view. Tapping it hides it, shows the skeleton again and repeats the load.
     */
    @BindView(R.id.reuse_no_connection)
    lateinit var mNoConn: View

    @BindView(R.id.reuse_no_data)
    lateinit var mNoData: View

    @BindView(R.id.reuse_tv_none_data)
    lateinit var mNoDataTv: TextView

    /**
     * Question card. bindQuestion shows it only for the first answer of the container's list, or
     * when the list is empty.
     */
    @BindView(R.id.question_container)
    lateinit var mQuestionContent: View

    /**
     * Created in initRefresh. Their texts and arrows are set by setupRefreshListeners, depending
     * on whether a neighbouring answer exists.
     */
    private var refreshHeader: AnswerDetailRefreshHeader? = null
    private var refreshFooter: AnswerDetailRefreshFooter? = null

    /**
     * Shared by every answer fragment of the same activity. It holds answerIdList and performs
     * turnToPreviousPage and turnToNextPage.
     */
    lateinit var containerViewModel: AnswerDetailContainerViewModel
    lateinit var viewModel: AnswerDetailViewModel
    /**
     * Placeholder shown over the answer container in onViewCreated, and again when a failed load
     * is retried.
     */
    var skeletonScreen: SkeletonScreen? = null
    /**
     * Stopped right after creation. It only starts counting when setUserVisibleHint reports the
     * page visible while the fragment is resumed.
     */
    private var timeElapsedHelper: TimeElapsedHelper? = null
    /**
     * Empty until the arguments are read. The login event only reloads when it is non-empty.
     */
    var answerId = ""
    /**
     * Passed on with the reading-time report and with the vote tracking event.
     */
    private var path: String? = ""
    /**
     * Last value given by setUserVisibleHint. Together with isResumed it gates the popup menu and
     * the toolbar setup through isPageActive.
     */
    var userVisible = false
    /**
     * One of 1..4 as computed in updateAnswerStatus, and read when status_tv is tapped. It stays 0
     * until the first bind, and 0 matches no branch in onClick, so the tap does nothing before
     * that.
     */
    private var answerStatus: Int = 0
    /**
     * Reset to false the first time bindAnswer uses it, so later reloads of the answer do not open
     * the comment page again.
     */
    private var showCommentOnOpen = false  // 进入页面后，是否在页面加载时弹出评论弹窗
    var recommendsContents = false
    private var specialColumn: SpecialColumn? = null
    /**
     * Indices into answerImages that the image viewer reports back with request 921. onStart
     * consumes them and then clears the set.
     */
    private var viewedImages = hashSetOf<Int>()
    /**
     * Image URLs of the answer body with their query strings removed, in the order the page script
     * reports them. A position in this list is the index the viewer opens at, and element 0 is the
     * share cover.
     */
    private val answerImages = arrayListOf<String>()

    /**
     * Both view models must exist before initObservers, and containerViewModel and answerId must
     * be set before initRefresh, because setupRefreshListeners compares answerId with
     * answerIdList.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(AnswerDetailViewModel::class.java)
        containerViewModel = ViewModelProviders.of(requireActivity()).get(AnswerDetailContainerViewModel::class.java)
        initObservers()

        arguments?.let {
            answerId = it.getString("answerId") ?: ""
            showCommentOnOpen = it.getBoolean("showAnswerComment", false)
            recommendsContents = it.getBoolean("isRecommendsContents", false)
            path = it.getString("path")
            specialColumn = it.getParcelable("data")
            // The load runs only inside this block. Without arguments, answerId stays empty and
            // nothing is fetched.
            viewModel.getAnswerDetail(answerId, entrance)
        }

        // The rich editor is used only to display the answer, so input is turned off.
        binding.richEditor.apply {
            setInputEnabled(false)
            setPadding(20, 15, 20, 15)
        }

        // Counting is stopped at once, so time spent while the page is not yet visible in the
        // pager is not reported.
        timeElapsedHelper = TimeElapsedHelper(this).apply {
            stopCounting()
        }

        initRefresh()
    }

    /**
     * The two interfaces are exposed to the page script under the names "imagelistener" and
     * "OnLinkClickListener". Their methods are called on a WebView background thread, not the UI
     * thread.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.richEditor.addJavascriptInterface(JsInterface(), "imagelistener")
        binding.richEditor.addJavascriptInterface(OnLinkClickListener(requireContext(), entrance, "回答详情"), "OnLinkClickListener")

        skeletonScreen = Skeleton.bind(binding.answerDetailContainer)
                .load(R.layout.fragment_answer_detail_skeleton)
                .shimmer(false)
                .show()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setToolbarTitle(getString(R.string.answer_detail_title))
    }

    /**
     * After returning from the image viewer, images the viewer showed get their full version in
     * the editor. If every collected image was viewed, one replaceAllDfImage call does it;
     * otherwise each viewed URL is replaced. Example: 5 images with viewed set {0, 2} replaces
     * answerImages[0] and answerImages[2]. Clearing the set stops the next onStart from repeating
     * the work.
     */
    override fun onStart() {
        super.onStart()
        if (answerImages.size > 0) {
            if (viewedImages.size == answerImages.size) {
                binding.richEditor.replaceAllDfImage()
            } else {
                viewedImages.forEach {
                    binding.richEditor.replaceDfImageByUrl(answerImages[it])
                }
            }
            viewedImages.clear()
        }
    }

    /**
     * The pager reports visibility here. The counter is only toggled while resumed; before that,
     * only userVisible changes.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        userVisible = isVisibleToUser
        if (!isVisibleToUser && isResumed) {
            timeElapsedHelper?.stopCounting()
        } else if (isVisibleToUser && isResumed) {
            timeElapsedHelper?.resumeCounting()
        }
    }

    /**
     * Reports the reading time collected since the last report or page turn.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        reportTimeElapsed()
    }

    /**
     * The layout is inflated here through data binding, which is why getLayoutId returns 0.
     */
    override fun getCustomView(): View {
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_answer_detail, null, false)
        return binding.root
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Every branch below reads extras from data, so a result without an intent is ignored
        // entirely.
        if (data == null || activity == null) return

        // 100 comes from openEditPage and from opening the viewer's own answer; 101 comes from the
        // new-answer editor.
        if (resultCode == Activity.RESULT_OK &&
                (requestCode == 100 || requestCode == 101)) {

            // Only an edit of this very answer updates the page. Its content is replaced locally
            // and the binding refreshed, and bindAnswerContent then reloads the editor because the
            // content differs.
            if (viewModel.answerDetail != null
                    && requestCode == 100
                    && answerId == data.getStringExtra("answerId")) {
                viewModel.answerDetail?.apply {
                    content = data.getStringExtra("answerContent") ?: ""
                }
                binding.entity = viewModel.answerDetail
            }

            // For both request codes the result is passed on to the host activity.
            activity?.setResult(Activity.RESULT_OK, data)
        } else if (requestCode == 921 && resultCode == Activity.RESULT_OK) {
            // 921 is the image viewer request from JsInterface.imageClick. The returned indices
            // are applied in onStart.
            viewedImages = data.extras?.get("viewed_image") as HashSet<Int>
        } else if (requestCode == 8123 && resultCode == Activity.RESULT_OK) {
            // A count of 0 leaves the shown comment count unchanged.
            val count = data.getIntExtra("comment_count", 0)
            if (count != 0) {
                viewModel.answerDetail?.apply {
                    commentCount = count
                }

                binding.pieceArticleBottom.tvCommentCount.text = String.format("评论 %s", NumberUtils.formatCount(viewModel.answerDetail?.commentCount ?: 0))

                if ("(启动弹窗)" == entrance) {
                    LogUtils.logStartupDialogComment()
                }
            }
        } else if (requestCode == 102 && resultCode == Activity.RESULT_OK) {
            // 102 is the question page opened from the title. Its edited title and description are
            // copied into the loaded answer, and the question card is redrawn.
            val data = data.getParcelableExtra<QuestionsDetailEntity>(QuestionsDetailEntity::class.java.simpleName)
            viewModel.answerDetail?.question?.title = data.title.orEmpty()
            viewModel.answerDetail?.question?.description = data.description.orEmpty()
            binding.entity = viewModel.answerDetail
            viewModel.answerDetail?.let { bindAnswer(it) }
        }
    }

    /**
     * After a login the answer is fetched again, so the "me" fields (vote, favourite, follow,
     * ownership) describe the logged-in user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(reuse: EBReuse) {
        if (reuse.type == "login_tag" && !answerId.isEmpty()) {
            viewModel.getAnswerDetail(answerId, entrance)
        }
    }

    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * Methods the script in the rich editor's page calls. UI work is posted to the main thread
     * through handler.
     */
    inner class JsInterface {
        @JavascriptInterface
        fun imageArr(url: String) {
            // Keeps only the part before "?": "x/a.jpg?w=200" becomes "x/a.jpg".
            val imgList = url.split(Regex("\\?"))
            val image = imgList.dropLastWhile { it.isEmpty() }.toTypedArray()[0]
            // Placeholder icons are not collected, and duplicates are skipped, so each image
            // appears once at its first reported position.
            if (!answerImages.contains(image) && !url.contains("web_load_dfimg_icon.png")) {
                answerImages.add(image)
            }
        }

        @JavascriptInterface
        fun imageClick(url: String) {
            if (url.contains("web_load_dfimg_icon.png")) {
                handler.post {
                    binding.richEditor.replaceAllDfImageExcludeGif()
                }
            } else if (url.contains(RichEditor.IMAGE_FLAG_THUMBNAIL)) {
                handler.post {
                    binding.richEditor.replaceDfImageByUrl(url)
                }
            } else {
                // Searches the whole list without breaking, so the last match wins; with no match
                // the viewer opens at 0. Example: list ["x/a.jpg", "x/b.jpg"] and url
                // "x/b.jpg?w=1" give index 1.
                var index = 0
                for (i in answerImages.indices) {
                    val image = answerImages[i]
                    if (url.contains(image)) {
                        index = i
                    }
                }
                val intent = ImageViewerActivity.createIntent(requireContext(), answerImages, index, "$entrance+(回答详情[${binding.questionTitle.text}])")
                startActivityForResult(intent, 921)
            }
        }
    }

    /**
     * Registered in onCreate with the fragment as lifecycle owner, so the observers exist before
     * the first load result arrives.
     */
    private fun initObservers() {
        viewModel.answerLiveData.observe(this, AnswerDetailLoadObserver(this))

        // The emitted value is ignored, and the state is re-read from answerDetail, so the view
        // model has to update answerDetail before it posts.
        viewModel.commentableLiveData.observeNonNull(this) {
            viewModel.answerDetail?.let { answer ->
                updateCommentState(answer.commentable, answer.commentCount)
            }
        }

        // The toast and the bottom bar both follow the emitted collected state.
        viewModel.favoriteLiveData.observeNonNull(this) { collected ->
            if (collected) {
                showToast(R.string.collection_success)
            } else {
                showToast(R.string.collection_cancel)
            }
            updateCollectState(collected)
        }

        // The vote observer gets this fragment, so it can call updateLikeState and updateVoteFlag.
        viewModel.voteLiveData.observe(this, AnswerVoteObserver(this))

        // On success, the follow hint is hidden and the button plays its fade-out. On failure, the
        // button is reset to its follow look.
        viewModel.followLiveData.observe(this, Observer {
            it?.let { success ->
                if (success) {
                    showToast(R.string.concern_success)
                    updateFollowButton(true)
                    binding.followHintTv.visibility = View.GONE
                } else {
                    updateFollowButton(false)
                }
            }
        })

        // A permission value of 0 means the fold was only submitted, so the page stays open.
        // Otherwise it took effect, and the activity finishes with result 9528.
        viewModel.foldLiveData.observeNonNull(this) {
            if (it) {
                if (viewModel.answerDetail!!.me.moderatorPermissions.foldAnswer == 0) {
                    showToastMessage("提交成功")
                } else {
                    showToastMessage("操作成功")
                    requireActivity().setResult(9528, null)
                    requireActivity().finish()
                }
            }
        }

        // The page finishes in both cases. With a non-zero permission, the answer is also reloaded
        // and result 9528 is set first.
        viewModel.hideLiveData.observeNonNull(this) {
            if (it) {
                if (viewModel.answerDetail!!.me.moderatorPermissions.hideAnswer == 0) {
                    showToastMessage("提交成功")
                } else {
                    showToastMessage("操作成功")
                    viewModel.getAnswerDetail(answerId, entrance)
                    requireActivity().setResult(9528, null)
                }
                requireActivity().finish()
            }
        }

        viewModel.highlightLiveData.observeNonNull(this) {
            if (it) {
                if (viewModel.answerDetail!!.me.moderatorPermissions.highlightAnswer == 0) {
                    showToastMessage("提交成功")
                } else {
                    showToastMessage("操作成功")
                    requireActivity().finish()
                }
            }
        }

        // Opposing redraws the vote as not voted, keeping the current count. Cancelling an oppose
        // leaves the vote display as it is.
        viewModel.opposeLiveData.observeNonNull(this) {
            if (it) {
                showToastMessage("已反对")
                updateLikeState(false, viewModel.answerDetail!!.vote)
            } else {
                showToastMessage("取消反对")
            }
            updateOpposeState(it)
        }
    }


    /**
     * Chooses the status button from answerDetail.me. If the viewer has an answer to this
     * question: 1 (edit) when this answer is theirs, 2 (open my answer) otherwise. Without an
     * answer: 4 (continue) when a draft exists, else 3 (answer). Example: a user who answered the
     * question views someone else's answer, so myAnswerId is set and isContentOwner is false,
     * giving 2.
     */
    private fun updateAnswerStatus(me: MeEntity) {
        answerStatus = if (!TextUtils.isEmpty(viewModel.answerDetail!!.me.myAnswerId)) {
            if (viewModel.answerDetail!!.me.isContentOwner) {
                1
            } else {
                2
            }
        } else
            if (viewModel.answerDetail!!.me.hasDraft) {
                4
            } else {
                3
            }
        when (answerStatus) {
            1 -> {
                binding.statusTv.setTextColor(R.color.theme_font.toColor())
                DrawableView.setTextDrawable(binding.statusTv, R.drawable.community_question_edit_my_answer, "修改回答")
            }
            2 -> {
                binding.statusTv.setTextColor(R.color.text_999999.toColor())
                DrawableView.setTextDrawable(binding.statusTv, R.drawable.question_detail_myanswer_icon, "我的回答")
            }
            3 -> {
                binding.statusTv.setTextColor(R.color.theme_font.toColor())
                DrawableView.setTextDrawable(binding.statusTv, R.drawable.community_question_edit_icon, "我来回答")

            }
            4 -> {
                binding.statusTv.setTextColor(R.color.theme_font.toColor())
                DrawableView.setTextDrawable(binding.statusTv, R.drawable.community_question_edit_icon, "继续回答")
            }
        }

        // 处理关注按钮
        if (me.isContentOwner) {
            binding.followTv.visibility = View.GONE
        } else {
            binding.followTv.run {
                isEnabled = true
                if (!me.isFollower) {
                    alpha = 1f
                    visibility = View.VISIBLE
                    updateFollowButton(false)
                } else {
                    visibility = View.GONE
                }
            }
        }
    }

    /**
     * A closed comment section shows only the closed label, without the count.
     */
    private fun updateCommentState(commentable: Boolean, commentCount: Int) {
        if (commentable) {
            binding.pieceArticleBottom.ivComment.setImageResource(R.drawable.community_content_detail_comment_open)
            binding.pieceArticleBottom.tvCommentCount.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_242529))
            binding.pieceArticleBottom.tvCommentCount.text = String.format("评论 %d", commentCount)
        } else {
            binding.pieceArticleBottom.ivComment.setImageResource(R.drawable.community_content_detail_comment_close)
            binding.pieceArticleBottom.tvCommentCount.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_b3b3b3))
            binding.pieceArticleBottom.tvCommentCount.text = "评论已关闭"
        }
    }

    /**
     * Zero rebound, no auto load and a 0.6 drag rate make pull-down and pull-up act as page-turn
     * gestures, not data loads.
     */
    private fun initRefresh() {
        refreshHeader = AnswerDetailRefreshHeader(requireContext())
        refreshFooter = AnswerDetailRefreshFooter(requireContext())

        binding.refreshLayout.setRefreshHeader(refreshHeader!!)
        binding.refreshLayout.setRefreshFooter(refreshFooter!!)
        binding.refreshLayout.setReboundDuration(0)
        binding.refreshLayout.setEnableAutoLoadMore(false)
        binding.refreshLayout.setDragRate(0.6f)

        setupRefreshListeners()
    }

    /**
     * Runs from initRefresh and again from onAnswerRendered, because answerIdList may only be
     * filled after the fragment is created. Example: list [a, b, c] and answer b enables both
     * directions; answer a disables pull-down; an empty list disables both.
     */
    private fun setupRefreshListeners() {
        // 设置刷新监听器
        if (containerViewModel.answerIdList.isEmpty() || containerViewModel.answerIdList.first() == answerId) {
            refreshHeader?.pullDownText = "不能向上翻页了"
            refreshHeader?.releaseText = "不能向上翻页了"
            refreshHeader?.setArrowDrawable(null)
            // At the first answer, the gesture just ends at once without turning.
            binding.refreshLayout.setOnRefreshListener {
                binding.refreshLayout.finishRefresh(0)
            }
        } else {
            refreshHeader?.pullDownText = "下拉查看上一个回答"
            refreshHeader?.releaseText = "松开查看上一个回答"

            // The time is reported before turning, since this answer is leaving the screen.
            binding.refreshLayout.setOnRefreshListener {
                reportTimeElapsed()
                binding.refreshLayout.finishRefresh(0)
                containerViewModel.turnToPreviousPage()
            }
        }

        // 设置加载更多监听器
        if (containerViewModel.answerIdList.isEmpty() || containerViewModel.answerIdList.last() == answerId) {
            refreshFooter?.pullUpText = "不能向下翻页了"
            refreshFooter?.releaseText = "不能向下翻页了"
            refreshFooter?.setArrowDrawable(null)
            binding.refreshLayout.setOnLoadMoreListener {
                binding.refreshLayout.finishLoadMore(0)

            }
        } else {
            // The one-time drag hint only appears when a next answer exists.
            showDragHint()
            refreshFooter?.pullUpText = "上拉查看下一个回答"
            refreshFooter?.releaseText = "松开查看下一个回答"
            refreshFooter?.resetArrowIcon()

            binding.refreshLayout.setOnLoadMoreListener {
                reportTimeElapsed()
                containerViewModel.turnToNextPage()
                binding.refreshLayout.finishLoadMore(0)
                // Scrolls this page back to the top 300 ms after turning. The activity check keeps
                // the call from running after the activity is gone.
                AppExecutor.uiExecutor.postDelayed(Runnable {
                    if (activity != null && !requireActivity().isFinishing) {
                        binding.scrollView.scrollTo(0, 0)
                    }
                }, 300)
            }
        }
    }


    /**
     * Reports only once an answer is loaded. It skips the report when the helper exists and
     * counted 0 seconds, and reports 0 when there is no helper. Resetting afterwards makes the
     * next period start at zero.
     */
    private fun reportTimeElapsed() {
        viewModel.answerDetail?.let {
            if (timeElapsedHelper == null || timeElapsedHelper!!.elapsedSeconds != 0) {
                val timeElapsed = timeElapsedHelper?.elapsedSeconds ?: 0
                viewModel.reportReadTime(answerId, it, timeElapsed, entrance, path.orEmpty(), specialColumn)
            }
            timeElapsedHelper?.resetCounting()
        }
    }


    override fun onMenuItemSelected(menuItem: MenuItem) {
        when (menuItem.itemId) {
            R.id.menu_more -> {
                viewModel.answerDetail?.let { showMoreMenu(it) }
            }
            R.id.menu_question_and_answer -> {
                // The cache entry is dropped before leaving, and setupToolbar shows this menu item
                // only while that entry is present.
                HaloApp.removeCache("game_detail_come_in")
                val community = viewModel.answerDetail?.community
                MtaHelper.trackEvent("进入问答", "回答详情", community?.name + "+" + StringUtils.combineTwoStrings(viewModel.answerDetail?.content, viewModel.answerDetail?.id))
                LogUtils.logCommunityEntrance("回答详情-进入问答", community)
                DirectUtils.directToCommunity(requireContext(), community)
            }
        }
    }

    /**
     * Applies only to a visible follow button on someone else's answer. The hint fades in over 750
     * ms and is hidden after 3 s, unless the activity is gone by then.
     */
    internal fun updateFollowButtonHint() {
        if (binding.followTv.visibility == View.VISIBLE && !viewModel.answerDetail!!.me.isContentOwner) {
            binding.followHintTv.run {
                visibility = View.VISIBLE
                alpha = 0f
                animate().alpha(1f)
                        .setDuration(750)
                        .start()
            }
            AppExecutor.uiExecutor.postDelayed(Runnable {
                if (activity != null && !requireActivity().isFinishing) {
                    binding.followHintTv.visibility = View.GONE
                }
            }, 3000)
        }
    }

    /**
     * Anchored to the action view of toolbar item 2, as inflated by setupToolbar. The x offset of
     * minus the popup width minus 10 px puts the popup to the left of that item.
     */
    private fun showMoreMenu(answer: AnswerDetailEntity) {
        if (isPageActive()) {
            val view = LayoutInflater.from(context).inflate(R.layout.menu_answer_detail_more_new, null)
            val popupWindow = PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
            popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            popupWindow.isTouchable = true
            popupWindow.isFocusable = true
            popupWindow.isOutsideTouchable = true
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            val xOffset = view.measuredWidth

            val toolBarActivity = activity as ToolBarActivity
            val toolbar = toolBarActivity.menu
            val menuItem = toolbar.getItem(2)
            popupWindow.showAsDropDown(menuItem.actionView, -xOffset - 10, 10)

            val container = view.findViewById<LinearLayout>(R.id.container)
            // Home is always listed. Complain appears for other people's answers. Moderators get
            // highlight and fold. The author gets the comment toggle. Moderators and the author
            // get delete. Example: a moderator viewing their own unhighlighted answer gets home, a
            // disabled highlight, fold, the comment toggle and delete, which is five items.
            val menus = arrayListOf<MenuItemEntity>()
            // 首页 menu
            menus.add(MenuItemEntity("首页", R.drawable.menu_more_home))
            // 举报 menu
            if (answer.user.id != UserManager.getInstance().userId) {//非自己
                menus.add(MenuItemEntity("投诉", R.drawable.ic_menu_gamedetail_feedback))
            }
            if (answer.me.isModerator) {
                val essenceDisableIcon = if (!answer.isHighlighted) {
                    if (answer.user.id == UserManager.getInstance().userId) {
                        // 自己的答案不能点加精
                        R.drawable.menu_more_essence_unenable
                    } else {
                        // A disable icon of 0 keeps the item enabled in createMenuItemView.
                        0
                    }
                } else {
                    // 已加精的问题，加精显示不可点击
                    R.drawable.menu_more_essence_unenable
                }
                // 加精
                menus.add(MenuItemEntity("加精", R.drawable.menu_more_essence_enable, essenceDisableIcon))
                // 折叠
                menus.add(MenuItemEntity("折叠", R.drawable.menu_more_fold))
            }
            if (answer.user.id == UserManager.getInstance().userId) {//自己的答案
                val text = if (answer.commentable) "关闭评论" else "恢复评论"
                val resId = if (answer.commentable) R.drawable.ic_close_comment else R.drawable.ic_open_comment
                menus.add(MenuItemEntity(text, resId))
            }
            // 删除 menu
            if (answer.me.isModerator || answer.user.id == UserManager.getInstance().userId) {
                menus.add(MenuItemEntity("删除", R.drawable.menu_more_delete))
            }

            menus.forEachIndexed { index, entity ->
                val menuView = createMenuItemView(index, entity)
                container.addView(menuView)
                // The listener gets the container, the popup and the answer, so it can act on the
                // item and close the popup.
                menuView.setOnClickListener(MoreItemClickListener(entity, this, container, popupWindow, answer))
            }
        }
    }

    /**
     * Owners and already highlighted answers only get a toast. A permission value of 0 words the
     * dialog as a submission for review; any other value words it as taking effect at once.
     */
    internal fun showHighlightDialog(answer: AnswerDetailEntity) {
        if (answer.me.isContentOwner) {
            showToastMessage("不能加精自己的回答")
        } else if (answer.isHighlighted) {
            showToastMessage("回答已经加精")
        } else {
            val content = if (answer.me.moderatorPermissions.highlightAnswer == 0) {
                "你的操作将提交给小编审核，确定提交吗？"
            } else {
                "你的操作将立即生效，确定提交吗？（你的管理权限为：高级）"
            }
            DialogUtils.showAlertDialog(requireContext(), "加精回答", content, "确定", "取消",
                    object : DialogUtils.ConfirmListener {
                        override fun onConfirm() {
                            viewModel.highlightAnswer(answerId)
                        }
                    }, null)
        }
    }

    /**
     * 显示折叠回答对话框
     */
    internal fun showFoldDialog(answer: AnswerDetailEntity) {
        // Comparing with true also treats a null fold as not folded.
        if (answer.fold == true) {
            Utils.toast(requireContext(), "回答已经折叠")
        } else {
            val content = if (answer.me.moderatorPermissions.foldAnswer == 0) {
                "你的操作将提交给小编审核，确定提交吗？"
            } else {
                "你的操作将立即生效，确定提交吗？（你的管理权限为：高级）"
            }
            DialogUtils.showAlertDialog(requireContext(), "折叠回答", content, "确定", "取消",
                    object : DialogUtils.ConfirmListener {
                        override fun onConfirm() {
                            viewModel.foldAnswer(answerId)
                        }
                    }, null)
        }

    }

    /**
     * A non-zero disableIcon shows that icon with grey text and disables the row. Every row after
     * the first gets a 1 dp top margin.
     */
    private fun createMenuItemView(index: Int, entity: MenuItemEntity): View {
        val itemView = LayoutInflater.from(requireContext()).inflate(R.layout.item_detail_more_menu, null, false)
        val iconIv = itemView.findViewById<ImageView>(R.id.iconIv)
        val nameTv = itemView.findViewById<TextView>(R.id.actionNameTv)

        val icon = if (entity.disableIcon > 0) entity.disableIcon else entity.normalIcon
        iconIv.setImageDrawable(ContextCompat.getDrawable(requireContext(), icon))
        nameTv.setTextColor(ContextCompat.getColor(requireContext(), if (entity.disableIcon > 0) R.color.text_999999 else R.color.text_333333))
        itemView.isEnabled = entity.disableIcon == 0
        nameTv.text = entity.text

        if (index > 0) {
            val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParams.topMargin = 1f.dip2px()
            itemView.layoutParams = layoutParams
        }

        return itemView
    }

    @OnClick(R.id.questionsdetail_item_pic1, R.id.questionsdetail_item_pic2, R.id.questionsdetail_item_pic3,
            R.id.follow_tv, R.id.reuse_no_connection, R.id.title_tv, R.id.container_like, R.id.container_dislike,
            R.id.iv_collect, R.id.tv_collect, R.id.iv_comment, R.id.tv_comment_count,
            R.id.iv_share, R.id.tv_share, R.id.user_icon_iv, R.id.status_tv, R.id.answer_count_container)
    /**
     * status_tv is handled apart from the other views, and it acts according to answerStatus.
     */
    override fun onClick(view: View) {
        if (view.id == R.id.status_tv) {
            viewModel.answerDetail?.let {
                when (answerStatus) {
                    1 -> openEditPage(it)
                    // Status 2 opens the viewer's own answer with request 100, so that an edit
                    // made there comes back here.
                    2 -> startActivityForResult(AnswerDetailActivity.getIntent(context, viewModel.answerDetail!!.me.myAnswerId, entrance, "答案详情"), 100)
                    3 -> {
                        ifLogin("回答详情-[我来回答]") {
                            checkPublishPermission {
                                val question = viewModel.answerDetail!!.question
                                startActivityForResult(AnswerEditActivity.createNewPageIntent(requireContext(), question, true, question.communityName), 101)
                            }
                        }
                    }
                    4 -> {
                        ifLogin("回答详情-[继续回答]") {
                            checkPublishPermission {
                                val question = viewModel.answerDetail!!.question
                                startActivityForResult(AnswerEditActivity.createNewPageIntent(requireContext(), question, true, question.communityName), 101)
                            }
                        }
                    }
                }
            }
        } else {

            // With a video in slot 1, slots 2 and 3 hold images 0 and 1 instead of 1 and 2.
            val hasVideo = viewModel.answerDetail?.question?.videos?.isNotEmpty() ?: false
            when (view.id) {
                R.id.reuse_no_connection -> {
                    mNoConn.visibility = View.GONE
                    skeletonScreen?.show()
                    viewModel.getAnswerDetail(answerId, entrance)
                }
                R.id.follow_tv -> {
                    ifLogin("回答详情-[关注]用户") {
                        // Acts only while the button still shows the follow label. After
                        // following, the text changes, so further taps do nothing.
                        if (binding.followTv.text == "关注") {
                            viewModel.follow(viewModel.answerDetail!!.user.id!!)
                        }
                    }
                }
                // A passed video opens the video page. A pending video shows the under-review
                // toast. A failed video shows the failure toast only to the owner or a moderator;
                // anyone else gets the under-review toast, matching the "pending" badge that
                // bindQuestion shows them. Other statuses show nothing.
                R.id.questionsdetail_item_pic1 -> {
                    val question = viewModel.answerDetail?.question!!
                    if (!question.videos.isNullOrEmpty()) {
                        val item = question.videos!![0]
                        when {
                            item.status == "pass" -> {
                                DirectUtils.directToVideoDetail(requireContext(), item.id, VideoDetailContainerViewModel.Location.SINGLE_VIDEO.value,
                                        entrance = "回答详情")
                            }
                            item.status != "pending" && (question.me.isContentOwner || question.me.isModerator || item.status != "fail") -> {
                                when (item.status) {
                                    "fail" -> showToastMessage("视频审核未通过")
                                }
                            }
                            else -> {
                                showToastMessage("视频正在审核中")
                            }
                        }
                    } else {
                        showImagePreview(view, 0)
                    }
                }
                R.id.questionsdetail_item_pic2 -> {
                    showImagePreview(view, if (hasVideo) 0 else 1)
                }
                R.id.questionsdetail_item_pic3 -> {
                    showImagePreview(view, if (hasVideo) 1 else 2)
                }
                // Collects or uncollects depending on the current favourite flag.
                R.id.iv_collect, R.id.tv_collect -> {
                    ifLogin("回答详情-收藏") {
                        if (!viewModel.answerDetail!!.me.isAnswerFavorite) {
                            viewModel.collectAnswer(answerId)
                        } else {
                            viewModel.cancelCollectAnswer(answerId)
                        }
                    }
                }
                R.id.iv_comment, R.id.tv_comment_count -> {
                    viewModel.answerDetail?.let {
                        if (it.commentable) {
                            DataUtils.trackEvent(context, "详情页面", "答案评论详情", ellipsize(it.content, 30))

                            // A count of 0 tells the comment page it opens empty.
                            openCommentPage(it.commentCount == 0)
                        } else {
                            showToastMessage("作者已关闭评论")
                        }
                    }
                }
                R.id.iv_share, R.id.tv_share -> share()
                R.id.container_like -> {
                    // Taps within 1000 ms of the last one are dropped. Voting again on an already
                    // voted answer cancels the vote.
                    debounceClick(R.id.container_like, 1000) {
                        ifLogin("回答详情-赞同") {
                            val answer = viewModel.answerDetail
                            if (answer != null && !answer.me.isAnswerVoted) {
                                viewModel.voteAnswer(answerId)
                                if ("(启动弹窗)" == entrance) {
                                    LogUtils.logStartupDialogVote()
                                }
                                DataUtils.trackEvent(context, "答案点赞量_社区加位置", viewModel.answerDetail?.community?.name, path)
                            } else {
                                viewModel.cancelVoteAnswer(answerId)
                            }
                        }
                    }
                }
                R.id.container_dislike -> {
                    debounceClick(R.id.container_like, 1000) {
                        ifLogin("回答详情-反对") {
                            if (viewModel.answerDetail!!.me.isAnswerOpposed) {
                                viewModel.cancelOpposeAnswer(answerId)
                            } else {
                                viewModel.opposeAnswer(answerId)
                            }
                        }
                    }
                }
                R.id.title_tv -> {
                    val intent = QuestionsDetailActivity.createIntent(context,
                            viewModel.answerDetail?.question?.id,
                            entrance,
                            "回答详情")
                    // Uses request 102, so edits of the question made there are copied back in
                    // onActivityResult.
                    SyncDataBetweenPageHelper.startActivityForResult(this, intent, 102, 0)
                }
                R.id.user_icon_iv -> DirectUtils.directToHomeActivity(requireContext(), viewModel.answerDetail!!.user.id, entrance, "回答详情")
                // Opens the question page without waiting for a result.
                R.id.answer_count_container ->  {
                    if (viewModel.answerDetail != null) {
                        startActivity(QuestionsDetailActivity.createIntent(context, viewModel.answerDetail!!.question.id, entrance, "回答详情"))
                    }
                }
            }
        }
    }

    /**
     * The cover is the first collected body image, or the logo string when the body has none. The
     * summary is the editor's text, or a default text when that is empty. The link format depends
     * on isPublishEnv, and the non-publish format also includes the question id.
     */
    private fun share() {
        val coverImage = if (answerImages.size > 0) answerImages[0] else getString(R.string.share_ghzs_logo)

        val summary = binding.richEditor.getText().run {
            if (TextUtils.isEmpty(this)) getString(R.string.ask_share_default_summary) else this
        }

        viewModel.answerDetail?.let { answer ->
            val path = if (isPublishEnv())
                getString(R.string.share_answers_url, answerId)
            else
                getString(R.string.share_answers_url_dev, answer.question.id, answerId)
            ShareUtils.getInstance(context)
                    .showShareWindow(activity, view, path,
                            coverImage,
                            getString(R.string.ask_share_answers_title, answer.user.name, answer.question.title, answer.vote),
                            summary,
                            ShareUtils.ShareEntrance.answerNormal, answerId)
        }

    }

    private fun updateCollectState(collected: Boolean) {
        if (collected) {
            binding.pieceArticleBottom.tvCollect.text = "已收藏"
            binding.pieceArticleBottom.ivCollect.setImageResource(R.drawable.community_content_detail_collect_select)
            binding.pieceArticleBottom.tvCollect.setTextColor(ContextCompat.getColor(requireContext(), R.color.theme_font))
        } else {
            binding.pieceArticleBottom.tvCollect.text = "收藏"
            binding.pieceArticleBottom.ivCollect.setImageResource(R.drawable.community_content_detail_collect_unselect)
            binding.pieceArticleBottom.tvCollect.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_242529))
        }
    }

    /**
     * An index at or past the number of question images is ignored. This expects the answer, with
     * its question, to be loaded.
     */
    private fun showImagePreview(v: View, index: Int) {
        val questionImages = ArrayList<String>(viewModel.answerDetail?.question?.images!!)

        if (index < questionImages.size) {
            startActivity(ImageViewerActivity.createIntentWithView(
                    requireContext(),
                    questionImages,
                    index,
                    v,
                    "$entrance+(回答详情)"))
        }
    }

    /**
     * Started from the activity with request 8123.
     */
    private fun openCommentPage(emptyComment: Boolean) {
        requireActivity().startActivityForResult(CommentActivity.createAnswerIntent(requireContext(),
                answerId,
                viewModel.answerDetail?.commentCount ?: 0,
                emptyComment), 8123)
    }

    /**
     * Request 100 brings the edited content back through onActivityResult.
     */
    private fun openEditPage(answer: AnswerDetailEntity) {
        startActivityForResult(AnswerEditActivity.createEditIntent(requireContext(),
                answerId,
                answer.question,
                answer.content,
                answer.community.name), 100)
    }

    /**
     * Redraws the whole page from one answer: the toolbar, the content views, the author, the
     * status button, the question card, the bottom bar states, the time label, the one-time
     * comment opening and the toolbar title that follows scrolling.
     */
    internal fun bindAnswer(answer: AnswerDetailEntity) {
        setupToolbar()
        showContentViews()
        bindUser(answer.user)
        updateAnswerStatus(answer.me)
        bindQuestion(answer.question)

        updateOpposeState(answer.me.isAnswerOpposed)
        updateCollectState(answer.me.isAnswerFavorite)
        updateLikeState(answer.me.isAnswerVoted, answer.vote)
        updateCommentState(answer.commentable, answer.commentCount)

        // Equal times show a publish label; otherwise the label shows the update time.
        if (answer.publishTime == answer.updateTime) {
            binding.timeTv.text = String.format("发布于 %s", NewsUtils.getFormattedTime(answer.publishTime))
        } else {
            binding.timeTv.text = String.format("修改于 %s", NewsUtils.getFormattedTime(answer.updateTime))
        }

        // performClick goes through onClick, so the commentable check and tracking still apply.
        if (showCommentOnOpen) {
            showCommentOnOpen = false
            binding.pieceArticleBottom.ivComment.performClick()
        }

        binding.richEditor.clearFocus()
        binding.scrollView.viewTreeObserver.addOnScrollChangedListener(object : ViewTreeObserver.OnScrollChangedListener{
            override fun onScrollChanged() {
                try {
                    // Once the view has scrolled past the title container, the toolbar shows the
                    // question title cut to 10 characters plus "...". For example, a 14-character
                    // title shows its first 10 characters and "...".
                    if (binding.scrollView.scrollY > binding.titleContainer.top) {
                        val title = answer.question.title?.run {
                            if (length > 10) {
                                substring(0,10) + "..."
                            } else {
                                this
                            }
                        }
                        setToolbarTitle(title)
                    } else {
                        setToolbarTitle(getString(R.string.answer_detail_title))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    private fun showContentViews() {
        mNoConn.visibility = View.GONE
        binding.run {
            pieceArticleBottom.containerControl.visibility = View.VISIBLE
            scrollView.visibility = View.VISIBLE
        }
    }

    /**
     * Fills the card slots: offset is 1 when a video occupies slot 1. Image i goes to slot i +
     * offset, and slots past the third are not loaded. Example: a video and 4 images put image 0
     * in slot 2 and image 1 in slot 3, and the label reads "+2" because 4 + 1 - 3 = 2. Two images
     * without a video fill slots 1 and 2, with no overlay.
     */
    private fun bindQuestion(question: Questions) {
        val noVideo = if (!question.videos.isNullOrEmpty()) 0 else 1
        val video = if (noVideo == 0) question.videos!![0] else null
        val offset = if (video != null) 1 else 0
        mVideoPlay.visibleIf(video != null)
        mVideoStatus.visibleIf(video != null && video.status != "pass")
        mVideoDuration.visibleIf(video?.status == "pass")
        if (video?.status == "pass") {
            mVideoDuration.background = DrawableView.getOvalDrawable(R.color.video_duration_bg, 999f)
            mVideoDuration.text = video?.duration
        } else {
            // Viewers who are neither owner nor moderator see a failed video as pending.
            VideoVerifyItemViewHolder.applyStatus(mVideoStatus,
                    if (!question.me.isContentOwner &&
                            !question.me.isModerator &&
                            video?.status == "fail") "pending"
                    else video?.status.orEmpty())
        }
        video?.let {
            if (it.status == "pass") {
                ImageUtils.loadImage(mPic1, it.poster)
            } else {
                mPic1.setImageResource(R.drawable.community_video_default_poster)
            }
        }

        val questionImages = question.images
        for (i in 0 until questionImages.size) {
            val position = i + offset
            val imageIndex = position - offset
            if (questionImages.size > imageIndex) {
                when (position) {
                    0 -> ImageUtils.loadImage(mPic1, questionImages[imageIndex])
                    1 -> ImageUtils.loadImage(mPic2, questionImages[imageIndex])
                    2 -> {
                        ImageUtils.loadImage(mPic3, questionImages[imageIndex])
                        if (questionImages.size + offset > 3) {
                            mPic3Mask.visibility = View.VISIBLE
                            mPic3Desc.visibility = View.VISIBLE
                            mPic3Desc.text = "+" + (questionImages.size + offset - 3)
                        }
                    }
                }
            }
        }
        // 图片是否显示
        mImgLl.visibility = if (questionImages.size + offset > 0) View.VISIBLE else View.GONE

        // 问题描述是否显示
        val desc = question.description
        if (desc.isNullOrEmpty()) {
            mQuestionsDescTv.visibility = View.GONE
        } else {
            // The collapsed description uses the screen width minus 40 dp and shows 3 lines.
            val maxWidth = resources.displayMetrics.widthPixels - 40f.dip2px()
            mQuestionsDescTv.run {
                initWidth(maxWidth)
                maxLines = 3
                setOriginalText(question.description)
            }
            mQuestionsDescTv.visibility = View.VISIBLE
        }

        binding.answerCountTv.text = String.format("查看全部%d个回答", question.answerCount)
        // The question card is shown only above the first answer of the list, or when there is no
        // list.
        mQuestionContent.visibility = if (containerViewModel.answerIdList.isEmpty() || answerId == containerViewModel.answerIdList.first()) View.VISIBLE else View.GONE
    }

    private fun bindUser(user: UserEntity) {
        binding.usernameTv.text = user.name
        binding.userIconIv.display(user.border, user.icon, user.auth?.icon)

        if (user.badge != null) {
            binding.sdvUserBadge.visibility = View.VISIBLE
            binding.tvBadgeName.visibility = View.VISIBLE
            ImageUtils.loadImage(binding.sdvUserBadge, user.badge?.icon)
            binding.tvBadgeName.text = user.badge?.name
        } else {
            binding.sdvUserBadge.visibility = View.GONE
            binding.tvBadgeName.visibility = View.GONE
        }

        // Tapping the badge shows a dialog; confirming it opens the author's badge wall. Tapping
        // the badge name forwards to the same handler.
        binding.sdvUserBadge.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                DialogUtils.showBadgeDialog(requireContext(), user.badge, object : DialogUtils.ConfirmListener {
                    override fun onConfirm() {
                        MtaHelper.trackEvent("进入徽章墙_用户记录", "回答详情", user.name + "（" + user.id + "）")
                        MtaHelper.trackEvent("徽章中心", "进入徽章中心", "回答详情")
                        DirectUtils.directToBadgeWall(requireContext(), user.id, user.name, user.icon)
                    }
                })
            }
        })

        binding.tvBadgeName.setOnClickListener(View.OnClickListener { binding.sdvUserBadge.performClick() })

    }

    private fun setupToolbar() {
        // Skipped while the page is not active. Otherwise the menu is cleared and inflated again,
        // so each bind leaves exactly one copy of this page's menu.
        if (isPageActive()) {
            (requireActivity() as ToolBarActivity).clearMenu()
            setToolbarMenu(R.menu.menu_answer_detail)
            val itemMenu = findToolbarMenuItem(R.id.menu_question_and_answer)
            // The question-and-answer entry is visible only while the cache holds the entry that
            // onMenuItemSelected removes.
            itemMenu.isVisible = HaloApp.getOrRemoveCache("game_detail_come_in", false) != null
        }
    }

    internal fun isPageActive(): Boolean {
        return isResumed && userVisible
    }

    /**
     * After the answer is drawn: the page-turn hints and the follow hint depend on the loaded
     * answer.
     */
    internal fun onAnswerRendered() {
        // Runs again now that answerIdList may hold this answer's neighbours.
        setupRefreshListeners()
        updateFollowButtonHint()
    }

    // true while a vote request of this page is waiting for its result
    private var voteRequesting = false

    internal fun updateVoteFlag(requesting: Boolean) {
        voteRequesting = requesting
    }

    /**
     * After a follow, the button shows the followed label in grey, fades out over 500 ms after 2 s
     * and is then hidden; the context checks skip this once the fragment is detached. An already
     * hidden button is left alone. Otherwise the button is shown in its follow look.
     */
    private fun updateFollowButton(isFollowed: Boolean) {
        // 点击关注后，执行动画
        if (isFollowed) {
            if (binding.followTv.visibility == View.GONE) {
                return
            }
            DrawableView.setTextDrawable(binding.followTv, null, "已关注")
            binding.followTv.setTextColor(R.color.text_999999.toColor())
            binding.followTv.postDelayed(Runnable {
                context ?: return@Runnable
                binding.followTv.animate().alpha(0f)
                        .setInterpolator(LinearInterpolator())
                        .doOnEnd {
                            context?.let {
                                binding.followTv.visibility = View.GONE
                            }
                        }
                        .setDuration(500)
                        .start()
            }, 2000)
        } else {
            binding.followTv.visibility = View.VISIBLE
            binding.followTv.setBackground(DrawableView.getOvalDrawable(R.color.text_F5F5F5, 2f))
            binding.followTv.setTextColor(R.color.theme_font.toColor())
            DrawableView.setTextDrawable(binding.followTv, R.drawable.answer_detail_follow_icon, getStringRes(R.string.concern))
        }
    }

    internal fun updateLikeState(isVoted: Boolean, vote: Int) {
        // The count is formatted through NumberUtils whether or not the viewer voted.
        binding.pieceArticleBottom.tvLike.text = "赞同 ${NumberUtils.formatCount(vote)}"

        if (isVoted) {
            binding.pieceArticleBottom.ivLike.setImageResource(R.drawable.community_content_detail_vote_select)
            binding.pieceArticleBottom.tvLike.setTextColor(ContextCompat.getColor(requireContext(), R.color.theme_font))
        } else {
            binding.pieceArticleBottom.ivLike.setImageResource(R.drawable.community_content_detail_vote_unselect)
            binding.pieceArticleBottom.tvLike.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_242529))
        }
    }

    private fun updateOpposeState(isOppose: Boolean) {
        if (isOppose) {
            binding.pieceArticleBottom.ivDislike.setImageResource(R.drawable.community_content_detail_oppose_select)
        } else {
            binding.pieceArticleBottom.ivDislike.setImageResource(R.drawable.community_content_detail_oppose_unselect)
        }
    }

    /**
     * The flag is stored before the dialog is shown, so the hint appears at most once. The dialog
     * cannot be cancelled and only closes through its OK button.
     */
    private fun showDragHint() {
        // 只显示一次动态引导
        if (SPUtils.getBoolean("shown_drag_hint", false))
            return
        SPUtils.setBoolean("shown_drag_hint", true)

        val dialog = Dialog(requireContext(), R.style.DialogWindowTransparent)
        dialog.setCancelable(false)
        dialog.window?.setGravity(Gravity.BOTTOM)
        dialog.show()
        @SuppressLint("InflateParams") val view = LayoutInflater.from(context).inflate(R.layout.dialog_answer_drag_hint, null)
        val tvDrag = view.findViewById<View>(R.id.tv_ok)
        tvDrag.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dialog.dismiss()
            }
        })
        dialog.setContentView(view)
    }

    interface CommentListener {
        fun setCommentText(content: String)
        fun setCommentCount(count: Int)
    }

    companion object
}

/**
 * Binding adapter of fragment_answer_detail's rich editor: shows the answer's HTML for reading,
 * with the parts still under review visible to its owner. A null answer, or one whose content is
 * already shown, leaves the editor as it is, so rebinding does not reload the page.
 */
@androidx.databinding.BindingAdapter("answerContent")
fun bindAnswerContent(view: RichEditor, answer: AnswerDetailEntity?) {
    answer ?: return
    // After onActivityResult replaces the content of an edited answer, this check fails, so the
    // editor loads the new HTML.
    if (view.currentContent == answer.content) return
    // The owner flag is set before setHtml, so the page is built with it.
    view.setContentOwner(answer.me.isContentOwner)
    view.setHtml(answer.content, true)
}
