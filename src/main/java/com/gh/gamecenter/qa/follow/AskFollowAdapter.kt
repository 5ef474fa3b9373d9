/*
 * Shows a paged list of user activity records with one extra footer row after the data that
 * reports loading state. getItemCount adds that row only when records exist, getItemViewType marks
 * the last position as 101, and onCreateViewHolder inflates the footer layout for it.
 * onBindViewHolder fills each record row and wires its clicks, choosing question, answer or
 * article detail screens from the record's type string. getSyncData maps row positions to id and
 * record pairs for ISyncAdapterHandler and skips the footer row.
 */
package com.gh.gamecenter.qa.follow

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.gh.common.syncpage.ISyncAdapterHandler
import com.gh.common.util.DialogUtils
import com.gh.common.util.DirectUtils
import com.gh.common.util.ImageUtils
import com.gh.common.util.MtaHelper
import com.gh.common.util.NumberUtils
import com.gh.gamecenter.adapter.viewholder.FooterViewHolder
import com.gh.gamecenter.baselist.ListAdapter
import com.gh.gamecenter.databinding.CommunityFollowItemBinding
import com.gh.gamecenter.entity.PersonalHistoryEntity
import com.gh.gamecenter.personalhome.home.UserHistoryAdapter
import com.gh.gamecenter.qa.answer.detail.AnswerDetailActivity
import com.gh.gamecenter.qa.article.detail.ArticleDetailActivity
import com.gh.gamecenter.qa.questions.detail.QuestionsDetailActivity
import com.steam.app.R

class AskFollowAdapter(val context: Context, private val viewModel: AskFollowViewModel) : ListAdapter<PersonalHistoryEntity>(context), ISyncAdapterHandler {

    /**
     * Empty source string passed to every detail and home screen intent this adapter starts.
     */
    private val source: String = ""

    override fun getItemViewType(position: Int): Int {
        // The last position is always the footer. With 5 records itemCount is 6, so position 5
        // returns 101 and positions 0 to 4 return 100.
        return if (position == itemCount - 1) {
            101
        } else 100
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        // Any type other than 101 gets the record layout.
        if (viewType != 101) {
            val view = mLayoutInflater.inflate(R.layout.community_follow_item, parent, false)
            val binding = CommunityFollowItemBinding.bind(view)
            viewHolder = CommunityFollowItemViewHolder(binding)
        } else {
            val view = mLayoutInflater.inflate(R.layout.refresh_footerview, parent, false)
            viewHolder = FooterViewHolder(view)
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Footer holders fall through to the else branch below.
        if (holder is CommunityFollowItemViewHolder) {
            val historyEntity = dataList[position]
            holder.bindView(historyEntity, source)

            // Flushing the binding here, before the direct view updates below, keeps a later
            // binding pass for this record from running after them.
            val bind = holder.binding
            bind.historyEntity = historyEntity
            bind.executePendingBindings()

            // Vote records with a folded user list show the first user plus a count suffix built
            // with NumberUtils.formatCount. Tapping the suffix opens the voters dialog; "帖子" is
            // used for article votes and "回答" for answer votes.
            if (historyEntity.foldUsers != null && (historyEntity.type == "answer_vote" || historyEntity.type == "community_article_vote")) {
                val flag = " " + "等" + NumberUtils.formatCount(historyEntity.foldUsers!!.size) + "人"
                val type = if ("community_article_vote" == historyEntity.type) "帖子" else "回答"
                bind.userName.text = historyEntity.user?.name
                bind.userDesc.text = flag
                bind.userDesc.visibility = View.VISIBLE
                bind.userDesc.setOnClickListener {
                    DialogUtils.showVoteUsersDialog(bind.root.context, historyEntity.foldUsers, type, "问答-关注")
                }
                bind.userCommand.text = "赞同了$type"
            } else {
                bind.userName.text = historyEntity.user?.name
                // Tapping the name reuses the avatar's click, which opens the user's home page.
                bind.userName.setOnClickListener { bind.userIcon.performClick() }
                bind.userDesc.visibility = View.GONE
                bind.userCommand.text = UserHistoryAdapter.getCommandText(historyEntity.type)
            }
            // The badge icon shows only when the user has a badge.
            if (historyEntity.user?.badge != null) {
                bind.sdvUserBadge.visibility = View.VISIBLE
                ImageUtils.loadImage(bind.sdvUserBadge, historyEntity.user?.badge?.icon)
            } else {
                bind.sdvUserBadge.visibility = View.GONE
            }
            bind.sdvUserBadge.setOnClickListener {
                // Once the dialog callback runs, it logs two tracking events and then opens the
                // user's badge wall.
                DialogUtils.showBadgeDialog(context, historyEntity.user?.badge) {
                    MtaHelper.trackEvent("进入徽章墙_用户记录", "问答-关注", "${historyEntity.user?.name}（${historyEntity.user?.id}）")
                    MtaHelper.trackEvent("徽章中心", "进入徽章中心", "问答-关注")
                    DirectUtils.directToBadgeWall(context, historyEntity.user?.id, historyEntity.user?.name, historyEntity.user?.icon)
                }
            }
            bind.contentContainer.setOnClickListener {
                // Non-article records open question detail. The id is the record's own id when the
                // type contains "question"; otherwise, as for "answer_vote", it is the linked
                // question's id.
                if ("community_article" != historyEntity.type && "community_article_vote" != historyEntity.type) {
                    val id = if (historyEntity.type?.contains("question") == true) {
                        historyEntity.id
                    } else {
                        historyEntity.question?.id
                    }
                    mContext.startActivity(QuestionsDetailActivity.createIntent(mContext, id, source, "问答-关注"))
                } else {
                    mContext.startActivity(ArticleDetailActivity.getArticleIntent(mContext, historyEntity.community, historyEntity.id, source, "问答-关注"))
                }
            }
            bind.userIcon.setOnClickListener { DirectUtils.directToHomeActivity(mContext, historyEntity.user?.id, source, "问答-关注") }
            bind.userCommand.setTextColor(mContext.resources.getColor(R.color.title))
            holder.itemView.setOnClickListener {
                // Unlike the content area, the whole row opens answer detail for non-question,
                // non-article records and passes the record id.
                if ("community_article" != historyEntity.type && "community_article_vote" != historyEntity.type) {
                    if (historyEntity.type?.contains("question") == true) {
                        mContext.startActivity(QuestionsDetailActivity.createIntent(mContext, historyEntity.id, source, "问答-关注"))
                    } else {
                        mContext.startActivity(AnswerDetailActivity.getIntent(mContext, historyEntity.id, source, "问答-关注"))
                    }
                } else {
                    mContext.startActivity(ArticleDetailActivity.getArticleIntent(mContext, historyEntity.community, historyEntity.id, source, "问答-关注"))
                }
            }
        } else if (holder is FooterViewHolder) {
            holder.resetPadding()
            // Footer text comes from the view model together with the adapter's isLoading,
            // isFailed and isOver flags.
            holder.updateFooterState(viewModel, isLoading, isFailed, isOver)
        }
    }

    override fun getItemCount(): Int {
        // A null or empty list shows no rows at all, not even the footer.
        return if (dataList == null || dataList.isEmpty()) {
            0
        } else {
            dataList.size + 1
        }
    }

    /**
     * For data rows, the record id is the pair key.
     */
    override fun getSyncData(position: Int): Pair<String, PersonalHistoryEntity>? {
        // Positions at or past dataList.size belong to the footer and yield no sync pair.
        return if (position >= dataList.size) {
            null
        } else {
            val data = dataList[position]
            Pair(data.id, data)
        }
    }
}
