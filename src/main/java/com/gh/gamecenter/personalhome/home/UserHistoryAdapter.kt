/*
 * Shows a paged list of one user's activity with a loading footer. Each entry is drawn in one of
 * two layouts, chosen by the view model's scene rather than by the entry. In the comment scene
 * every data row uses the rating layout and shows the time, game name and comment text. In the
 * forum scene a row shows the author, an action text from getCommandText, the community name, and
 * counts that depend on whether the entry is a question. Both row kinds pass the tapped entity and
 * its current position to onItemClick; the footer reads the adapter's loading flags.
 */
package com.gh.gamecenter.personalhome.home

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.gh.base.BaseRecyclerViewHolder
import com.gh.common.util.NewsUtils
import com.gh.common.util.NumberUtils
import com.gh.common.util.fromHtml
import com.gh.gamecenter.adapter.viewholder.FooterViewHolder
import com.gh.gamecenter.adapter.viewholder.PersonalHomeRatingViewHolder
import com.gh.gamecenter.baselist.ListAdapter
import com.gh.gamecenter.databinding.PersonalHomeItemBinding
import com.gh.gamecenter.databinding.PersonalHomeRatingBinding
import com.gh.gamecenter.entity.PersonalHistoryEntity
import com.steam.app.R

/**
 * Rows of one user's activity with a footer: game comments in the comment scene, questions,
 * answers and posts in the forum scene. A tap hands the entry and its position to [onItemClick].
 */
class UserHistoryAdapter(context: Context,
                         private val mViewModel: UserHistoryViewModel,
                         private val mEntrance: String,
                         private val onItemClick: (PersonalHistoryEntity, Int) -> Unit)
    : ListAdapter<PersonalHistoryEntity>(context) {

    /**
     * Rows are matched by entity id, so an entity whose content changed but whose id did not still
     * counts as the same row.
     */
    override fun isSameItem(oldItem: PersonalHistoryEntity?, newItem: PersonalHistoryEntity?): Boolean {
        return oldItem?.id == newItem?.id
    }

    // 101: footer (last position), 100: comment row, 102: forum row
    override fun getItemViewType(position: Int): Int {
        // The footer test comes first, so the last position is the footer in either scene. For
        // example, 3 entries give an itemCount of 4, and position 3 is the footer.
        return when {
            position == itemCount - 1 -> 101
            // The whole list follows the scene, so all data rows share one layout.
            mViewModel.scene == UserHistoryViewModel.SCENE.COMMENT -> 100
            else -> 102
        }
    }

    override fun getItemCount(): Int {
        // Empty or null data shows no footer either.
        return if (dataList.isNullOrEmpty()) 0 else dataList.size + 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            100 -> PersonalHomeRatingViewHolder(PersonalHomeRatingBinding.bind(
                    mLayoutInflater.inflate(R.layout.personal_home_rating, parent, false)))
            102 -> PersonalHistoryViewHolder(PersonalHomeItemBinding.bind(
                    mLayoutInflater.inflate(R.layout.personal_home_item, parent, false)))
            else -> FooterViewHolder(mLayoutInflater.inflate(R.layout.refresh_footerview, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is PersonalHomeRatingViewHolder -> {
                // Footer positions never reach a data holder, so position is always below
                // dataList.size here.
                val entity = dataList[position]
                holder.binding.entity = entity
                holder.binding.executePendingBindings()
                // The string resource takes the formatted time and the game name as arguments, and
                // the result is parsed as HTML so any markup in it is rendered.
                holder.binding.userCommand.text = mContext.getString(R.string.personal_home_rating_command,
                        NewsUtils.getFormattedTime(entity.time), entity.comment.game.name).fromHtml()
                holder.binding.content.text = entity.comment.content
                holder.itemView.setOnClickListener { onItemClick(entity, holder.adapterPosition) }
            }
            is PersonalHistoryViewHolder -> {
                val entity = dataList[position]
                val binding = holder.binding
                binding.personalHistory = entity
                binding.executePendingBindings()

                // The avatar border prefers the url of iconBorder and falls back to border when
                // iconBorder is null.
                entity.user?.let { user ->
                    binding.userIcon.display(user.iconBorder?.url ?: user.border, user.icon, user.auth?.icon)
                    binding.userName.text = user.name
                }
                // For example, type "answer" gives the formatted time followed by "回答了问题".
                binding.userCommand.text = "${NewsUtils.getFormattedTime(entity.time)} ${getCommandText(entity.type)}"
                binding.forumNameView.text = entity.community.name
                // An empty community name hides the view instead of leaving a blank label.
                binding.forumNameView.visibility = if (entity.community.name.isEmpty()) View.GONE else View.VISIBLE

                // Questions count answers; answers and posts count votes and comments.
                if (entity.type.contains("question")) {
                    binding.voteCountContainer.visibility = View.GONE
                    // The test uses contains, so any type with "question" in it takes this branch.
                    // A negative answer count shows as 0, so -1 becomes "0 回答".
                    binding.commentCount.text = "${NumberUtils.formatCount(maxOf(entity.count.answer, 0))} 回答"
                } else {
                    binding.voteCountContainer.visibility = View.VISIBLE
                    // Any one of the three vote flags checks the icon, because the same layout
                    // serves answers, posts and their votes.
                    val voted = entity.me.isVoted || entity.me.isCommunityArticleVote || entity.me.isAnswerVoted
                    binding.voteIcon.isChecked = voted
                    // Vote and comment counts are clamped at 0 before formatting.
                    binding.voteCount.text = NumberUtils.formatCount(maxOf(entity.count.vote, 0))
                    binding.commentCount.text = NumberUtils.formatCount(maxOf(entity.count.comment, 0))
                }
                // As with the rating row, the position is read when the row is tapped, not when it
                // was bound.
                holder.itemView.setOnClickListener { onItemClick(entity, holder.adapterPosition) }
            }
            is FooterViewHolder -> {
                holder.resetPadding()
                // The footer state comes from the adapter's loading flags, with mViewModel passed
                // along.
                holder.updateFooterState(mViewModel, isLoading, isFailed, isOver)
            }
        }
    }

    companion object {
        /**
         * What the user did, from the entry type, e.g. "answer" gives "回答了问题" (also used by
         * the Q&A follow feed).
         */
        @JvmStatic
        fun getCommandText(type: String): String {
            // Exact types are tried first, so "question" itself gives "发布了问题". Any other type
            // containing "question" gives "关注了问题", and everything else gives an empty string.
            return when (type) {
                "question" -> "发布了问题"
                "answer" -> "回答了问题"
                "answer_vote" -> "赞同了回答"
                "community_article" -> "发布了帖子"
                "community_article_vote" -> "赞同了帖子"
                else -> if (type.contains("question")) "关注了问题" else ""
            }
        }
    }

    /**
     * Keeps the binding so onBindViewHolder can set the row's views directly.
     */
    class PersonalHistoryViewHolder(val binding: PersonalHomeItemBinding) : BaseRecyclerViewHolder<PersonalHistoryEntity>(binding.root)
}
