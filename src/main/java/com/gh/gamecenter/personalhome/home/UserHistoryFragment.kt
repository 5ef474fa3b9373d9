/*
 * Shows a user's history as a list in one of two scenes, either game comments or
 * question-and-answer content, and opens the matching detail page when an item is tapped.
 * Arguments set in newInstance are read in onCreate, and userId and scene then feed the view model
 * factory. The same scene picks the adapter's tap target and the filter bar's label and
 * visibility. In the question-and-answer scene, the filter popup writes a new type into the view
 * model, and later list states rebuild the hint from it. Results from the detail pages either
 * patch the tapped item in place or trigger a full refresh.
 */
package com.gh.gamecenter.personalhome.home

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.gh.common.util.DisplayUtils
import com.gh.common.util.HtmlUtils
import com.gh.common.util.MtaHelper
import com.gh.common.util.SyncDataBetweenPageHelper
import com.gh.common.util.visibleIf
import com.gh.common.util.showAtAnchor
import com.gh.common.view.BugFixedPopupWindow
import com.gh.common.view.VerticalItemDecoration
import com.gh.gamecenter.baselist.ListAdapter
import com.gh.gamecenter.baselist.ListFragment
import com.gh.gamecenter.entity.PersonalEntity.Count
import com.gh.gamecenter.entity.PersonalHistoryEntity
import com.gh.gamecenter.entity.RatingComment
import com.gh.gamecenter.gamedetail.rating.RatingReplyActivity
import com.gh.gamecenter.personalhome.home.UserHistoryViewModel.SCENE
import com.gh.gamecenter.personalhome.home.UserHistoryViewModel.TYPE
import com.gh.gamecenter.qa.answer.detail.AnswerDetailActivity
import com.gh.gamecenter.qa.article.detail.ArticleDetailActivity
import com.gh.gamecenter.qa.entity.AnswerDetailEntity
import com.gh.gamecenter.qa.entity.ArticleDetailEntity
import com.gh.gamecenter.qa.entity.QuestionsDetailEntity
import com.gh.gamecenter.qa.questions.detail.QuestionsDetailActivity
import com.fenrovio.assistant.HaloApp
import com.steam.app.R

class UserHistoryFragment : ListFragment<PersonalHistoryEntity, UserHistoryViewModel>() {
    private lateinit var viewModel: UserHistoryViewModel
    private lateinit var adapter: UserHistoryAdapter

    private var userId = ""
    /**
     * Counts shown in the filter hint; it stays at its default when no "count" parcel is passed.
     */
    private var count = Count()
    private var scene = SCENE.COMMENT

    companion object {
        fun newInstance(userId: String, scene: SCENE, count: Count) =
            UserHistoryFragment().apply {
                // The keys used here must match the ones read back in onCreate.
                withArguments(bundleOf("user_id" to userId, "scene" to scene, "count" to count))
            }
    }

    override fun createViewModel() = provideViewModel()

    /**
     * userId and scene are read before super.onCreate, so they are already set if the base class
     * builds the view model during that call.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        arguments?.let {
            userId = it.getString("user_id", "")
            // The cast has no fallback, so arguments without a "scene" entry fail here.
            scene = it.getSerializable("scene") as SCENE
            count = it.getParcelable("count") ?: Count()
        }
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        updateFilterHint()

        view.findViewById<RelativeLayout>(com.gh.gamecenter.R.id.filter).background =
            ContextCompat.getDrawable(requireContext(), R.color.white)

        view.findViewById<LinearLayout>(com.gh.gamecenter.R.id.filterContainer).apply {
            // The filter control is shown only in the question-and-answer scene; in the comment
            // scene the bar just shows the total comment count.
            visibleIf(scene == SCENE.QUESTION_ANSWER)
            setOnClickListener {
                showFilterPopup()
                MtaHelper.trackEvent("个人主页详情", "个人主页详情", "问答筛选")
            }
        }
    }

    /**
     * Assigns the viewModel field as a side effect, which createAdapter and the filter code read
     * later, so this must run before either of them. The factory receives userId and scene, so
     * onCreate has to have read the arguments first.
     */
    protected fun provideViewModel(): UserHistoryViewModel {
        viewModel = ViewModelProviders.of(
            this,
            UserHistoryViewModel.Factory(HaloApp.getInstance().application, userId, scene)
        )[UserHistoryViewModel::class.java]

        return viewModel
    }

    /**
     * Builds the adapter only once and reuses it on later calls. The click callback picks a detail
     * page from scene and entity.type, and each page gets its own request code that
     * onActivityResult uses to decode the result.
     */
    override fun createAdapter(): ListAdapter<*> {
        if (!::adapter.isInitialized) {
            adapter = UserHistoryAdapter(requireContext(), viewModel, entrance) { entity, position ->
                if (scene == SCENE.COMMENT) {
                    val gameId = entity.comment.game.id
                    val commentId = entity.comment.id

                    val intent = RatingReplyActivity.createIntentWithCommentId(
                        requireContext(),
                        gameId,
                        commentId,
                        entrance,
                        "个人主页-评论"
                    )
                    // The tapped position goes along with the intent and comes back as the
                    // "DATA_POSITION_TAG" extra that onActivityResult reads.
                    SyncDataBetweenPageHelper.startActivityForResult(
                        this,
                        intent,
                        100,
                        position
                    )
                } else {
                    // The checks run in order, so an article type matches here even if it also
                    // contains "question". Other types are then split by whether they contain
                    // "question", and any remaining type is handled by one of the next two
                    // branches.
                    if (entity.type == "community_article" || entity.type == "community_article_vote") {
                        val intent = ArticleDetailActivity.getArticleIntent(
                            requireContext(),
                            entity.community,
                            entity.id,
                            entrance,
                            "个人主页-问答"
                        )
                        SyncDataBetweenPageHelper.startActivityForResult(
                            this,
                            intent,
                            101,
                            position
                        )
                    } else if (!entity.type.contains("question")) {
                        val intent = AnswerDetailActivity.getIntent(
                            requireContext(),
                            entity.id,
                            entrance,
                            "个人主页-问答"
                        )
                        SyncDataBetweenPageHelper.startActivityForResult(
                            this,
                            intent,
                            102,
                            position
                        )
                    } else if (entity.type.contains("question")) {
                        val intent = QuestionsDetailActivity.createIntent(
                            requireContext(),
                            entity.id,
                            entrance,
                            "个人主页-问答",
                        )
                        SyncDataBetweenPageHelper.startActivityForResult(
                            this,
                            intent,
                            103,
                            position
                        )
                    }
                }
            }
        }
        return adapter
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        return VerticalItemDecoration(requireContext(), 8f, false)
    }

    override fun getLayoutId() = R.layout.fragment_user_history

    /**
     * The label depends on the scene and on the current view-model type. For example, with type
     * ANSWER and count.answer = 5, the hint reads "回答（5）". The when has no else branch, so every
     * TYPE value needs a label here.
     */
    private fun updateFilterHint() {
        requireView().findViewById<TextView>(com.gh.gamecenter.R.id.filterHint).text = if (scene == SCENE.COMMENT) {
            "全部评论（${count.gameComment}）"
        } else {
            when (viewModel.type) {
                TYPE.ALL -> "全部内容（${count.qaCount}）"
                TYPE.QUESTION -> "提问（${count.question}）"
                TYPE.ANSWER -> "回答（${count.answer}）"
                TYPE.COMMUNITY_ARTICLE -> "帖子（${count.communityArticle}）"
            }
        }
    }

    /**
     * Builds a fresh popup on each tap, with one row per display text from TYPE. The current
     * type's row is drawn in blue.
     */
    private fun showFilterPopup() {
        val filterItems = TYPE.getDisplayTexts()
        val inflater = LayoutInflater.from(requireContext())
        val layout = inflater.inflate(R.layout.layout_user_history_filter, null)
        val popupWindow = BugFixedPopupWindow(layout, WRAP_CONTENT, WRAP_CONTENT)
        val container = layout.findViewById<LinearLayout>(R.id.container)

        filterItems.forEach { str ->
            val view = inflater.inflate(R.layout.item_user_history_filter, container, false)
            container.addView(view)
            view.findViewById<TextView>(R.id.hint_text).apply {
                text = str
                if (viewModel.type.displayText == str) {
                    setTextColor(Color.parseColor("#1383EB"))
                }
            }

            view.setOnClickListener {
                MtaHelper.trackEvent("个人主页详情", "个人主页详情", "问答-$str")
                // Shows the chosen label right away on the forumFilter view, before the view model
                // reacts to the new type.
                requireView().findViewById<TextView>(com.gh.gamecenter.R.id.forumFilter).text = str
                viewModel.type = TYPE.fromDisplayText(str)

                popupWindow.dismiss()
            }
        }
        // The arrow is turned 180 degrees while the popup is open and turned back to 0 when it
        // closes, however it is dismissed.
        popupWindow.setOnDismissListener {
            requireView().findViewById<ImageView>(com.gh.gamecenter.R.id.filterArrow).rotation = 0f
        }

        // Making the popup focusable lets an outside touch or the back key close it, which in turn
        // runs the dismiss listener above.
        popupWindow.isTouchable = true
        popupWindow.isFocusable = true
        requireView().findViewById<ImageView>(com.gh.gamecenter.R.id.filterArrow).rotation = 180f
        popupWindow.showAtAnchor(
            requireView().findViewById<LinearLayout>(com.gh.gamecenter.R.id.filterContainer),
            DisplayUtils.dip2px(16f)
        )
    }

    /**
     * The hint is rebuilt every time the list is shown, so it reflects a type picked in the popup
     * and keeps the filter bar visible.
     */
    override fun showList() {
        super.showList()
        updateFilterHint()
        requireView().findViewById<RelativeLayout>(com.gh.gamecenter.R.id.filter).isVisible = true
    }

    override fun showNoData() {
        super.showNoData()
        // The list view stays visible even with no data, so that the filter bar inside the layout
        // is not hidden along with it.
        mListRv.isVisible = true
        // 全部内容时隐藏筛选 Bar
        when (viewModel.type) {
            UserHistoryViewModel.TYPE.ALL -> {
                requireView().findViewById<RelativeLayout>(com.gh.gamecenter.R.id.filter).isGone = true
            }
            else -> {
                // For a specific type, the bar stays visible with a zero-result hint, so the user
                // can still switch to another filter.
                requireView().findViewById<RelativeLayout>(com.gh.gamecenter.R.id.filter).isVisible = true
                updateFilterHint()
            }
        }
    }

    override fun showNoConnection() {
        super.showNoConnection()
        // The list view is kept visible here for the same reason as in showNoData.
        mListRv.isVisible = true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and results without an Intent leave the list unchanged.
        if (data == null || resultCode != Activity.RESULT_OK) return

        val position = data.getIntExtra("DATA_POSITION_TAG", -1)
        // Stops early when the adapter exists but holds no items, so there is nothing to look up
        // at the returned position.
        if (::adapter.isInitialized && adapter.getData()?.isEmpty() == true) return

        // The entity is changed in place, and notifyItemChanged at the end redraws only that row.
        val entity = if (::adapter.isInitialized) adapter.getData()?.get(position) else null
        when (requestCode) {
            // Comment result: vote and reply counts, content, star rating and the voted flag are
            // copied from the returned RatingComment. Any missing field falls back to zero, an
            // empty string or false.
            100 -> {
                val comment = data.getParcelableExtra<RatingComment>(RatingComment::class.java.simpleName)
                entity?.let {
                    it.count.vote = comment?.vote ?: 0
                    it.count.reply = comment?.reply ?: 0
                    it.comment.content = comment?.content ?: ""
                    it.comment.star = comment?.star ?: 0
                    it.me.isVoted = comment?.me?.isVoted ?: false
                }
            }
            102 -> {
                val answer = data.getParcelableExtra<AnswerDetailEntity>(AnswerDetailEntity::class.java.simpleName)
                entity?.let {
                    val answerContent = answer?.content ?: ""
                    // An edited answer body cannot be patched into the brief locally, so a change
                    // in its plain text reloads the whole list. The early return skips
                    // notifyItemChanged, because the refresh replaces the data.
                    if (it.brief != HtmlUtils.convertToPlainText(answerContent)) {
                        requestRefresh()
                        return
                    }
                    it.count.vote = answer?.vote ?: 0
                    it.count.comment = answer?.commentCount ?: 0
                    it.question.title = answer?.question?.title ?: ""
                }
            }
            103 -> {
                val question = data.getParcelableExtra<QuestionsDetailEntity>(QuestionsDetailEntity::class.java.simpleName)
                entity?.let {
                    val title = question?.title ?: ""
                    val des = question?.description ?: ""
                    // A changed title or description forces a reload; otherwise only the answer
                    // count is updated.
                    if (it.title != title || it.description != des) {
                        requestRefresh()
                        return
                    }
                    it.count.answer = question?.answersCount ?: 0
                }
            }
            101 -> {
                val article = data.getParcelableExtra<ArticleDetailEntity>(ArticleDetailEntity::class.java.simpleName)
                entity?.let {
                    // The article branch also reloads on a changed title or body. Otherwise it
                    // copies the vote and comment counts and the user's vote state from the
                    // returned article.
                    if (it.title != article?.title || it.brief != HtmlUtils.convertToPlainText(article?.content!!)) {
                        requestRefresh()
                        return
                    }
                    it.count.vote = article.count.vote
                    it.count.comment = article.count.comment
                    it.me.isCommunityArticleVote = article.me.isCommunityArticleVote
                }
            }
        }

        // This is reached only when no branch asked for a refresh. It redraws the single row at
        // the position returned by the detail page.
        if (::adapter.isInitialized) {
            adapter.notifyItemChanged(position)
        }
    }
}
