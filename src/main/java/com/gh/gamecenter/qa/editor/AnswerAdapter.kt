/*
 * Shows the current user's active answers as a list that ends in a loading footer and lets the
 * user pick one: tapping a row hands that answer back to the calling activity as its result and
 * closes it.
 */
package com.gh.gamecenter.qa.editor

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.gh.gamecenter.adapter.viewholder.FooterViewHolder
import com.gh.gamecenter.baselist.ListAdapter
import com.gh.gamecenter.qa.entity.AnswerEntity
import com.gh.gamecenter.qa.questions.detail.AnswerViewHolder
import com.steam.app.R

class AnswerAdapter(context: Context, private val entrance: String?) : ListAdapter<AnswerEntity>(context) {
    /**
     * Drops inactive answers from the given list in place before the base adapter stores it, so
     * the caller's list is changed as well.
     */
    override fun setData(list: MutableList<AnswerEntity>?) {
        list?.let {
            list.removeAll { answer -> !answer.active }
        }
        super.setData(list)
    }

    override fun getItemViewType(position: Int): Int {
        // The last position is always the footer; with 3 answers itemCount is 4, so positions 0 to
        // 2 are answers and 3 is the footer.
        return when (position) {
            itemCount - 1 -> 101
            else -> 100
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            100 -> {
                val view = mLayoutInflater.inflate(R.layout.ask_answer_item, parent, false)
                AnswerViewHolder(view)
            }
            101 -> {
                val footerView = mLayoutInflater.inflate(R.layout.refresh_footerview, parent, false)
                FooterViewHolder(footerView)
            }
            else -> throw NullPointerException()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            100 -> {
                holder as AnswerViewHolder
                val answer = dataList[position]

                holder.bindData(mContext, answer, entrance, com.gh.gamecenter.collection.AnswerFragment.PATH)
                // Avatar, name and the whole row all pick the same answer.
                holder.mUsericon.setOnClickListener { returnResult(answer) }
                holder.mUsername.setOnClickListener { returnResult(answer) }
                holder.itemView.setOnClickListener { returnResult(answer) }
            }
            101 -> {
                holder as FooterViewHolder
                holder.resetPadding()
                holder.updateFooterWithHint(isLoading, isFailed, isOver, R.string.ask_loadover_hint)
            }
        }
    }

    /**
     * The answer goes under the key "AnswerEntity" (the class's simple name) with RESULT_OK; if
     * the context is not an Activity, a tap does nothing.
     */
    private fun returnResult(answer: AnswerEntity) {
        if (mContext is Activity) {
            val intent = Intent()
            intent.putExtra(AnswerEntity::class.java.simpleName, answer)
            (mContext as Activity).setResult(Activity.RESULT_OK, intent)
            (mContext as Activity).finish()
        }
    }

    override fun getItemCount(): Int {
        // A null or empty list gives 0 items, so no footer shows until data arrives.
        return when {
            dataList != null && !dataList.isEmpty() -> dataList.size + 1
            else -> 0
        }
    }
}
