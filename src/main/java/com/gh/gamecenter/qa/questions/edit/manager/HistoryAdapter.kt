/*
 * Adapts question history entries for a RecyclerView and adds one footer row after the entries.
 * The footer shows the base adapter's loading, failed and over flags through FooterViewHolder,
 * together with the shared view model. Tapping an entry opens HistoryDetailActivity for that
 * entry's id within the same question.
 */
package com.gh.gamecenter.qa.questions.edit.manager

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.gh.common.util.NewsUtils
import com.gh.gamecenter.adapter.viewholder.FooterViewHolder
import com.gh.gamecenter.baselist.ListAdapter
import com.gh.gamecenter.baselist.NormalListViewModel
import com.gh.gamecenter.databinding.QuestionHistoryItemBinding
import com.gh.gamecenter.qa.entity.QuestionHistoryEntity
import com.steam.app.R

class HistoryAdapter(context: Context, private val viewModel: NormalListViewModel<QuestionHistoryEntity>, private val questionId: String) : ListAdapter<QuestionHistoryEntity>(context) {
    override fun getItemViewType(position: Int): Int {
        // the last position is the footer
        return if (position == itemCount - 1) 101 else 100
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 101) {
            FooterViewHolder(mLayoutInflater.inflate(R.layout.refresh_footerview, parent, false))
        } else {
            HistoryItemViewHolder(QuestionHistoryItemBinding.bind(mLayoutInflater.inflate(R.layout.question_history_item, parent, false)))
        }
    }

    override fun getItemCount(): Int {
        // The footer slot exists only when there is data. For example, 3 entries give a count of
        // 4, with items at positions 0 to 2 and the footer at 3. An empty list gives 0, so no
        // footer is shown either.
        return if (dataList.isEmpty()) 0 else dataList.size + 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FooterViewHolder) {
            holder.updateFooterState(viewModel, isLoading, isFailed, isOver)

        } else if (holder is HistoryItemViewHolder) {
            // Footer positions never reach this branch, so position is always smaller than
            // dataList.size.
            val data = dataList[position]
            holder.binding.data = data
            // The time is formatted in code and written after the binding's data is set, so this
            // text is the one displayed.
            holder.binding.questionHistoryItemTime.text = NewsUtils.getFormattedTime(data.time)
            // Passes the entry id as the version to open; the detail screen can then step to
            // neighbouring versions from it.
            holder.itemView.setOnClickListener { v -> mContext.startActivity(HistoryDetailActivity.createIntent(mContext, questionId, data.id)) }
        }
    }

}
