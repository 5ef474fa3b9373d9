/*
 * Shows a paged list of answer and article items followed by one footer row, and hands each item
 * to the sync mechanism by id through ISyncAdapterHandler. The row count is the data size plus one
 * when data exists, and the last position is always the footer. Binding branches on the entity's
 * type: article entries open the article detail screen, others open question or answer detail. The
 * same fixed label from getSortName goes to bindAnswer and to every detail intent.
 */
package com.gh.common.syncpage.example

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.gh.common.syncpage.ISyncAdapterHandler
import com.gh.gamecenter.adapter.viewholder.FooterViewHolder
import com.gh.gamecenter.baselist.ListAdapter
import com.gh.gamecenter.databinding.CommunityAnswerItemBinding
import com.gh.gamecenter.manager.UserManager
import com.gh.gamecenter.qa.answer.CommunityAnswerItemViewHolder
import com.gh.gamecenter.qa.answer.detail.AnswerDetailActivity
import com.gh.gamecenter.qa.article.detail.ArticleDetailActivity
import com.gh.gamecenter.qa.entity.AnswerEntity
import com.gh.gamecenter.qa.entity.Questions
import com.gh.gamecenter.qa.questions.detail.QuestionsDetailActivity
import com.steam.app.R

class ExampleAdapter(context: Context) : ListAdapter<AnswerEntity>(context), ISyncAdapterHandler {
    /**
     * Returns the item's id, or an empty string when the id is null, paired with the entity;
     * positions at or past the data size give null, so with three items position 3, the footer,
     * returns null.
     */
    override fun getSyncData(position: Int): Pair<String, Any>? {
        if (position >= dataList.size) {
            return null
        }

        val answerEntity = dataList[position]
        return Pair(answerEntity.id ?: "", answerEntity)
    }

    /**
     * Compares by id only, so two items whose ids are both null count as the same.
     */
    override fun isSameItem(item1: AnswerEntity?, item2: AnswerEntity?): Boolean {
        return item1?.id == item2?.id
    }

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            // With three items itemCount is 4, so position 3 maps to the footer and positions 0 to
            // 2 to items.
            itemCount - 1 -> TYPE_FOOTER
            else -> TYPE_ITEM
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when {
            viewType != TYPE_FOOTER -> {
                val view = mLayoutInflater.inflate(R.layout.community_answer_item, parent, false)
                val binding = CommunityAnswerItemBinding.bind(view)
                CommunityAnswerItemViewHolder(binding)
            }
            else -> {
                val view = mLayoutInflater.inflate(R.layout.refresh_footerview, parent, false)
                FooterViewHolder(view)
            }
        }
    }

    override fun getItemCount(): Int {
        // An empty list shows nothing, not even the footer.
        return if (dataList.isNotEmpty()) dataList.size + 1 else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            TYPE_ITEM -> {
                val entity = dataList[position]
                // Article entries get a Questions holding the article title, written onto the
                // entity in dataList, so the item holder can show it as the question title.
                if ("community_article" == entity.type) {
                    val question = Questions()
                    question.title = entity.articleTitle
                    entity.questions = question
                }
                holder as CommunityAnswerItemViewHolder
                val binding = holder.binding

                holder.bindAnswer(entity, "", getSortName())
                // Title tap: articles open article detail by the entity id, and other entries open
                // the detail of their attached question.
                binding.questionTitleText.setOnClickListener {
                    if ("community_article" == entity.type) {
                        mContext.startActivity(
                            ArticleDetailActivity.getArticleIntent(
                                mContext,
                                UserManager.getInstance().community,
                                entity.id!!,
                                "", getSortName()
                            )
                        )
                    } else {
                        val questionsEntity = entity.questions
                        mContext.startActivity(
                            QuestionsDetailActivity.createIntent(
                                mContext,
                                questionsEntity.id,
                                "",getSortName()
                            )
                        )
                    }
                }
                // Row tap: articles open article detail, and other entries open answer detail by
                // the entity id.
                holder.itemView.setOnClickListener {
                    if ("community_article" == entity.type) {
                        mContext.startActivity(
                            ArticleDetailActivity.getArticleIntent(
                                mContext,
                                UserManager.getInstance().community,
                                entity.id!!,
                                "",getSortName()
                            )
                        )
                    } else {
                        mContext.startActivity(
                            AnswerDetailActivity.getIntent(
                                mContext,
                                entity.id,
                                "",getSortName()
                            )
                        )
                    }
                }
            }


            TYPE_FOOTER -> {
                holder as FooterViewHolder
                holder.resetPadding()
                // The footer text follows the list's loading, failed and over flags.
                holder.updateFooterWithHint(
                    isLoading,
                    isFailed,
                    isOver,
                    R.string.ask_loadover_hint
                )
            }
        }
    }


    fun getSortName() = "问答-推荐-按时间"

    companion object {
        private val TYPE_ITEM = 100
        private val TYPE_FOOTER = 101
    }
}
