/*
 * Extends the shared paged ListAdapter so that a column tab shows answer rows plus a trailing
 * footer whose text follows the loading, failed and finished flags. Each answer row is drawn by
 * CommunityAnswerItemViewHolder. Its title and body start the question and answer screens with the
 * entrance, path and SpecialColumn given at construction. getSyncData exposes each answer under
 * its id for the ISyncAdapterHandler contract.
 */
package com.gh.gamecenter.qa.column.detail

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.gh.common.syncpage.ISyncAdapterHandler
import com.gh.gamecenter.adapter.viewholder.FooterViewHolder
import com.gh.gamecenter.baselist.ListAdapter
import com.gh.gamecenter.databinding.CommunityAnswerItemBinding
import com.gh.gamecenter.entity.SpecialColumn
import com.gh.gamecenter.qa.answer.CommunityAnswerItemViewHolder
import com.gh.gamecenter.qa.answer.detail.AnswerDetailActivity
import com.gh.gamecenter.qa.entity.AnswerEntity
import com.gh.gamecenter.qa.questions.detail.QuestionsDetailActivity
import com.steam.app.R

/**
 * Answers of a column or question tag ("热门" and "精华" tabs of AskColumnDetailActivity), with a
 * footer; the answer and its question open with the column passed on for statistics.
 */
class AskColumnAnswerAdapter(context: Context,
                             private val mEntrance: String,
                             private val mPath: String,
                             private val mSpecialColumn: SpecialColumn) : ListAdapter<AnswerEntity>(context), ISyncAdapterHandler {

    /**
     * Rows are matched by answer id, so an updated answer replaces its row instead of being
     * treated as a new item.
     */
    override fun isSameItem(oldItem: AnswerEntity?, newItem: AnswerEntity?): Boolean = oldItem?.id == newItem?.id

    /**
     * The last position is always the footer: 3 answers give 4 rows, and row 3 is the footer.
     */
    override fun getItemViewType(position: Int): Int = if (position == itemCount - 1) TYPE_FOOTER else TYPE_ANSWER

    /**
     * With no answers there are no rows at all, not even the footer.
     */
    override fun getItemCount(): Int = if (dataList.isNullOrEmpty()) 0 else dataList.size + 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_ANSWER) {
            CommunityAnswerItemViewHolder(CommunityAnswerItemBinding.bind(mLayoutInflater.inflate(R.layout.community_answer_item, parent, false)))
        } else {
            FooterViewHolder(mLayoutInflater.inflate(R.layout.refresh_footerview, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is CommunityAnswerItemViewHolder -> {
                // The footer comes last, so any other position indexes dataList directly.
                val answer = dataList[position]
                holder.bindAnswer(answer, mEntrance, mPath)
                // The question title and the rest of the item lead to different screens, and both
                // carry mSpecialColumn.
                holder.binding.questionTitleText.setOnClickListener {
                    mContext.startActivity(QuestionsDetailActivity.createIntentWithColumn(mContext, answer.questions.id, mEntrance, mPath, mSpecialColumn))
                }
                holder.itemView.setOnClickListener {
                    mContext.startActivity(AnswerDetailActivity.getIntent(mContext, answer.id, mEntrance, mPath, mSpecialColumn))
                }
            }
            is FooterViewHolder -> {
                holder.resetPadding()
                holder.updateFooterWithHint(isLoading, isFailed, isOver, R.string.ask_loadover_hint)
            }
        }
    }

    override fun getSyncData(position: Int): Pair<String, AnswerEntity>? {
        // The footer position (dataList.size) has no answer, so it yields null. An answer without
        // an id is synced under an empty key.
        if (position >= dataList.size) return null
        val answer = dataList[position]
        return Pair(answer.id ?: "", answer)
    }

    companion object {
        private const val TYPE_ANSWER = 100
        private const val TYPE_FOOTER = 101
    }
}
