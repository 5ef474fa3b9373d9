/*
 * Draws a horizontal strip of tag names and highlights the tag that matches the view model's
 * current tag. Tapping a tag makes it current in the view model and redraws the whole strip so the
 * highlight moves. It then calls smoothScrollAction with the tapped position.
 */
package com.gh.gamecenter.tag

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.gh.gamecenter.entity.TagEntity
import com.fenvifen.adapter.BaseRecyclerAdapter
import com.steam.app.R

class TagsHorizontalAdapter(context: Context, private val viewModel: TagsListViewModel, private val tagList: List<TagEntity>, private val smoothScrollAction: (pos: Int) -> Unit) : BaseRecyclerAdapter<TagsViewHolder>(context) {

    override fun onCreateViewHolder(group: ViewGroup, i: Int): TagsViewHolder {
        val view = mLayoutInflater.inflate(R.layout.item_tag, group, false)
        return TagsViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: TagsViewHolder, position: Int) {
        val tagEntity = tagList[position]
        // Matching is by name, so two tags with the same name would both be highlighted.
        if (viewModel.getCurrentTag().name == tagEntity.name) {
            viewHolder.tagTv.background = ContextCompat.getDrawable(mContext, R.drawable.bg_tag_text)
            viewHolder.tagTv.setTextColor(Color.WHITE)
        } else {
            // Background and color are reset in this branch because recycled holders could still
            // carry the highlight.
            viewHolder.tagTv.background = null
            viewHolder.tagTv.setTextColor(ContextCompat.getColor(mContext, R.color.text_757575))
        }

        viewHolder.tagTv.text = tagEntity.name
        viewHolder.tagTv.setOnClickListener {
            viewModel.selectTag(tagEntity)
            notifyDataSetChanged()
            // The listener captures the bind-time position rather than reading the holder's
            // current one.
            smoothScrollAction.invoke(position)
        }
    }

    override fun getItemCount(): Int {
        return tagList.size
    }
}
