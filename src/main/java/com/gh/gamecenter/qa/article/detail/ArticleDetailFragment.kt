/*
 * Shows one community article and its comments, driven by ArticleDetailViewModel. onCreate reads
 * the extras, builds the view model and asks it for the article. The view model's LiveData then
 * decide whether the list, the deleted notice or the no-connection view is visible, and they keep
 * the article header and the bottom bar in step. The bottom bar opens the comment editor, whose
 * result reloads the comments; it also toggles the vote and scrolls to the comment sort bar.
 * Reading time is counted only while the fragment is resumed and is reported when the view is
 * destroyed.
 */
package com.gh.gamecenter.qa.article.detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProviders
import com.ethanhua.skeleton.Skeleton
import com.gh.common.TimeElapsedHelper
import com.gh.common.util.DirectUtils
import com.gh.common.util.MtaHelper
import com.gh.common.util.NumberUtils
import com.gh.common.util.SyncDataBetweenPageHelper
import com.gh.common.util.ifLogin
import com.gh.common.util.observeNonNull
import com.gh.common.util.setDebouncedClickListener
import com.gh.gamecenter.SuggestionActivity
import com.gh.gamecenter.baselist.BaseListViewModel
import com.gh.gamecenter.baselist.ListAdapter
import com.gh.gamecenter.baselist.LoadType
import com.gh.gamecenter.entity.CommunityEntity
import com.gh.gamecenter.entity.SpecialColumn
import com.gh.gamecenter.manager.UserManager
import com.gh.gamecenter.qa.comment.CommentActivity
import com.gh.gamecenter.suggest.SuggestType
import com.fenrovio.assistant.HaloApp
import com.steam.app.R

/**
 * Article (community post) detail, hosted by ArticleDetailActivity: the article, its comments
 * with sorting, and a bottom bar to comment, vote or jump to the comments. The arguments are the
 * activity's extras (see ArticleDetailActivity.getArticleIntent).
 */
class ArticleDetailFragment : BaseArticleDetailCommentFragment() {

    // bound by ArticleDetailFragment_ViewBinding
    lateinit var mNoDataText: TextView

    /**
     * Set in onCreate before super.onCreate, because provideListAdapter and the observers both use
     * it.
     */
    private lateinit var mViewModel: ArticleDetailViewModel
    /**
     * Cached so provideListAdapter always returns the same adapter; contentViewHolder on it is the
     * article header row.
     */
    private var mAdapter: ArticleDetailAdapter? = null
    /**
     * Created after super.onCreate and read with ?. everywhere else, so an unset helper reports 0
     * seconds.
     */
    private var timeElapsedHelper: TimeElapsedHelper? = null

    /**
     * These fields are filled from the arguments in onCreate; a missing extra leaves the empty or
     * default value shown here.
     */
    private var articleId = ""
    private var community = CommunityEntity()
    private var path = ""
    private var specialColumn: SpecialColumn? = null
    /**
     * One-shot flag: it is cleared the first time the comment area is scrolled to.
     */
    private var scrollToCommentArea = false
    private var isRecommendsContents = false

    override fun getListViewModel(): BaseListViewModel {
        // ViewModelProviders returns the instance already stored for this fragment, so the factory
        // runs only once. The articleId and community.id seen on that first call fix the view
        // model's ids.
        return ViewModelProviders.of(this, ArticleDetailViewModel.Factory(HaloApp.getInstance().application, articleId, community.id))
                .get(ArticleDetailViewModel::class.java)
    }

    override fun getLayoutResId(): Int = R.layout.fragment_article_detail

    override fun provideListAdapter(): ListAdapter<*> {
        // Needs mViewModel, so it may only be called after onCreate has assigned it.
        return mAdapter ?: ArticleDetailAdapter(requireContext(), mViewModel, BaseArticleDetailCommentAdapter.AdapterType.COMMENT, entrance)
                .also { mAdapter = it }
    }

    /**
     * The ids are read before super.onCreate, which creates the view model from them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        arguments?.let {
            articleId = it.getString("communityArticleId") ?: ""
            // A missing community falls back to a new CommunityEntity, whose id is then passed to
            // the view model.
            community = it.getParcelable("communityData") ?: CommunityEntity()
            path = it.getString("path") ?: ""
            specialColumn = it.getParcelable("data")
            scrollToCommentArea = it.getBoolean("scroll_to_comment_area", false)
            isRecommendsContents = it.getBoolean("isRecommendsContents", false)
        }
        // The cast always holds, because getListViewModel only ever builds ArticleDetailViewModel.
        mViewModel = getListViewModel() as ArticleDetailViewModel

        super.onCreate(savedInstanceState)

        timeElapsedHelper = TimeElapsedHelper(this)
        // Observers are registered first, then the article is requested; the outcome arrives on
        // loadResultLiveData.
        initObserver()
        mViewModel.getArticleDetail()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 工具栏顶部留出状态栏的高度
        val toolbarContainer = view.findViewById<ConstraintLayout>(R.id.toolbarContainer)
        // The top margin follows the status bar inset on every inset pass. The insets are then
        // consumed, so they are not passed on further down the tree.
        ViewCompat.setOnApplyWindowInsetsListener(toolbarContainer) { _, insets ->
            (toolbarContainer.layoutParams as ViewGroup.MarginLayoutParams).topMargin = insets.systemWindowInsetTop
            insets.consumeSystemWindowInsets()
        }
        // The skeleton placeholder is shown without shimmer while the first load runs.
        skeletonScreen = Skeleton.bind(skeletonView)
                .shimmer(false)
                .load(R.layout.fragment_article_detail_comment_skeleton)
                .show()

        initToolbar(view)
        initBottomBar(view)
    }

    override fun onResume() {
        super.onResume()
        timeElapsedHelper?.resumeCounting()
    }

    override fun onPause() {
        super.onPause()
        timeElapsedHelper?.stopCounting()
    }

    /**
     * Reports only if the article loaded. It sends two timed events with the seconds counted so
     * far: one keyed by community name and path, the other by path and title with id.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mViewModel.articleDetail?.let {
            val seconds = timeElapsedHelper?.elapsedSeconds ?: 0
            MtaHelper.trackTimedEvent("帖子阅读量_社区加位置", seconds, it.community.name, path)
            MtaHelper.trackTimedEvent("帖子阅读量_按位置", seconds, path, "${it.title}（${it.id}）")
        }
    }

    private fun initToolbar(view: View) {
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        view.findViewById<TextView>(R.id.toolbarTitleTv).setText(R.string.qaB_article_detail_title)
        toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }
        toolbar.inflateMenu(R.menu.menu_answer_detail)
        // The menu is shared with the answer screen, so its Q&A and download items are hidden and
        // only the more item is left.
        toolbar.menu.findItem(R.id.menu_question_and_answer).isVisible = false
        toolbar.menu.findItem(R.id.menu_download).isVisible = false
        val moreItem = toolbar.menu.findItem(R.id.menu_more)
        // An item with an action view gets its taps on that view, not through the menu item
        // callback, so the listener is set on the view.
        moreItem.actionView.setOnClickListener { showMoreMenu() }
    }

    /**
     * Report (anyone but the author) or back to the post's forum.
     */
    private fun showMoreMenu() {
        // Does nothing until the article has loaded.
        val article = mViewModel.articleDetail ?: return
        val items = arrayListOf("首页")
        if (article.user.id != UserManager.getInstance().userId) {
            items.add("投诉")
        }
        // The tapped row is matched by its label, not its index, because the report item is left
        // out for the author.
        android.app.AlertDialog.Builder(requireContext())
                .setItems(items.toTypedArray()) { _, which ->
                    when (items[which]) {
                        "投诉" -> SuggestionActivity.start(requireContext(), SuggestType.normal, "report", "帖子投诉（${article.id}）：")
                        "首页" -> DirectUtils.directToCommunity(requireContext(), article.community)
                    }
                }
                .show()
    }

    private fun initBottomBar(view: View) {
        view.findViewById<TextView>(R.id.replyTv).setDebouncedClickListener {
            // Login is required first; the tag names the place the login was started from.
            ifLogin("帖子详情-评论") {
                MtaHelper.trackEvent("帖子详情", "底部", "输入框")
                openCommentEditor()
            }
        }
        view.findViewById<View>(R.id.bottomLikeContainer).setDebouncedClickListener {
            ifLogin("帖子详情-赞同") {
                // If the article has not loaded yet the tap is ignored.
                val article = mViewModel.articleDetail ?: return@ifLogin
                // Toggles on the current vote state; the bar is redrawn only once likeLiveData
                // fires after the server answers.
                if (article.me.isCommunityArticleVote) mViewModel.cancelLike() else mViewModel.like()
            }
        }
        // Scrolling needs no login and is not debounced.
        view.findViewById<View>(R.id.bottomCommentContainer).setOnClickListener {
            scrollToComments()
        }
    }

    private fun openCommentEditor() {
        // No editor opens before the article has loaded. The community id comes from the article,
        // or from the extras when the article's id is empty.
        val article = mViewModel.articleDetail ?: return
        // The new comment comes back with request 8123; the comment list is then reloaded.
        startActivityForResult(CommentActivity.createArticleIntent(requireContext(), articleId,
                mViewModel.position, true, article.community.id.ifEmpty { community.id }, null, true), 8123)
    }

    /**
     * Brings the comments' sort bar (row 1, under the article) to the top of the list.
     */
    private fun scrollToComments() {
        // The row whose commentFilter is true is the sort bar. If there is no adapter or no such
        // row yet, position is -1 and nothing scrolls.
        val position = mAdapter?.data?.indexOfFirst { it.commentFilter == true } ?: -1
        if (position >= 0) {
            // An offset of 0 puts the sort bar at the very top of the list.
            layoutManager.scrollToPositionWithOffset(position, 0)
        }
    }

    private fun initObserver() {
        mViewModel.loadResultLiveData.observeNonNull(this) {
            // Looked up on each result. Before the view exists these are null and the ?. calls
            // skip them.
            val bottomContainer = view?.findViewById<View>(R.id.bottomContainer)
            val bottomShadow = view?.findViewById<View>(R.id.bottomShadowView)
            when (it) {
                BaseArticleDetailCommentViewModel.LoadResult.SUCCESS -> {
                    mReuseNoConn?.visibility = View.GONE
                    mReuseNoData?.visibility = View.GONE
                    bottomContainer?.visibility = View.VISIBLE
                    bottomShadow?.visibility = View.VISIBLE
                    // The comment count on the bar is already set here, because position is
                    // assigned before SUCCESS is posted.
                    updateBottomBar()
                }
                // Posted when the article request failed with HTTP 404.
                BaseArticleDetailCommentViewModel.LoadResult.DELETED -> {
                    setLoadingVisible(false)
                    mListRv.visibility = View.GONE
                    mReuseNoConn?.visibility = View.GONE
                    mReuseNoData?.visibility = View.VISIBLE
                    mNoDataText.setText(R.string.content_delete_hint)
                    bottomContainer?.visibility = View.GONE
                    bottomShadow?.visibility = View.GONE
                    showToast(R.string.content_delete_toast)
                    // A recommended post that is gone is reported back, so the list can drop it.
                    if (isRecommendsContents) {
                        requireActivity().setResult(Activity.RESULT_OK, Intent().putExtra("articleId", articleId))
                    }
                }
                else -> {
                    setLoadingVisible(false)
                    mListRv.visibility = View.GONE
                    mReuseNoData?.visibility = View.GONE
                    mReuseNoConn?.visibility = View.VISIBLE
                    bottomContainer?.visibility = View.GONE
                    bottomShadow?.visibility = View.GONE
                    mReuseNoConn?.setOnClickListener {
                        mReuseNoConn?.visibility = View.GONE
                        setLoadingVisible(true)
                        // Retry reloads the article; the comments reload only after that succeeds.
                        mViewModel.getArticleDetail()
                    }
                }
            }
        }

        // Fires after a vote, after a vote is withdrawn, and when opposing removed a vote. The
        // header and the bar are redrawn from articleDetail, not from the posted value.
        mViewModel.likeLiveData.observeNonNull(this) {
            mViewModel.articleDetail?.let { article ->
                mAdapter?.contentViewHolder?.updateLikeState(article.me.isCommunityArticleVote, article.count.vote)
                mAdapter?.contentViewHolder?.updateDislikeState(article.me.isCommunityArticleOppose)
            }
            updateBottomBar()
        }

        mViewModel.dislikeLiveData.observeNonNull(this) {
            mAdapter?.contentViewHolder?.updateDislikeState(it)
        }

        mViewModel.starLiveData.observeNonNull(this) {
            mAdapter?.contentViewHolder?.updateStarState(it)
        }

        // Posted after a follow, and each time the article content has been laid out.
        mViewModel.followLiveData.observeNonNull(this) {
            // Only ever switches the button to the followed state; nothing here switches it back.
            if (mViewModel.articleDetail?.me?.isFollower == true) {
                mAdapter?.contentViewHolder?.updateFollowBtn(true)
            }
            if (scrollToCommentArea) {
                scrollToCommentArea = false
                // Posted to the list's queue so the scroll runs after the current layout, when the
                // sort-bar row can exist.
                mListRv.post { scrollToComments() }
            }
        }
    }

    private fun updateBottomBar() {
        // Nothing happens before the article has loaded or once the view is gone.
        val article = mViewModel.articleDetail ?: return
        val root = view ?: return
        val voted = article.me.isCommunityArticleVote
        root.findViewById<ImageView>(R.id.bottomLikeIv).setImageResource(
                if (voted) R.drawable.ic_article_detail_liked else R.drawable.ic_article_detail_like)
        root.findViewById<TextView>(R.id.bottomLikeTv).apply {
            // 0 votes shows the plain label; any other count goes through NumberUtils.formatCount.
            // The colour follows the reader's vote.
            text = if (article.count.vote == 0) getString(R.string.qaB_article_vote) else NumberUtils.formatCount(article.count.vote)
            setTextColor(ContextCompat.getColor(requireContext(), if (voted) R.color.theme_font else R.color.text_666666))
        }
        root.findViewById<TextView>(R.id.bottomCommentTv).text =
                if (mViewModel.position == 0) getString(R.string.qaB_article_comment) else NumberUtils.formatCount(mViewModel.position)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 8123 is the request code used by openCommentEditor.
        if (requestCode == 8123 && resultCode == Activity.RESULT_OK) {
            val count = data?.getIntExtra("comment_count", 0) ?: 0
            // A missing count reads as 0 and leaves the counts as they were. The comments still
            // refresh below.
            if (count != 0) {
                mViewModel.position = count
                mViewModel.articleDetail?.count?.comment = count
                updateBottomBar()
            }
            mViewModel.load(LoadType.REFRESH)
        }
    }

    override fun onBackPressed(): Boolean {
        // Changed vote/favourite state is handed back to the page the post was opened from.
        return SyncDataBetweenPageHelper.setResultAndFinish(requireActivity(), mViewModel.articleDetail)
    }
}
