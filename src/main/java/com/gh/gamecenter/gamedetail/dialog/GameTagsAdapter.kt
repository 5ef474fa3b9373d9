/*
 * Shows a game's tags as RecyclerView rows of tag names. Taps on a row are forwarded to the
 * optional clickListener with that row's TagStyleEntity.
 */
package com.gh.gamecenter.gamedetail.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gh.gamecenter.entity.TagStyleEntity
import com.fenvifen.adapter.BaseRecyclerAdapter
import com.steam.app.R

class GameTagsAdapter(context: Context, private val tags: ArrayList<TagStyleEntity>) : BaseRecyclerAdapter<RecyclerView.ViewHolder>(context) {

    /**
     * Assigned by the caller after construction; while it is null, tapping a tag does nothing.
     */
    var clickListener: ((TagStyleEntity) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_game_detail_game_tag, parent, false)
        // Rows only set a text and a click handler, so an anonymous holder is enough.
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun getItemCount(): Int = tags.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val tag = tags[position]
        with(holder.itemView) {
            findViewById<TextView>(com.gh.gamecenter.R.id.tagNameTv).text = tag.name
            // The listener is set again on every bind, so a recycled row always reports the tag at
            // its current position.
            setOnClickListener {
                clickListener?.let { it(tag) }
            }
        }
    }
}
