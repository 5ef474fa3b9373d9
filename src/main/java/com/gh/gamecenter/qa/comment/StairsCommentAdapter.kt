/*
 * Adapts a paged comment list to a RecyclerView with a trailing footer row. Each data row is bound
 * by StairsCommentViewHolder with the view model, entrance label, nesting flag and both listeners.
 * The footer reflects the base list's isFailed and isOver flags. It only exists when there is at
 * least one comment.
 */
package com.gh.gamecenter.qa.comment

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.gh.gamecenter.adapter.OnCommentCallBackListener
import com.gh.gamecenter.adapter.viewholder.FooterViewHolder
import com.gh.gamecenter.baselist.ListAdapter
import com.gh.gamecenter.databinding.StairsCommentItemBinding
import com.gh.gamecenter.entity.CommentEntity
import com.steam.app.R

class StairsCommentAdapter(context: Context,
                           private val mViewModel: NewCommentViewModel,
                           private val isNested: Boolean,
                           private val mCommentCallBackListener: OnCommentCallBackListener,
                           private val optionClickListener: OnCommentOptionClickListener?,
                           private val mEntrance: String)
    : ListAdapter<CommentEntity>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // 14 is the footer type from getItemViewType; every other value gets a comment row.
        return if (viewType == 14) {
            val view = mLayoutInflater.inflate(R.layout.refresh_footerview, parent, false)
            FooterViewHolder(view)
        } else {
            val binding = StairsCommentItemBinding.bind(mLayoutInflater.inflate(R.layout.stairs_comment_item, parent, false))
            StairsCommentViewHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is StairsCommentViewHolder) {
            // Positions below itemCount - 1 are data rows, so this index is always inside
            // dataList.
            val commentEntity = dataList[position]
            holder.bind(
                    holder,
                    mViewModel,
                    commentEntity,
                    mEntrance,
                    isNested,
                    optionClickListener,
                    mCommentCallBackListener
            )
        } else if (holder is FooterViewHolder) {
            bindFooter(holder)
        }
    }

    // The last position is the footer
    override fun getItemViewType(position: Int): Int {
        return if (position == itemCount - 1) {
            // The footer is type 14 and comment rows are type 100. For example, with 5 comments
            // itemCount is 6 and position 5 is the footer.
            14
        } else {
            100
        }
    }

    override fun getItemCount(): Int {
        // Adds one extra row for the footer. An empty or null list shows no rows at all, footer
        // included.
        return if (dataList != null && !dataList.isEmpty()) {
            dataList.size + 1
        } else {
            0
        }
    }

    private fun bindFooter(holder: FooterViewHolder) {
        // The checks run in order: a failed load wins over loading, and only a finished list shows
        // the empty or no-more text.
        if (isFailed) {
            holder.loading.visibility = View.GONE
            holder.hint.setText(R.string.loading_error_network)
        } else if (!isOver) {
            holder.hint.setText(R.string.loading)
            holder.loading.visibility = View.VISIBLE
        } else {
            if (dataList.size == 0) {
                holder.loading.visibility = View.GONE
                holder.hint.setText(R.string.comment_empty)
            } else {
                holder.hint.setText(R.string.comment_nomore)
                holder.loading.visibility = View.GONE
            }
        }
    }
}
