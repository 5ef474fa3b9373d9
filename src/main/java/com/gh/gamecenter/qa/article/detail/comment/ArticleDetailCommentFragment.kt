/*
 * Shows one article comment and its replies as a sub-comment list, with its own toolbar and a
 * bottom reply box. The view model is built in onCreate from the fragment arguments; once the view
 * exists, the view, toolbar and load-result observer are wired in that order. Each load result
 * decides which of the list, the no-connection view and the no-data view is shown. Replies are
 * written in a separate editor activity, and its result triggers a refresh here. Deleting the
 * comment posts an event and finishes the host activity.
 */
package com.gh.gamecenter.qa.article.detail.comment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProviders

import com.ethanhua.skeleton.Skeleton
import com.gh.common.util.CommentHelper
import com.gh.common.util.DialogUtils
import com.gh.common.util.MtaHelper
import com.gh.common.util.setDebouncedClickListener
import com.gh.common.util.dip2px
import com.gh.common.util.observeNonNull
import com.gh.common.util.setRoundedColorBackground
import com.gh.gamecenter.R
import com.gh.gamecenter.baselist.BaseListViewModel
import com.gh.gamecenter.baselist.ListAdapter
import com.gh.gamecenter.baselist.LoadType
import com.gh.gamecenter.entity.CommentEntity
import com.gh.gamecenter.eventbus.EBDeleteCommentDetail
import com.gh.gamecenter.manager.UserManager
import com.gh.gamecenter.qa.article.detail.BaseArticleDetailCommentAdapter
import com.gh.gamecenter.qa.article.detail.BaseArticleDetailCommentFragment
import com.gh.gamecenter.qa.article.detail.BaseArticleDetailCommentViewModel
import com.gh.gamecenter.qa.comment.CommentActivity
import com.gh.gamecenter.qa.comment.OnCommentOptionClickListener
import com.fenrovio.assistant.HaloApp

import org.greenrobot.eventbus.EventBus

class ArticleDetailCommentFragment : BaseArticleDetailCommentFragment() {

    /**
     * Cached so that repeated provideListAdapter calls return the same adapter instead of building
     * a new one.
     */
    private var commentAdapter: ArticleDetailCommentAdapter? = null

    private lateinit var mViewModel: ArticleDetailCommentViewModel

    override fun getListViewModel(): BaseListViewModel {
        // ViewModelProviders keeps one instance per fragment and class, so this returns the same
        // object held in mViewModel.
        return createCommentViewModel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so that any base-class step reaching provideListAdapter finds
        // mViewModel initialized; reading the lateinit earlier would throw.
        mViewModel = createCommentViewModel()
        super.onCreate(savedInstanceState)
        mViewModel.prepare()
        // Falls back to -1 only when arguments is null; with arguments present but no "position"
        // key, getInt yields 0.
        mViewModel.initFloor(arguments?.getInt("position") ?: -1)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initToolbar()
        initObserver()
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_article_detail_comment
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Null when the editor returned no data; 0 when the extra is absent. Both cases skip the
        // refresh below.
        val commentCount = data?.getIntExtra("comment_count", 0)
        if (commentCount != null && commentCount != 0) {
            // Example: the editor returns comment_count 5, so the comment's reply count and
            // position both become 5, visible rows are redrawn, and the list reloads from the
            // start.
            mViewModel.getComment()?.reply = commentCount
            mViewModel.position = commentCount
            notifyVisibleItem()
            mViewModel.load(LoadType.REFRESH)
        }
    }

    override fun provideListAdapter(): ListAdapter<*> {
        if (commentAdapter != null) {
            return commentAdapter!!
        }
        // Built lazily on the first call, because it needs requireContext() and the
        // already-created mViewModel.
        commentAdapter = ArticleDetailCommentAdapter(
            requireContext(),
            mViewModel,
            BaseArticleDetailCommentAdapter.AdapterType.SUB_COMMENT,
            entrance,
            {
                // Replying to one's own comment is blocked by comparing the logged-in user id with
                // the author id.
                if (UserManager.getInstance().userId == it.user?.id) {
                    showToastMessage("不能回复自己")
                } else {
                    openCommentEditor(it)
                }
            })
        return commentAdapter!!
    }

    protected fun createCommentViewModel(): ArticleDetailCommentViewModel {
        val app = HaloApp.getInstance().application
        // Missing arguments become empty strings. The factory only runs when this fragment has no
        // view model of this class yet.
        val communityArticleId = arguments?.getString("communityArticleId") ?: ""
        val communityId = arguments?.getString("community_id") ?: ""
        val commentId = arguments?.getString("articleCommentId") ?: ""
        return ViewModelProviders.of(this, ArticleDetailCommentViewModel.Factory(app, communityArticleId, communityId, commentId)).get(ArticleDetailCommentViewModel::class.java)
    }

    private fun initView() {
        // 工具栏顶部留出状态栏的高度
        ViewCompat.setOnApplyWindowInsetsListener(requireView().findViewById<ConstraintLayout>(R.id.toolbarContainer)) { _, insets ->
            val layoutParams = requireView().findViewById<ConstraintLayout>(R.id.toolbarContainer).layoutParams as ViewGroup.MarginLayoutParams
            // Pushes the toolbar below the status bar; consuming the insets stops child views from
            // applying the same offset again.
            layoutParams.topMargin = insets.systemWindowInsetTop
            insets.consumeSystemWindowInsets()
        }
        // The placeholder layout is shown without shimmer while the comment loads.
        skeletonScreen = Skeleton.bind(skeletonView)
            .shimmer(false)
            .load(R.layout.fragment_article_detail_comment_skeleton)
            .show()

        // Only the reply box stays in the bottom bar; the like and comment containers are hidden
        // for this screen.
        requireView().findViewById<LinearLayout>(R.id.bottomLikeContainer).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.bottomCommentContainer).visibility = View.GONE
        val params = requireView().findViewById<TextView>(R.id.replyTv)
            .layoutParams as ConstraintLayout.LayoutParams
        // 20 dp is converted to pixels for the reply box's right margin.
        params.rightMargin = 20f.dip2px()
        requireView().findViewById<TextView>(R.id.replyTv).layoutParams = params
        requireView().findViewById<TextView>(R.id.replyTv)
            .setRoundedColorBackground(R.color.text_F0F0F0, 19f)
        requireView().findViewById<TextView>(R.id.replyTv)
            .setDebouncedClickListener {
                // Before a successful load getComment() can be null, and then the click does
                // nothing.
                mViewModel.getComment()?.let { comment ->
                    openCommentEditor(comment)
                }
            }
    }
    
    private fun initToolbar() {
        requireView().findViewById<Toolbar>(R.id.toolbar)
            .inflateMenu(R.menu.menu_answer_detail)
        requireView().findViewById<Toolbar>(R.id.toolbar)
            .setNavigationOnClickListener {
                onBackPressed()
            }
        
        requireView().findViewById<Toolbar>(R.id.toolbar)
            .menu
            .findItem(R.id.menu_more)
            .setOnMenuItemClickListener {
                // The dialog opens only once the comment has loaded; returning true marks the menu
                // click as handled.
                mViewModel.getComment()?.let { comment ->
                    showMoreItemDialog(comment, mViewModel.articleId, mViewModel.communityId)
                }
                true
            }
        // The question-and-answer item from the shared menu does not apply here.
        requireView().findViewById<Toolbar>(R.id.toolbar)
            .menu.findItem(R.id.menu_question_and_answer).isVisible = false
    }
    
    private fun showMoreItemDialog(comment: CommentEntity, articleId: String, communityId: String) {
        // Guards the requireView and requireContext calls below, which throw when the fragment is
        // detached.
        if (!isAdded) {
            return
        }
        // The options popup is anchored to the action view of menu item index 2, so it depends on
        // the item order in menu_answer_detail.
        CommentHelper.showCommentOptions(requireView().findViewById<Toolbar>(R.id.toolbar).menu
            .getItem(2).actionView,
            comment,
            false,
            articleId,
            communityId,
            false,
            false,
            object : OnCommentOptionClickListener {
                override fun onCommentOptionClick(commentEntity: CommentEntity, option: String) {
                    // Only the delete option is handled; any other option string is ignored.
                    when (option) {
                        "删除评论" -> {
                            DialogUtils.showCancelListenerDialog(
                                requireContext(),
                                "提示",
                                "删除评论后，评论下所有的回复都将被删除",
                                "取消",
                                "删除",
                                null,
                                object : DialogUtils.ConfirmListener {
                                    override fun onConfirm() {
                                        // A null id is passed as an empty string. On success the
                                        // event lets other screens remove the comment, then this
                                        // screen closes.
                                        mViewModel.hideComment(commentEntity.id ?: "") {
                                            EventBus.getDefault().post(EBDeleteCommentDetail(commentEntity.id))
                                            requireActivity().finish()
                                        }
                                    }
                                }
                            )
                        }
                    }
                }
            })
    }
    
    override fun onBackPressed(): Boolean {
        // Finishes the host activity first, then returns whatever the base class reports.
        requireActivity().finish()
        return super.onBackPressed()
    }

    override fun onHidden() {
        // Clears the loading indicator before the base class handles hiding.
        setLoadingVisible(false)
        super.onHidden()
    }
    
    private fun initObserver() {
        mViewModel.loadResultLiveData.observeNonNull(this) {
            when (it) {
                BaseArticleDetailCommentViewModel.LoadResult.SUCCESS -> {
                    mReuseNoConn?.visibility = View.GONE
                    mListLoading?.visibility = View.GONE
                    // 回复弹窗
                    if (arguments?.getBoolean("show_key_board_if_needed") == true){
                        requireView().findViewById<TextView>(R.id.replyTv).performClick()
                    }
                    requireView().findViewById<TextView>(R.id.replyTv).text =
                        "回复：${mViewModel.getComment()?.user?.name}"
                }
                else -> {
                    // For a deleted comment, the no-data view replaces the list and every toolbar
                    // item is hidden, so no options act on removed content.
                    if (it == BaseArticleDetailCommentViewModel.LoadResult.DELETED) {
                        mReuseNoConn?.visibility = View.GONE
                        mReuseNoData?.visibility = View.VISIBLE
                        showToast(R.string.content_delete_toast)

                        requireView().findViewById<Toolbar>(R.id.toolbar).let {
                            val menu = it.menu ?: return@let
                            (0 until menu.size()).forEach { index ->
                                menu.getItem(index).isVisible = false
                            }
                        }
                    } else {
                        // Any other failure shows the no-connection view; tapping it runs
                        // prepare() again and shows the loading indicator.
                        mReuseNoConn?.visibility = View.VISIBLE
                        mReuseNoData?.visibility = View.GONE
                        mReuseNoConn?.setOnClickListener {
                            mViewModel.prepare()
                            mReuseNoConn?.visibility = View.GONE
                            setLoadingVisible(true)
                        }
                    }
                    // Both failure paths hide the bottom reply bar and its shadow, so no reply can
                    // be started.
                    mListLoading?.visibility = View.GONE
                    requireView().findViewById<ConstraintLayout>(R.id.bottomContainer).visibility = View.GONE
                    requireView().findViewById<View>(R.id.bottomShadowView).visibility = View.GONE
                    setLoadingVisible(false)
                }
            }
        }
    }

    private fun openCommentEditor(comment: CommentEntity) {
        MtaHelper.trackEvent("帖子详情", "全部评论", "输入框")
        // The editor gets the current comment's reply count. Its result returns to
        // onActivityResult, which does not check request code 8123.
        startActivityForResult(CommentActivity.createArticleReplyIntent(requireContext(), mViewModel.articleId, mViewModel.getComment()?.reply, true, mViewModel.communityId, comment, true), 8123)
    }

}
