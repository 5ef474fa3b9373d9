/*
 * Renders the reply page of one rating comment. The view model supplies the comment, its game and
 * the list of replies. Row positions come from getItemCount and getItemViewType: the head is at 0,
 * replies follow, and the footer is last. Like buttons call the view model and redraw a row only
 * after the server accepts. Taps on the comment or a reply are passed to replyCallback. The
 * comment's popup menu can open the editor for a result, and that result comes back through this
 * adapter's onActivityResult. getExposureEvent reports the head's game for exposure tracking.
 */
package com.gh.gamecenter.gamedetail.rating

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import com.gh.common.exposure.ExposureEvent
import com.gh.common.exposure.ExposureSource
import com.gh.common.exposure.IExposable
import com.gh.common.util.DirectUtils
import com.gh.common.util.MtaHelper
import com.gh.common.util.ifLogin
import com.gh.gamecenter.adapter.viewholder.FooterViewHolder
import com.gh.gamecenter.baselist.ListAdapter
import com.gh.gamecenter.databinding.RatingReplyHeadItemBinding
import com.gh.gamecenter.databinding.RatingReplyItemBinding
import com.gh.gamecenter.entity.RatingComment
import com.gh.gamecenter.entity.RatingReplyEntity
import com.gh.gamecenter.gamedetail.rating.edit.RatingEditActivity
import com.gh.gamecenter.gamedetail.rating.logs.CommentLogsActivity
import com.gh.gamecenter.manager.UserManager
import com.fenvifen.utils.Utils
import com.steam.app.R

/**
 * The reply page's list: the rated comment with its game first (row 0), then the replies, then a
 * footer. Tapping the comment or a reply asks [replyCallback] to start a reply to it (null = to
 * the comment).
 */
class RatingReplyAdapter(context: Context,
                         private val mEntrance: String,
                         private val mViewModel: RatingReplyViewModel,
                         private val replyCallback: (RatingReplyEntity?) -> Unit)
    : ListAdapter<RatingReplyEntity>(context), IExposable {

    /**
     * A cached event that getExposureEvent reuses while the game stays the same.
     */
    private var exposureEvent: ExposureEvent? = null

    override fun getItemCount(): Int {
        // Nothing, not even the footer, is shown until the comment is known. For example, 3
        // replies give 5 rows: the head at 0, replies at 1 to 3, and the footer at 4.
        if (mViewModel.getComment() == null) return 0
        // head + replies + footer
        return 1 + dataList.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> TYPE_HEAD
            // The check for 0 comes first, so with no replies the count is 2 and position 1 is the
            // footer.
            itemCount - 1 -> TYPE_FOOTER
            else -> TYPE_REPLY
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_HEAD -> HeadViewHolder(RatingReplyHeadItemBinding.bind(mLayoutInflater.inflate(R.layout.rating_reply_head_item, parent, false)))
            TYPE_REPLY -> ReplyViewHolder(RatingReplyItemBinding.bind(mLayoutInflater.inflate(R.layout.rating_reply_item, parent, false)))
            else -> FooterViewHolder(mLayoutInflater.inflate(R.layout.refresh_footerview, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeadViewHolder -> bindHead(holder)
            is ReplyViewHolder -> bindReply(holder, dataList[position - 1])
            is FooterViewHolder -> {
                holder.resetPadding()
                // The footer's text follows the view model and the adapter's isLoading, isFailed
                // and isOver flags.
                holder.updateFooterState(mViewModel, isLoading, isFailed, isOver)
            }
        }
    }

    private fun bindHead(holder: HeadViewHolder) {
        val comment = mViewModel.getComment() ?: return
        val game = mViewModel.getGame()
        val binding = holder.binding
        binding.comment = comment
        binding.executePendingBindings()

        // When the game is unknown, its block is hidden. The head still shows the comment.
        if (game != null) {
            binding.gameContainer.visibility = View.VISIBLE
            binding.gameIcon.displayGameIcon(game)
            binding.gameName.text = game.name
            binding.gameContainer.setOnClickListener {
                MtaHelper.trackEvent("评论详情", "游戏", game.name ?: "")
                DirectUtils.directToGameDetail(mContext, game.id, "$mEntrance+(评论详情)")
            }
        } else {
            binding.gameContainer.visibility = View.GONE
        }

        // The selected state shows the like. voteComment toggles it, so a second tap takes the
        // like back.
        binding.likeCount.isSelected = comment.me.isVoted
        binding.likeCount.setOnClickListener {
            ifLogin(mContext, mEntrance) {
                // Only row 0 is redrawn after the server accepts. The view model has already
                // updated the vote count and flag.
                mViewModel.voteComment { notifyItemChanged(0) }
            }
        }
        binding.userIcon.setOnClickListener {
            DirectUtils.directToHomeActivity(mContext, comment.user.id, mEntrance, "评论详情")
        }
        // A null argument means the reply goes to the comment itself rather than to one of its
        // replies.
        binding.replyCount.setOnClickListener { replyCallback(null) }
        binding.content.setOnClickListener { replyCallback(null) }
        binding.moreIv.setOnClickListener { showCommentMenu(it, comment) }
    }

    private fun bindReply(holder: ReplyViewHolder, reply: RatingReplyEntity) {
        val binding = holder.binding
        binding.reply = reply
        binding.executePendingBindings()
        binding.likeCount.isSelected = reply.me.isVoted
        binding.likeCount.setOnClickListener {
            ifLogin(mContext, mEntrance) {
                // adapterPosition is read when the vote succeeds, so the row redrawn is where the
                // reply sits at that moment.
                mViewModel.voteReply(reply) { notifyItemChanged(holder.adapterPosition) }
            }
        }
        binding.userIcon.setOnClickListener {
            DirectUtils.directToHomeActivity(mContext, reply.user.id, mEntrance, "评论详情-回复")
        }
        binding.root.setOnClickListener { replyCallback(reply) }
        // A reply's more button copies its text directly, with no menu.
        binding.moreIv.setOnClickListener { copyText(reply.content) }
    }

    /** The comment's "more" menu: copy, and edit for the author. */
    private fun showCommentMenu(anchor: View, comment: RatingComment) {
        val popup = PopupMenu(mContext, anchor)
        popup.menu.add(0, MENU_COPY, 0, "复制")
        val game = mViewModel.getGame()
        // The current user authored the comment only if they are logged in and the comment's user
        // id equals theirs.
        val isOwn = UserManager.getInstance().isLoggedIn && comment.user.id == UserManager.getInstance().userId
        // The edit and history items are added only when game is non-null, and their handlers'
        // game!! depends on that.
        if (isOwn && game != null) {
            popup.menu.add(0, MENU_EDIT, 1, "修改评论")
        }
        // An edited comment keeps its earlier versions.
        if (comment.isEditContent == true && game != null) {
            popup.menu.add(0, MENU_LOGS, 2, "修改记录")
        }
        popup.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                MENU_COPY -> copyText(comment.content)
                MENU_LOGS -> {
                    mContext.startActivity(CommentLogsActivity.createIntent(mContext, game!!.id, comment.id))
                }
                MENU_EDIT -> {
                    MtaHelper.trackEvent("评论详情", "修改评论", game?.name ?: "")
                    val intent = RatingEditActivity.createEditIntent(mContext, game!!, comment)
                    // Only an Activity can deliver the editor's result with REQUEST_EDIT_COMMENT.
                    // From any other context the editor starts, but no result comes back here.
                    if (mContext is Activity) {
                        (mContext as Activity).startActivityForResult(intent, REQUEST_EDIT_COMMENT)
                    } else {
                        mContext.startActivity(intent)
                    }
                }
            }
            // Returning true marks the click as handled for every item.
            true
        }
        popup.show()
    }

    private fun copyText(text: String) {
        val clipboard = mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clip has a null label. Only the text is put on the clipboard.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text))
        Utils.toast(mContext, "已复制")
    }

    /** The comment came back edited (request 224): the head shows it. */
    fun onActivityResult(requestCode: Int, data: Intent?) {
        if (requestCode != REQUEST_EDIT_COMMENT) return
        // The editor's result is read under the RatingComment class's simple name. When it is
        // present, it replaces the view model's comment.
        val edited = data?.getParcelableExtra<RatingComment>(RatingComment::class.java.simpleName)
        if (edited != null) {
            mViewModel.updateComment(edited)
        }
        // The head is redrawn even when the result carried no comment.
        notifyItemChanged(0)
    }

    /** The game shown at the head of the page (position 0) as an exposure of this page. */
    override fun getExposureEvent(position: Int): ExposureEvent? {
        // Only the head row, and only once the game is known, produces an exposure.
        if (position != 0) return null
        val game = mViewModel.getGame() ?: return null
        // A new event is built on the first call or when the game id changes, so the cached event
        // never describes a different game.
        if (exposureEvent == null || exposureEvent?.payload?.gameId != game.id) {
            exposureEvent = ExposureEvent.createEvent(game, listOf(ExposureSource("评论详情", game.name ?: "")))
        }
        return exposureEvent
    }

    class HeadViewHolder(val binding: RatingReplyHeadItemBinding) : RecyclerView.ViewHolder(binding.root)

    class ReplyViewHolder(val binding: RatingReplyItemBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        /**
         * The three view types must be distinct, because getItemViewType's value selects the
         * holder in onCreateViewHolder.
         */
        private const val TYPE_HEAD = 100
        private const val TYPE_REPLY = 101
        private const val TYPE_FOOTER = 102

        /**
         * These ids tell the menu items apart in the click listener. The order argument used with
         * them fixes the order they appear in.
         */
        private const val MENU_COPY = 1
        private const val MENU_EDIT = 2
        private const val MENU_LOGS = 3

        /** The request code of the comment editor opened from this page (see RatingReplyActivity). */
        const val REQUEST_EDIT_COMMENT = 224
    }
}
