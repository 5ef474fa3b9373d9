/*
 * Shows a list of answers followed by one footer row that reflects loading, failure and end of
 * list. Positions below the data size bind answers, and the one extra last position is the footer.
 * An empty list shows no rows at all, not even the footer. Long-press deletion goes through
 * AnswerViewModel.deleteHistory, which removes the answer from the view model's list.
 */
package com.gh.gamecenter.collection

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.gh.common.util.DialogHelper
import com.gh.common.util.DirectUtils
import com.gh.gamecenter.adapter.viewholder.FooterViewHolder
import com.gh.gamecenter.baselist.ListAdapter
import com.gh.gamecenter.qa.entity.AnswerEntity
import com.gh.gamecenter.qa.questions.detail.AnswerViewHolder
import com.steam.app.R

/**
 * Rows of collected or read answers with a footer; a tap opens the answer, and a long press on a
 * read answer offers to delete that record.
 */
class AnswerAdapter(context: Context,
                    private val mViewModel: AnswerViewModel,
                    private val mType: String,
                    private val mEntrance: String) : ListAdapter<AnswerEntity>(context) {

    // 101: footer (last position), 100: answer
    override fun getItemViewType(position: Int): Int {
        // Example: 3 answers give itemCount 4, so position 3 is the footer.
        return if (position == itemCount - 1) 101 else 100
    }

    override fun getItemCount(): Int {
        // A null or empty list yields 0 rows, so no footer is shown either.
        return if (dataList.isNullOrEmpty()) 0 else dataList.size + 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 100) {
            AnswerViewHolder(mLayoutInflater.inflate(R.layout.ask_answer_item, parent, false))
        } else {
            FooterViewHolder(mLayoutInflater.inflate(R.layout.refresh_footerview, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is AnswerViewHolder -> {
                val answer = dataList[position]
                val history = mType == AnswerFragment.TYPE_HISTORY
                // The type doubles as the holder's entrance, which picks its badge-wall label.
                holder.bindData(mContext, answer, mType, AnswerFragment.PATH)
                // The path label passed on tells history rows from collection rows.
                holder.itemView.setOnClickListener {
                    DirectUtils.directToAnswerDetail(mContext, answer.id, mEntrance,
                            if (history) "浏览记录-回答" else "我的收藏-回答")
                }
                if (history) {
                    holder.itemView.setOnLongClickListener {
                        DialogHelper.showDialog(it.context, "删除记录", "删除浏览记录将不可恢复，确定删除吗？", "确定", "取消", {
                            mViewModel.deleteHistory(answer)
                        })
                        true
                    }
                } else {
                    // The explicit null makes sure a collection row never keeps a long-press
                    // listener, whatever the holder carried before.
                    holder.itemView.setOnLongClickListener(null)
                }
            }
            is FooterViewHolder -> {
                // The footer is given the current loading, failure and end flags on every bind,
                // together with the view model.
                holder.resetPadding()
                holder.updateFooterState(mViewModel, isLoading, isFailed, isOver)
            }
        }
    }
}
