/*
 * Shows a horizontal strip of sub category tags and lets the user pick one. The selection lives in
 * NewCategoryListViewModel. Each bind compares it by name to decide the highlight. A click stores
 * the new choice there, rebinds every tag and reports the position through mSmoothScrollAction.
 */
package com.gh.gamecenter.category

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.gh.gamecenter.entity.CategoryEntity
import com.fenvifen.adapter.BaseRecyclerAdapter
import com.steam.app.R

class NewCategoryHorizontalAdapter(context: Context,
                                   private val mViewModel: NewCategoryListViewModel,
                                   private val mCategoryList: List<CategoryEntity>,
                                   private val mSmoothScrollAction: (Int) -> Unit) : BaseRecyclerAdapter<RecyclerView.ViewHolder>(context) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        bindTagsViewHolder(holder as TagsViewHolder, i)
    }

    override fun onCreateViewHolder(group: ViewGroup, i: Int): RecyclerView.ViewHolder {
        return createTagsViewHolder(group, i)
    }

    fun createTagsViewHolder(parent: ViewGroup, i: Int): TagsViewHolder {
        val view = mLayoutInflater.inflate(R.layout.item_tag, parent, false)
        return TagsViewHolder(view)
    }

    fun bindTagsViewHolder(holder: TagsViewHolder, position: Int) {
        val category = mCategoryList[position]
        // Matching is by name, so two entries that share a name would both show as selected.
        if (mViewModel.selectedCategory.name == category.name) {
            holder.tagTv.background = ContextCompat.getDrawable(mContext,
                    R.drawable.bg_tag_text)
            holder.tagTv.setTextColor(Color.WHITE)
        } else {
            holder.tagTv.background = null
            holder.tagTv.setTextColor(ContextCompat.getColor(mContext, R.color.text_757575))
        }

        holder.tagTv.text = category.name
        holder.tagTv.setOnClickListener {
            mViewModel.selectCategory(category)
            // Rebinds every tag so the old highlight clears and the new one appears.
            notifyDataSetChanged()
            // Passes the position captured when this tag was bound.
            mSmoothScrollAction.invoke(position)
        }
    }

    override fun getItemCount(): Int {
        return mCategoryList.size
    }
}
