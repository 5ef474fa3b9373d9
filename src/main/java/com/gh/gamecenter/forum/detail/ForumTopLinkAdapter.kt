/*
 * Fills a RecyclerView with a forum's pinned links, one row per entry in links, showing each
 * link's title. Tapping a row records a tracking event and opens that link through DirectUtils.
 * The list is fixed at construction, and the adapter has no method to change it.
 */
package com.gh.gamecenter.forum.detail

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.gh.common.util.DirectUtils
import com.gh.common.util.DisplayUtils
import com.gh.common.util.MtaHelper
import com.gh.gamecenter.databinding.ForumTopLinkItemBinding
import com.gh.gamecenter.entity.LinkEntity
import com.fenvifen.adapter.BaseRecyclerAdapter
import com.steam.app.R

class ForumTopLinkAdapter(context: Context, private val links: ArrayList<LinkEntity>) : BaseRecyclerAdapter<RecyclerView.ViewHolder>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ForumTopLinkItemBinding.bind(mLayoutInflater.inflate(R.layout.forum_top_link_item, parent, false))
        return ForumTopLinkViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return links.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ForumTopLinkViewHolder) {
            val link = links[position]
            holder.binding.linkNameTv.text = link.title
            holder.itemView.setOnClickListener {
                // The tracking label uses link.text, while the row shows link.title, so the two
                // strings can differ.
                MtaHelper.trackEvent("论坛详情","论坛置顶",link.text)
                DirectUtils.directToLinkPage(mContext, link, "论坛详情","")
            }
            // Only the first row is given an 8dp top margin, converted to pixels by dip2px. This
            // sets the gap between the list and whatever sits above it.
            if (position == 0) {
                holder.itemView.layoutParams = (holder.itemView.layoutParams as RecyclerView.LayoutParams).apply {
                    topMargin = DisplayUtils.dip2px(8f)
                }
            }
        }
    }


    class ForumTopLinkViewHolder(val binding: ForumTopLinkItemBinding) : RecyclerView.ViewHolder(binding.root)
}
