/*
 * Adapts a list of ArticleEntity to the forum home feeds. Each post is converted to an
 * AnswerEntity, marked community_article and drawn by ForumArticleAskItemViewHolder, and a
 * restyled footer follows the last post. getSyncData lets the sync-page mechanism find a row by
 * article id. isSameItem compares rows by id alone.
 */
package com.gh.gamecenter.forum.home

import android.content.Context
import android.view.View
import android.view.ViewGroup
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
import com.gh.gamecenter.qa.article.detail.ArticleDetailActivity
import com.gh.gamecenter.qa.entity.ArticleEntity
import com.steam.app.R

/**
 * The posts of the forum home's "关注" and "推荐" tabs (path), with a footer row after them. A tap
 * opens the post.
 */
class ForumArticleListAdapter(context: Context,
                              private val entrance: String,
                              private val path: String) :
        ListAdapter<ArticleEntity>(context), ISyncAdapterHandler {

    override fun isSameItem(oldItem: ArticleEntity?, newItem: ArticleEntity?): Boolean {
        return oldItem?.id == newItem?.id
    }

    override fun getSyncData(position: Int): Pair<String, Any?>? {
        // Positions past the data, such as the footer, have no sync data.
        if (position >= dataList.size) return null
        val article = dataList[position]
        return Pair(article.id, article)
    }

    // The last position is the footer; an empty list shows nothing, so the empty views can show.
    override fun getItemCount(): Int {
        // For example, 10 posts give 11 items: positions 0 to 9 are posts and 10 is the footer.
        return if (dataList.isNullOrEmpty()) 0 else dataList.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        // Relies on getItemCount, so the footer is always the last position; with no data there
        // are no positions at all.
        return if (position == itemCount - 1) TYPE_FOOTER else TYPE_ARTICLE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_FOOTER) {
            FooterViewHolder(mLayoutInflater.inflate(R.layout.refresh_footerview, parent, false))
        } else {
            ForumArticleAskItemViewHolder(CommunityAnswerItemBinding.bind(
                    mLayoutInflater.inflate(R.layout.community_answer_item, parent, false)))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ForumArticleAskItemViewHolder -> {
                val article = dataList[position]
                val item = article.transformAnswerEntity()
                // The type is forced so that the holder reads the article vote flag rather than
                // the answer flag.
                item.type = "community_article"
                holder.setAnswerEntity(item, entrance, path)
                holder.itemView.setOnClickListener {
                    // The click entrance joins entrance and path with joinWithParens. The holder
                    // then splits it back into an event id and key, while setAnswerEntity above
                    // received the unjoined entrance.
                    val fullEntrance = BaseActivity.joinWithParens(entrance, path)
                    MtaHelper.trackEvent(holder.getEventId(fullEntrance), holder.getEventKey(fullEntrance), "${article.title}（${article.id}）")
                    // A post with a bbs id opens under a CommunityEntity built from that forum;
                    // otherwise the post's own community is passed.
                    val community = if (article.bbs.id.isNotEmpty()) CommunityEntity(article.bbs.id, article.bbs.name) else article.community
                    mContext.startActivity(ArticleDetailActivity.getArticleIntent(mContext, community, article.id, entrance, path))
                }
            }
            is FooterViewHolder -> {
                // Padding is reset before the footer is restyled. It is then set to 18dp top and
                // bottom, with a 12sp grey hint and no side lines.
                holder.resetPadding()
                holder.updateFooterWithHint(isLoading, isFailed, isOver, R.string.ask_loadover_content_hint)
                holder.itemView.setPadding(0, 18f.dip2px(), 0, 18f.dip2px())
                holder.hint.textSize = 12f
                holder.hint.setTextColor(ContextCompat.getColor(mContext, R.color.text_b3b3b3))
                holder.lineLeft.visibility = View.GONE
                holder.lineRight.visibility = View.GONE
            }
        }
    }

    companion object {
        private const val TYPE_ARTICLE = 100
        private const val TYPE_FOOTER = 101
    }
}
