/*
 * Shows a list of game-type strings as single-line, pill-shaped checkable labels built in code,
 * and tracks one selected type. Binding checks each label whose text equals the selected type and
 * colors it white; all other labels are colored dark gray. A tap records the tapped type, passes
 * it to the click callback and redraws every row so the checked state follows the new selection.
 * The selection starts as "全部", so an entry with exactly that text is checked before any tap.
 */
package com.gh.gamecenter.subject.tile

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.gh.common.util.DisplayUtils
import com.fenvifen.adapter.BaseRecyclerAdapter
import com.steam.app.R

class SubjectTypeListAdapter(context: Context,
                             private val mItemClickListener: (String: String) -> Unit,
                             private val mGameType: List<String>) : BaseRecyclerAdapter<SubjectTypeListAdapter.SubjectTypeViewHolder>(context) {
    /**
     * Rows are matched against this by string equality, so duplicate entries in mGameType would
     * all be drawn checked.
     */
    private var selectedType: String = "全部"

    inner class SubjectTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Relies on onCreateViewHolder building a LinearLayout whose first child is the
         * CheckedTextView; any other itemView would fail these casts.
         */
        val checkedTextView: CheckedTextView = (itemView as LinearLayout).getChildAt(0) as CheckedTextView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubjectTypeViewHolder {
        val container = LinearLayout(mContext).apply {
            // Rows are 32dp tall and the 24dp label is centered in them, which leaves vertical
            // space around each label.
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(mContext, 32F))
            gravity = Gravity.CENTER
        }

        val checkedTextView = CheckedTextView(mContext).apply {
            textSize = 12f
            setSingleLine()
            ellipsize = TextUtils.TruncateAt.END
            setBackgroundResource(R.drawable.text_blue_or_white_style)
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtils.dip2px(mContext, 24F))
            gravity = Gravity.CENTER
            setPadding(DisplayUtils.dip2px(mContext, 8F), 0, DisplayUtils.dip2px(mContext, 8F), 0)
        }

        container.addView(checkedTextView)

        return SubjectTypeViewHolder(container)
    }

    override fun onBindViewHolder(holder: SubjectTypeViewHolder, i: Int) {
        holder.checkedTextView.text = mGameType[i]
        // The emptiness check keeps an empty selection from matching an empty entry.
        if (!TextUtils.isEmpty(selectedType) && selectedType == mGameType[i]) {
            holder.checkedTextView.isChecked = true
            holder.checkedTextView.setTextColor(Color.WHITE)
        } else {
            holder.checkedTextView.isChecked = false
            holder.checkedTextView.setTextColor(ContextCompat.getColor(mContext, R.color.text_3a3a3a))
        }

        // A new listener is set on every bind. It reads the holder's position at tap time rather
        // than the bind-time index i.
        holder.checkedTextView.setOnClickListener {
            // -1 is RecyclerView.NO_POSITION, reported while the row is being removed or before a
            // pending layout. Indexing mGameType with it would throw.
            if (holder.adapterPosition == -1) {
                return@setOnClickListener
            }

            holder.checkedTextView.isChecked = true
            selectedType = mGameType[holder.adapterPosition]
            mItemClickListener.invoke(mGameType[holder.adapterPosition])
            // Redraws all rows so the previously checked label is unchecked; setting isChecked
            // above only gives immediate feedback on the tapped label.
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return mGameType.size
    }
}
