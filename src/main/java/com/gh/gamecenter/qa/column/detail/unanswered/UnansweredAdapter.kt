/*
 * Shows a column's unanswered questions as a list of question cards, followed by one load-state
 * footer row. UnansweredFragment creates it with an entrance, a path and a SpecialColumn. These go
 * to each card and to the question detail screen opened on tap. Each question is also exposed by
 * id for page syncing.
 */
package com.gh.gamecenter.qa.column.detail.unanswered

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.gh.common.syncpage.ISyncAdapterHandler
import com.gh.gamecenter.adapter.viewholder.FooterViewHolder
import com.gh.gamecenter.baselist.ListAdapter
import com.gh.gamecenter.databinding.CommunityQuestionItemBinding
import com.gh.gamecenter.entity.SpecialColumn
import com.gh.gamecenter.qa.entity.Questions
import com.gh.gamecenter.qa.questions.CommunityQuestionViewHolder
import com.gh.gamecenter.qa.questions.detail.QuestionsDetailActivity
import com.steam.app.R

class UnansweredAdapter(context: Context,
                        private val mEntrance: String,
                        private val mPath: String,
                        private val mSpecialColumn: SpecialColumn) : ListAdapter<Questions>(context), ISyncAdapterHandler {

    /**
     * Type 101 marks the footer and 100 a question. The footer exists only when the list is
     * non-empty: for example, 3 questions give 4 rows, with the footer at position 3.
     */
    override fun getItemViewType(position: Int): Int {
        // the last position is the footer
        return if (position == itemCount - 1) 101 else 100
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType != 101) {
            val view = mLayoutInflater.inflate(R.layout.community_question_item, parent, false)
            CommunityQuestionViewHolder(CommunityQuestionItemBinding.bind(view))
        } else {
            val view = mLayoutInflater.inflate(R.layout.refresh_footerview, parent, false)
            FooterViewHolder(view)
        }
    }

    /**
     * An empty or null list yields 0 rather than 1, so no footer row appears before data arrives.
     */
    override fun getItemCount(): Int {
        return if (dataList != null && !dataList.isEmpty()) {
            dataList.size + 1
        } else {
            0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CommunityQuestionViewHolder) {
            val questionsEntity = dataList[position]
            holder.bindQuestion(questionsEntity, mEntrance, mPath)
            holder.itemView.setOnClickListener {
                mContext.startActivity(QuestionsDetailActivity
                        .createIntentWithColumn(mContext, questionsEntity.id, mEntrance, mPath, mSpecialColumn))
            }
        } else if (holder is FooterViewHolder) {
            holder.resetPadding()
            // The footer text reflects the isLoading, isFailed and isOver flags, with the
            // ask_loadover_hint string passed for the finished state.
            holder.updateFooterWithHint(isLoading, isFailed, isOver, R.string.ask_loadover_hint)
        }
    }

    /**
     * The footer position equals dataList.size, so it and any position past it return null. Every
     * other row pairs the question id with the question itself.
     */
    override fun getSyncData(position: Int): Pair<String, Any>? {
        return if (position >= dataList.size) {
            null
        } else {
            val item = dataList[position]

            Pair(item.id, item)
        }
    }
}
