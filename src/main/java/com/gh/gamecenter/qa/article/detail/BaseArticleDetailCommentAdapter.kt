/*
 * Renders a RecyclerView list that mixes a count and sort tab, comment rows, empty-state rows and
 * a loading footer, for either an article's comments or the replies under one comment.
 * getItemViewType picks a row type from whichever field of a CommentItemData is set.
 * onCreateViewHolder builds the matching holder, and onBindViewHolder binds the comment rows and
 * the footer. Comment actions such as voting, pinning, unpinning and deleting go through
 * BaseArticleDetailCommentViewModel. A deletion removes the row locally, lowers
 * mViewModel.position, which the tab shows as the total, and posts the new count to
 * SyncPageRepository. getSyncData exposes each comment row by id for that sync mechanism.
 */
package com.gh.gamecenter.qa.article.detail

import android.content.Context
import android.text.SpannableStringBuilder
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.gh.common.syncpage.ISyncAdapterHandler
import com.gh.common.syncpage.SyncDataEntity
import com.gh.common.syncpage.SyncPageRepository
import com.gh.common.util.CommentHelper
import com.gh.common.util.CommentUtils
import com.gh.common.util.DialogUtils
import com.gh.common.util.DirectUtils
import com.gh.common.util.MtaHelper
import com.gh.common.util.NumberUtils
import com.gh.common.util.SpanBuilder
import com.gh.common.util.secondOrNull
import com.gh.common.util.setDebouncedClickListener
import com.gh.common.util.setRoundedColorBackground
import com.gh.common.util.toColor
import com.gh.common.util.goneIf
import com.gh.gamecenter.baselist.ListAdapter
import com.gh.gamecenter.baselist.LoadStatus
import com.gh.gamecenter.baselist.LoadType
import com.gh.gamecenter.databinding.ItemArticleDetailCommentBinding
import com.gh.gamecenter.databinding.ItemArticleDetailCommentFooterBinding
import com.gh.gamecenter.databinding.PieceArticleDetailCommentFilterBinding
import com.gh.gamecenter.entity.CommentEntity
import com.gh.gamecenter.qa.article.detail.comment.ArticleDetailCommentActivity
import com.gh.gamecenter.qa.comment.OnCommentOptionClickListener
import com.gh.gamecenter.qa.entity.ArticleDetailEntity
import com.steam.app.R

/**
 * Subclasses fill dataList. mType decides how comment rows are drawn, and mEntrance is passed on
 * to navigation calls. commentListener is handed to every comment row as its reply-click handler,
 * but only SUB_COMMENT rows invoke it.
 */
abstract class BaseArticleDetailCommentAdapter(context: Context, private val mViewModel: BaseArticleDetailCommentViewModel, private val mType: AdapterType, private val mEntrance: String, val commentListener: ((CommentEntity) -> Unit)? = null) : ListAdapter<CommentItemData>(context), ISyncAdapterHandler {

    /**
     * COMMENT rows show a floor number and up to two reply previews, and they open the comment
     * detail screen. SUB_COMMENT rows use smaller text, hide the time view and reply through
     * commentListener.
     */
    enum class AdapterType {
        COMMENT,
        SUB_COMMENT
    }

    /**
     * Set whenever onCreateViewHolder builds a TYPE_TAB row, so it refers to the newest tab
     * holder. It is null until the first one exists, and only this class can change it.
     */
    var filterViewHolder: ArticleDetailCommentFilterViewHolder? = null
        private set

    override fun onLoadStatusChanged(status: LoadStatus?) {
        // INIT skips the base handling and forces the loading flags. The footer therefore shows
        // the spinner and loading text, not a finished or failed hint, before the first page
        // arrives.
        if (status == LoadStatus.INIT) { // 初始状态下显示为加载中
            isFailed = false
            isOver = false
            isLoading = true
            return
        }
        super.onLoadStatusChanged(status)
    }

    /**
     * onCreateViewHolder here builds holders for TYPE_PLACEHOLDER, TYPE_TAB, TYPE_COMMENT,
     * TYPE_EMPTY and TYPE_EMPTY_NO_TAB. TYPE_ANSWER and TYPE_TOP_COMMENT reach its throwing branch
     * unless an override handles them.
     */
    companion object {
        private const val TYPE_PLACEHOLDER = 101
        private const val TYPE_ANSWER = 801
        private const val TYPE_TAB = 802
        private const val TYPE_TOP_COMMENT = 803
        private const val TYPE_COMMENT = 804
        private const val TYPE_EMPTY = 805
        private const val TYPE_EMPTY_NO_TAB = 806
    }

    override fun isSameItem(oldItem: CommentItemData?, newItem: CommentItemData?): Boolean {
        // Rows match when they are equal or when their commentNormal ids match. Rows without
        // commentNormal, such as the tab and the footer, both yield null ids and so also match
        // each other.
        return oldItem == newItem || oldItem?.commentNormal?.id == newItem?.commentNormal?.id
    }

    override fun isSameContent(oldItem: CommentItemData?, newItem: CommentItemData?): Boolean {
        // A footer row never reports equal content, so the diff always rebinds it and its loading,
        // failed or finished text stays current.
        if (oldItem?.footer != null) return false
        // Only the vote and reply counts, the voted flag, the floor and the pinned flag are
        // compared. A change to the comment text alone does not rebind the row.
        return oldItem?.commentNormal?.vote == newItem?.commentNormal?.vote &&
                oldItem?.commentNormal?.reply == newItem?.commentNormal?.reply &&
                oldItem?.commentNormal?.me?.isCommentVoted == newItem?.commentNormal?.me?.isCommentVoted &&
                oldItem?.commentNormal?.floor == newItem?.commentNormal?.floor &&
                oldItem?.commentNormal?.isTop == newItem?.commentNormal?.isTop
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_PLACEHOLDER -> { // 加载更多尾部
                val footerBinding = DataBindingUtil.inflate<ItemArticleDetailCommentFooterBinding>(mLayoutInflater, R.layout.item_article_detail_comment_footer, parent, false)
                ArticleDetailCommentFooterViewHolder(footerBinding)
            }
            TYPE_TAB -> {
                val filterBinding = DataBindingUtil.inflate<PieceArticleDetailCommentFilterBinding>(mLayoutInflater, R.layout.piece_article_detail_comment_filter, parent, false)
                ArticleDetailCommentFilterViewHolder(filterBinding)
                        .apply {
                            // Stores the new tab holder on the adapter so code outside the bind
                            // path can reach it later.
                            this@BaseArticleDetailCommentAdapter.filterViewHolder = this
                        }
            }
            TYPE_COMMENT -> {
                val binding = DataBindingUtil.inflate<ItemArticleDetailCommentBinding>(mLayoutInflater, R.layout.item_article_detail_comment, parent, false)
                // Every comment row in one adapter receives the same mType, so all of them share
                // one look.
                ArticleDetailCommentViewHolder(binding, mType)
            }
            // Both empty variants share one layout and a holder with no bind method, so nothing is
            // bound into them afterwards.
            TYPE_EMPTY, TYPE_EMPTY_NO_TAB -> {
                val wrapperView = mLayoutInflater.inflate(R.layout.item_article_detail_comment_empty, parent, false)
                ArticleDetailCommentErrorViewHolder(wrapperView)
            }
            else -> throw IllegalAccessException()
        }
    }

    override fun getItemViewType(position: Int): Int {
        val data = dataList[position]
        // The first non-null field wins, so the order of checks matters. For example, an item
        // carrying both commentFilter and commentNormal becomes TYPE_TAB. An item with none of
        // these fields set becomes the loading footer.
        return when {
            data.articleDetail != null -> TYPE_ANSWER
            data.commentFilter != null -> TYPE_TAB
            data.commentTop != null -> TYPE_TOP_COMMENT
            data.commentNormal != null -> TYPE_COMMENT
            data.commentEmptyNoTab == true -> TYPE_EMPTY_NO_TAB
            data.commentEmpty == true -> TYPE_EMPTY
            else -> TYPE_PLACEHOLDER
        }
    }

    override fun getItemCount(): Int {
        // Equal to dataList.size. The footer is itself an entry of dataList, so an empty list
        // shows no rows at all, footer included.
        return if (dataList.isNotEmpty()) dataList.size else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ArticleDetailCommentViewHolder -> {
                // Only rows whose commentNormal is set map to this holder, so the !! holds as long
                // as the data and getItemViewType agree.
                val entity = dataList[position].commentNormal!!
                holder.bindComment(entity, mViewModel, mEntrance, commentListener) { deleteCommentEntity ->
                    // 移除被删除的评论
                    val data = dataList.firstOrNull { it.commentNormal != null && it.commentNormal?.id == deleteCommentEntity.id }
                    // The row is found again by comment id, not by the bound position, because
                    // earlier removals may have shifted positions since this callback was created.
                    val indexOf = dataList.indexOf(data)
                    dataList.remove(data)
                    notifyItemRemoved(indexOf)
                    // 更新评论总数
                    mViewModel.position--
                    notifyItemChanged(1) // 更新tab
                    // The tab is assumed to sit at index 1 and shows mViewModel.position as the
                    // total. In the article list, the lowered total is posted as the article's
                    // comment count. Otherwise index 0 holds the parent comment (commentTop). Its
                    // reply count drops by one, for example from 5 to 4, and is posted under its
                    // id before row 0 is redrawn.
                    if (this is ArticleDetailAdapter) {
                        SyncPageRepository.addEntity(SyncDataEntity(mViewModel.articleId, "ARTICLE_COMMENT_COUNT", mViewModel.position, false, false, true))
                    } else {
                        dataList[0].commentTop?.reply = (dataList[0].commentTop?.reply ?: 0) - 1
                        SyncPageRepository.addEntity(SyncDataEntity(dataList[0].commentTop?.id
                                ?: "", "ARTICLE_COMMENT_REPLY_COUNT", dataList[0].commentTop?.reply, false, false, true))
                        notifyItemChanged(0)
                    }
                }
            }
            is ArticleDetailCommentFooterViewHolder -> holder.bindState(isLoading, isFailed, isOver)
        }
    }

    /**
     * Out-of-range positions return null, as do rows with neither commentNormal nor commentTop.
     * Otherwise the pair is keyed by the comment id, falling back to an empty string when the id
     * is null.
     */
    override fun getSyncData(position: Int): Pair<String, Any>? {
        if (position >= dataList.size) return null
        val data = dataList[position]
        val entity = data.commentNormal ?: data.commentTop
        if (entity != null) {
            return Pair(entity.id ?: "", entity)
        }
        return null
    }

    inner class ArticleDetailCommentFooterViewHolder(private val binding: ItemArticleDetailCommentFooterBinding) : RecyclerView.ViewHolder(binding.root) {
        // 底部提示
        fun bindState(loading: Boolean, failed: Boolean, over: Boolean) {
            // The checks run in the order failed, then over, then loading, so with failed and over
            // both true the retry text wins. When none of them hold, only the spinner is hidden
            // and the previous text stays.
            when {
                failed -> {
                    binding.progressBar.visibility = View.GONE
                    binding.footerTv.setText(R.string.loading_failed_retry)
                }
                over -> {
                    binding.progressBar.visibility = View.GONE
                    binding.footerTv.setText(R.string.ask_loadover_hint)
                }
                loading -> {
                    binding.progressBar.visibility = View.VISIBLE
                    binding.footerTv.setText(R.string.loading)
                }
                else -> binding.progressBar.visibility = View.GONE
            }
            // The listener is replaced on every bind and retries only if that bind saw a failure.
            // Tapping a loading or finished footer does nothing.
            itemView.setOnClickListener {
                if (failed) mViewModel.load(LoadType.RETRY)
            }
        }
    }

    class ArticleDetailCommentViewHolder(val binding: ItemArticleDetailCommentBinding, private val type: AdapterType) : RecyclerView.ViewHolder(binding.root) {

        init {
            // A holder keeps its AdapterType for life, so the 12sp text size and the hidden time
            // view are applied once at creation.
            if (type == AdapterType.SUB_COMMENT) {
                binding.userNameTv.setTextSize(12F)
                binding.contentTv.setTextSize(12F)
                binding.timeTv.visibility = View.GONE
            }
        }

        fun bindComment(comment: CommentEntity, viewModel: BaseArticleDetailCommentViewModel,
                        entrance: String, onReplyClick: ((CommentEntity) -> Unit)?, onCommentDeleted: ((CommentEntity) -> Unit)?) {
            // The shared companion binding runs first and covers the user, votes, badge and
            // options menu. The branches below then set the parts that differ by type, including
            // contentTv.
            bindComment(binding, viewModel, comment, entrance, onCommentDeleted)
            if (type == AdapterType.COMMENT) {
                // The article author's id comes from the view model's pinned article item, so the
                // previews can tag replies written by that author. It falls back to an empty
                // string when no such item exists.
                bindSubComments(comment.subCommentList, viewModel.pinnedItem?.articleDetail?.user?.id
                        ?: "")
                // A floor of 3 shows as "3楼", and floor 0 shows nothing.
                binding.floorHintTv.text = if (comment.floor != 0) "${comment.floor}楼" else ""
                // Both clicks open the detail screen for this comment with the same floor and
                // entrance. The boolean is false for a tap on the body and true for a tap on the
                // reply count. comment.id must be non-null when either click fires.
                binding.root.setOnClickListener {
                    binding.root.context.startActivity(ArticleDetailCommentActivity.newIntent(binding.root.context,
                            comment.id!!, viewModel.communityId, viewModel.articleId, false, comment.floor, entrance, "帖子详情"))
                    MtaHelper.trackEvent("帖子详情", "全部评论", "评论正文")
                }
                binding.commentCountTv.setOnClickListener {
                    binding.root.context.startActivity(ArticleDetailCommentActivity.newIntent(binding.root.context,
                            comment.id!!, viewModel.communityId, viewModel.articleId, true, comment.floor, entrance, "帖子详情"))
                    MtaHelper.trackEvent("帖子详情", "全部评论", "回复")
                }
                binding.contentTv.text = comment.content
                binding.commentCountTv.text = viewModel.formatCountOrDefault(comment.reply, "回复")
            } else {
                // Reply rows put the relative post time from CommentUtils into the floor view in
                // place of a floor number.
                binding.floorHintTv.text = CommentUtils.getCommentTime(comment.time)
                binding.commentCountTv.setOnClickListener {
                    onReplyClick?.invoke(comment)
                }
                // The reply button loses its compound icons and becomes a plain "回复" label that
                // hands this comment to commentListener.
                binding.commentCountTv.setCompoundDrawables(null, null, null, null)
                binding.commentCountTv.text = "回复"
                // A tap anywhere on a reply row is forwarded to the more button, so it opens the
                // same options menu.
                binding.root.setOnClickListener {
                    binding.moreIv.performClick()
                }
                // A reply to another user gets a prefix before the content. It is made of a grey
                // "回复", the bold, clickable name padded with spaces, an author icon if that user
                // is flagged as comment owner, and a grey " ：". The colour range 0 to 2 covers
                // exactly the two characters of "回复" and of " ：".
                if (comment.parentUser != null) {
                    val name = " ${comment.parentUser?.name} "
                    val replyText = SpanBuilder("回复")
                            .setForegroundColor(binding.root.context, 0, 2, R.color.text_999999).getSpannable()

                    val nameText = SpanBuilder(name).setBold(0, name.length)
                            .setClickSpan(0, name.length, R.color.text_666666) {
                                // The click span opens the replied-to user's home page
                                // (comment.parentUser).
                                DirectUtils.directToHomeActivity(binding.root.context, comment.parentUser?.id ?: "", 1, entrance, "帖子评论详情")
                                MtaHelper.trackEvent("帖子详情", "引用回复区域", "用户名字")
                            }.getSpannable()
                    val suffix = SpanBuilder(" ：").setForegroundColor(binding.root.context, 0, 2, R.color.text_999999).getSpannable()
                    val isAuthor = if (comment.parentUser?.me?.isCommentOwner == true) SpanBuilder("作者").setImageSpan(0, 2, R.drawable.ic_hint_author).getSpannable() else ""
                    binding.contentTv.text = SpannableStringBuilder().append(replyText).append(nameText).append(isAuthor)
                            .append(suffix).append(comment.content)
                } else binding.contentTv.text = comment.content
                // Reply rows show their full text with no line limit, whatever limit the layout
                // declares.
                binding.contentTv.setMaxLines(Int.MAX_VALUE) // 不限制行数
            }
        }


        /**
         * Previews show at most the first two replies. The container hides when the list is null
         * or empty, and each line hides when its entry is missing, so a single reply leaves only
         * the first line visible.
         */
        fun bindSubComments(list: ArrayList<CommentEntity>?, articleOwnerUserId: String) {
            binding.subCommentContainer.goneIf(list.isNullOrEmpty())
            binding.firstSubCommentTv.goneIf(list?.firstOrNull() == null)
            binding.secondSubCommentTv.goneIf(list?.secondOrNull() == null)
            binding.subCommentContainer.setRoundedColorBackground(R.color.text_F5F5F5, 5F)
            list?.firstOrNull()?.let { first ->
                val isFirstSubCommentAuthor = if (first.user.id == articleOwnerUserId) "作者" else ""
                binding.firstSubCommentTv.text = buildCommentText(first.user.name, isFirstSubCommentAuthor,
                        first.content)
            }
            list?.secondOrNull()?.let { second ->
                val isSecondSubCommentAuthor = if (second.user.id == articleOwnerUserId) "作者" else ""
                binding.secondSubCommentTv.text = buildCommentText(second.user.name, isSecondSubCommentAuthor,
                        second.content)
            }
        }

        /**
         * Builds the name plus a trailing space in the theme colour, then an author image span if
         * isAuthor is non-empty, then a " ：" suffix, then the content. The image span is drawn
         * over the isAuthor text itself.
         */
        private fun buildCommentText(nameText: String?, isAuthor: String?, main: String?): SpannableStringBuilder {
            val commentAuthorIcon = isAuthor ?: ""
            val commentName = "$nameText "
            val name = SpanBuilder(commentName).setForegroundColorRes(0, commentName.length, R.color.theme_font)
                    .getSpannable()
            val author = if (commentAuthorIcon.isNotEmpty()) SpanBuilder(commentAuthorIcon)
                    .setImageSpan(0, commentAuthorIcon.length, R.drawable.ic_hint_author).getSpannable() else ""
            val suffix = SpanBuilder(" ：").setForegroundColorRes(0, 2, R.color.theme_font).getSpannable()
            return SpannableStringBuilder().append(name).append(author).append(suffix).append(main)
        }

        companion object {

            fun bindComment(binding: ItemArticleDetailCommentBinding, viewModel: BaseArticleDetailCommentViewModel,
                            comment: CommentEntity, entrance: String, onCommentDeleted: ((CommentEntity) -> Unit)?) {
                // The view model's type picks the analytics labels. ArticleDetailViewModel means
                // the article page, and any other model means the comment detail page.
                val isArticle = viewModel is ArticleDetailViewModel
                val mtaCommentDetailTag = if (isArticle) "帖子详情" else "帖子评论详情"
                val mtaCommentMainAreaTag = if (isArticle) "全部评论" else "评论详情-全部回复"

                // Setting the data-binding variable lets the layout's own expressions read the
                // comment, alongside the views set by hand below.
                binding.comment = comment // 传入实体对象
                binding.userIconIv.display(comment.user.border, comment.user.icon, comment.user.auth?.icon)
                binding.userIconIv.setOnClickListener {
                    MtaHelper.trackEvent("帖子详情", mtaCommentMainAreaTag, "用户头像")
                    DirectUtils.directToHomeActivity(binding.root.context, comment.user.id, 1, entrance, mtaCommentDetailTag)
                }
                binding.userNameTv.setOnClickListener {
                    DirectUtils.directToHomeActivity(binding.root.context, comment.user.id, 1, entrance, mtaCommentDetailTag)
                    MtaHelper.trackEvent("帖子详情", mtaCommentMainAreaTag, "用户名字")
                }
                binding.likeCountTv.apply { // 点赞相关
                    text = viewModel.formatVoteCount(comment.vote)//先赋值，再绘制
                    if (comment.me?.isCommentVoted == true) {//根据是否点赞，设置不同的图标
                        setCompoundDrawablesWithIntrinsicBounds(R.drawable.comment_vote_select, 0, 0, 0)
                    } else {
                        setCompoundDrawablesWithIntrinsicBounds(R.drawable.comment_vote_unselect, 0, 0, 0)
                    }
                    // Voting is left to viewModel.voteComment, and the icon and count here reflect
                    // only the state at bind time. Because isSameContent compares vote and
                    // isCommentVoted, an updated list entry triggers the rebind that shows the
                    // change.
                    setDebouncedClickListener {
                        viewModel.voteComment(comment)
                    }
                }
                binding.badgeTv.setOnClickListener {
                    DirectUtils.directToBadgeWall(binding.root.context, comment.user.id, comment.user.name, comment.user.icon)
                }
                // The badge image forwards its tap to the badge text, so both open the same badge
                // wall.
                binding.badgeIv.setOnClickListener {
                    binding.badgeTv.performClick()
                }
                binding.moreIv.setOnClickListener {
                    // Options are matched by label. Pin asks for confirmation and then goes
                    // through commentTop. Unpin asks and reloads the list if it succeeds. Delete
                    // warns that all replies go too, and once hideComment calls back it invokes
                    // onCommentDeleted so the adapter can drop the row.
                    CommentHelper.showCommentOptions(it, comment, false, viewModel.articleId, viewModel.communityId, isArticle, true, object : OnCommentOptionClickListener {
                        override fun onCommentOptionClick(entity: CommentEntity, option: String) {
                            when (option) {
                                "置顶" -> {
                                    DialogUtils.showAlertDialogWithConfig(binding.root.context,
                                            "提示",
                                            "是否将此条评论置顶？", "取消", "确认", null, Gravity.CENTER,
                                            DialogUtils.CancelListener {},
                                            DialogUtils.ConfirmListener {
                                                commentTop(binding.root.context, viewModel, comment, false)
                                            })
                                }
                                "取消置顶" -> {
                                    DialogUtils.showAlertDialogWithConfig(binding.root.context,
                                            "提示",
                                            "是否将此条评论取消置顶？", "取消", "确认", null, Gravity.CENTER,
                                            DialogUtils.CancelListener {},
                                            DialogUtils.ConfirmListener {
                                                viewModel.updateCommentTop(comment.id ?: "", false, false) { success, code ->
                                                    if (success) {
                                                        viewModel.load(LoadType.REFRESH)
                                                    }
                                                }
                                            })
                                }
                                "删除评论" -> DialogUtils.showCancelListenerDialog(binding.moreIv.context, "提示", "删除评论后，评论下所有的回复都将被删除", "取消", "删除", null, DialogUtils.ConfirmListener {
                                    viewModel.hideComment(comment.id ?: "") {
                                        onCommentDeleted?.invoke(comment)
                                    }
                                })
                            }
                        }
                    })
                    // The "更多" event is tracked right after the menu is shown, under a label
                    // chosen by the view model's type.
                    if (viewModel is ArticleDetailViewModel) {
                        MtaHelper.trackEvent("帖子详情", "全部评论", "更多")
                    } else {
                        MtaHelper.trackEvent("帖子详情", "评论详情", "更多")
                    }
                }
            }

            /**
             * again is passed straight to updateCommentTop as its third argument. It is false on the
             * first attempt and true after the user confirms the overwrite prompt.
             */
            private fun commentTop(context: Context, model: BaseArticleDetailCommentViewModel, entity: CommentEntity, again: Boolean) {
                // A successful pin reloads the whole list so the pinned comment appears in its new
                // place. Code 403095 leads to the overwrite prompt below, and other failures show
                // nothing here.
                model.updateCommentTop(entity.id ?: "", true, again) { success, code ->
                    if (success) {
                        model.load(LoadType.REFRESH)
                    } else if (code == 403095) {
                        DialogUtils.showAlertDialogWithConfig(context,
                                "提示",
                                "当前已有置顶评论，\n是否将此条评论覆盖展示？", "取消", "确认", null, Gravity.CENTER,
                                DialogUtils.CancelListener {},
                                DialogUtils.ConfirmListener {
                                    // The confirm action calls this method once more with again true. If
                                    // the same code comes back, the prompt shows again.
                                    commentTop(context, model, entity, true)
                                })
                    }
                }
            }
        }
    }

    /**
     * Holder for both empty-state rows; it carries no bind logic.
     */
    inner class ArticleDetailCommentErrorViewHolder(view: View) : RecyclerView.ViewHolder(view)

    inner class ArticleDetailCommentFilterViewHolder(val binding: PieceArticleDetailCommentFilterBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * The header reads "全部评论" when an article entity is passed and "全部回复" otherwise, with
         * mViewModel.position as the count. Each sort tap sets sortType and recolours the two
         * labels. This method does not colour them on bind, so they keep the layout's colours
         * until the first tap.
         */
        fun bindFilter(entity: ArticleDetailEntity? = null, comment: CommentEntity? = null) {
            binding.run {
                val position = mViewModel.position
                commentHintTv.text = if (entity != null) "全部评论" else "全部回复"
                commentHintCountTv.text = NumberUtils.formatCount(position)
                filterLatestTv.setOnClickListener {
                    mViewModel.sortType = BaseArticleDetailCommentViewModel.SortType.LATEST
                    refreshSortColors()
                    if (entity == null) {
                        MtaHelper.trackEvent("帖子详情", "全部评论", "正序")
                    } else {
                        MtaHelper.trackEvent("帖子详情", "评论详情-全部回复", "正序")
                    }
                }

                filterOldestTv.setOnClickListener {
                    mViewModel.sortType = BaseArticleDetailCommentViewModel.SortType.OLDEST
                    refreshSortColors()
                    if (entity == null) {
                        MtaHelper.trackEvent("帖子详情", "全部评论", "倒序")
                    } else {
                        MtaHelper.trackEvent("帖子详情", "评论详情-全部回复", "倒序")
                    }
                }
            }
        }

        /**
         * The label for the current sortType gets the theme colour and the other one grey, so
         * after a tap exactly one of the two is highlighted.
         */
        private fun refreshSortColors() {
            binding.run {
                val isLatestSelected = mViewModel.sortType == BaseArticleDetailCommentViewModel.SortType.LATEST
                val selectedTextView = if (isLatestSelected) filterLatestTv else filterOldestTv
                val unSelectedTextView = if (!isLatestSelected) filterLatestTv else filterOldestTv
                selectedTextView.setTextColor(R.color.theme_font.toColor())
                unSelectedTextView.setTextColor(R.color.text_999999.toColor())
            }
        }

    }
}
