/*
 * Adapts a forum's list of articles or questions, held as AnswerEntity items, for a RecyclerView,
 * and adds one footer row that shows the loading, failure or end-of-list state. onBindViewHolder
 * fills each item with a Questions object, a type chosen from the path and a fallback bbs id. It
 * then hands the item to ForumArticleAskItemViewHolder, and the row's click listener opens the
 * article or question detail screen. getSyncData and isSameItem let the sync and diff logic match
 * rows by id. The footer's position comes from getItemCount, so getItemViewType relies on that
 * count including the extra row.
 */
package com.gh.gamecenter.forum.detail

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.gh.base.BaseActivity
import com.gh.common.syncpage.ISyncAdapterHandler
import com.gh.common.util.MtaHelper
import com.gh.common.util.dip2px
import com.gh.gamecenter.adapter.viewholder.FooterViewHolder
import com.gh.gamecenter.baselist.ListAdapter
import com.gh.gamecenter.databinding.CommunityAnswerItemBinding
import com.gh.gamecenter.entity.CommunityEntity
import com.gh.gamecenter.forum.home.ForumArticleAskItemViewHolder
import com.gh.gamecenter.qa.article.detail.ArticleDetailActivity
import com.gh.gamecenter.qa.entity.AnswerEntity
import com.gh.gamecenter.qa.entity.Questions
import com.gh.gamecenter.qa.questions.detail.QuestionsDetailActivity
import com.steam.app.R

class ForumArticleAskListAdapter(context: Context,
                                 private val bbsId: String,
                                 mEntrance: String,
                                 private val path: String) :
        ListAdapter<AnswerEntity>(context), ISyncAdapterHandler {

    /**
     * Returns the row's id (empty if null) paired with the entity. It returns null for the footer
     * position or beyond, since no data sits at that index.
     */
    override fun getSyncData(position: Int): Pair<String, Any?>? {
        return if (position < dataList.size) {
            val data = dataList[position]
            Pair(data.id ?: "", data)

        } else null
    }

    private val entrance: String = mEntrance
    /**
     * Items match by id alone, so two items whose ids are both null also count as the same.
     */
    override fun isSameItem(oldItem: AnswerEntity?, newItem: AnswerEntity?): Boolean {
        return oldItem?.id  == newItem?.id
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_FOOTER -> FooterViewHolder(mLayoutInflater.inflate(R.layout.refresh_footerview, parent, false))
            else -> {
                val itemBinding = CommunityAnswerItemBinding.bind(mLayoutInflater.inflate(R.layout.community_answer_item, parent, false))
                ForumArticleAskItemViewHolder(itemBinding)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The last index is the footer. For example, with 5 answers the count is 6 and position 5
        // is the footer.
        return if (position == itemCount - 1) TYPE_FOOTER else TYPE_ANSWER
    }

    override fun getItemCount(): Int {
        // An empty list shows no rows at all, not even the footer.
        return if (dataList.isNotEmpty()) {
            dataList.size + 1
        } else {
            0
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            TYPE_ANSWER -> {
                val item = dataList[position]
                // Builds a Questions object from the item's own id, title and answer count on
                // every bind, and attaches it to the item before it is handed to the holder.
                val questions = Questions()
                questions.id = item.id ?: ""
                questions.title = item.articleTitle
                questions.answerCount = item.answerCount
                item.questions = questions

                // The path decides the type that the click handler checks: "精华" marks the item as
                // community_article and "问答" as question, while any other path keeps the item's
                // own type.
                if (path == "精华") {
                    item.type = "community_article"
                }
                if (path == "问答") {
                    item.type = "question"
                }

                // Falls back to the adapter's bbsId when the item carries no forum id.
                if (item.bbs.id.isEmpty()) {
                    item.bbs.id = bbsId
                }

                holder as ForumArticleAskItemViewHolder
                val binding = holder.binding
                // Hides the forum name and stretches the vote/comment bar to full width with zero
                // side margins; this is re-applied on every bind because holders are recycled.
                binding.forumNameLayout.visibility = View.GONE
                binding.voteAndCommentBinding.root.let {
                    val voteViewLayoutParams = it.layoutParams as LinearLayout.LayoutParams
                    voteViewLayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT
                    voteViewLayoutParams.leftMargin = 0
                    voteViewLayoutParams.rightMargin = 0
                    it.layoutParams = voteViewLayoutParams
                }

                holder.setAnswerEntity(item, entrance, path)

                holder.itemView.setOnClickListener {
                    // Joins entrance and path for the tracking key. A community_article item opens
                    // ArticleDetailActivity and any other type opens QuestionsDetailActivity, and
                    // both log the title with the id in full-width parentheses.
                    val entrance = BaseActivity.joinWithParens(getEntrance(), getPath())
                    if ("community_article" == item.type) {
                        MtaHelper.trackEvent(holder.getEventId(entrance), holder.getEventKey(entrance), item.articleTitle + "（${item.id}）")
                        mContext.startActivity(ArticleDetailActivity.getArticleIntent(mContext, CommunityEntity(getBbsId()), item.id!!, getEntrance(), getPath()))
                    } else {
                        MtaHelper.trackEvent(holder.getEventId(entrance), holder.getEventKey(entrance), item.articleTitle + "（${item.id}）")
                        mContext.startActivity(QuestionsDetailActivity.createIntent(mContext,
                                item.id, getEntrance(), getPath()))
                    }
                }
            }

            TYPE_FOOTER -> {
                holder as FooterViewHolder
                // Resets the padding first and then restyles the footer with 18dp vertical
                // padding, a size-12 hint and hidden side lines; isLoading, isFailed and isOver
                // pick the hint text.
                holder.resetPadding()
                holder.updateFooterWithHint(isLoading, isFailed, isOver, R.string.ask_loadover_content_hint)

                holder.itemView.setPadding(0, 18f.dip2px(), 0, 18f.dip2px())
                holder.hint.setTextSize(12f)
                holder.hint.setTextColor(ContextCompat.getColor(mContext, R.color.text_b3b3b3))
                holder.lineLeft.setVisibility(View.GONE)
                holder.lineRight.setVisibility(View.GONE)
            }
        }
    }

    fun getBbsId(): String {
        return bbsId
    }

    fun getPath(): String {
        return path
    }

    fun getEntrance(): String {
        return entrance
    }

    companion object {
        /**
         * Any position other than the last gets TYPE_ANSWER.
         */
        private const val TYPE_ANSWER = 100
        private const val TYPE_FOOTER = 101
    }
}
