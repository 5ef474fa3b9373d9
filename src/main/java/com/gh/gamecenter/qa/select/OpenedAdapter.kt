/*
 * Lists open communities grouped by category: a heading row per category, its community rows, then
 * a paging footer. The row type is taken from which field of CommunitySelectOpenItem is set.
 * Tapping a community stores it as the user's current community. When the host is
 * CommunitiesSelectActivity, it also returns the community as the result and closes the screen.
 */
package com.gh.gamecenter.qa.select

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.gh.gamecenter.adapter.viewholder.FooterViewHolder
import com.gh.gamecenter.baselist.ListAdapter
import com.gh.gamecenter.databinding.CommunitySelectOpenedHeadItemBinding
import com.gh.gamecenter.databinding.CommunitySelectOpenedItemBinding
import com.gh.gamecenter.entity.CommunityEntity
import com.gh.gamecenter.manager.UserManager
import com.gh.gamecenter.qa.entity.CommunitySelectEntity
import com.steam.app.R

/**
 * The open communities by category. Choosing one makes it the current community and returns it
 * (CommunityEntity under its simple name) to the screen that opened the picker.
 */
class OpenedAdapter(context: Context, private val viewModel: OpenedViewModel) : ListAdapter<CommunitySelectOpenItem>(context) {

    override fun getItemViewType(position: Int): Int {
        if (position == itemCount - 1) return TYPE_FOOTER
        // A row with a category is a heading. Any other row is treated as a community.
        return if (dataList[position].category != null) TYPE_HEAD else TYPE_COMMUNITY
    }

    /**
     * An empty or null list shows nothing, not even the footer. Otherwise one footer follows the
     * rows: 5 rows give 6 positions, and position 5 is the footer.
     */
    override fun getItemCount(): Int = if (dataList.isNullOrEmpty()) 0 else dataList.size + 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than heading or community gets the footer layout.
        return when (viewType) {
            TYPE_HEAD -> HeadViewHolder(CommunitySelectOpenedHeadItemBinding.bind(
                    mLayoutInflater.inflate(R.layout.community_select_opened_head_item, parent, false)))
            TYPE_COMMUNITY -> CommunityViewHolder(CommunitySelectOpenedItemBinding.bind(
                    mLayoutInflater.inflate(R.layout.community_select_opened_item, parent, false)))
            else -> FooterViewHolder(mLayoutInflater.inflate(R.layout.refresh_footerview, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The footer is handed the view model as well as the paging flags.
        when (holder) {
            is HeadViewHolder -> {
                holder.binding.entity = dataList[position].category
                holder.binding.executePendingBindings()
            }
            is CommunityViewHolder -> {
                // A community row without a community binds nothing and gets no click listener.
                val community = dataList[position].community ?: return
                holder.binding.entity = community
                holder.binding.executePendingBindings()
                holder.binding.gameIcon.displayGameIcon(community.game.getRawIconIfExisted(), community.game.iconSubscript)
                holder.binding.forumName.text = community.name
                holder.itemView.setOnClickListener { select(community) }
            }
            is FooterViewHolder -> holder.updateFooterState(viewModel, isLoading, isFailed, isOver)
        }
    }

    private fun select(community: CommunitySelectEntity) {
        // The stored entity carries only the community's id and name.
        val entity = CommunityEntity(community.id, community.name)
        // The community is stored before the host is checked. With another host, or a context that
        // is not an Activity, the choice is still stored but no result is returned and nothing
        // closes.
        UserManager.getInstance().setCommunity(entity)
        val activity = mContext as? Activity ?: return
        if (activity is CommunitiesSelectActivity) {
            val data = Intent()
            // The extra's key is the simple class name, "CommunityEntity", and the receiver must
            // read it under the same key.
            data.putExtra(CommunityEntity::class.java.simpleName, entity)
            activity.setResult(Activity.RESULT_OK, data)
            activity.finish()
        }
    }

    private class HeadViewHolder(val binding: CommunitySelectOpenedHeadItemBinding) : RecyclerView.ViewHolder(binding.root)

    private class CommunityViewHolder(val binding: CommunitySelectOpenedItemBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        /**
         * The three values only need to differ from one another within this adapter.
         */
        private const val TYPE_HEAD = 102
        private const val TYPE_COMMUNITY = 100
        private const val TYPE_FOOTER = 101
    }
}
