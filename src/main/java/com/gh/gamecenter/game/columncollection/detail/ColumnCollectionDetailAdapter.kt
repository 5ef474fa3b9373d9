/*
 * Lists a collection's links as full-width images, followed by one footer row that shows the
 * loading state. The item count is the number of links plus one, or zero when there are no links,
 * so the footer never appears on its own. Tapping an image records a tracking event and opens the
 * link's page with the given entrance. The footer is bound to the view model together with the
 * adapter's loading, failed and over flags.
 */
package com.gh.gamecenter.game.columncollection.detail

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.gh.common.util.DirectUtils
import com.gh.common.util.ImageUtils
import com.gh.common.util.MtaHelper
import com.gh.common.util.dip2px
import com.gh.gamecenter.adapter.viewholder.FooterViewHolder
import com.gh.gamecenter.adapter.viewholder.GameColumnCollectionItemViewHolder
import com.gh.gamecenter.baselist.ListAdapter
import com.gh.gamecenter.databinding.GameColumnCollectionItemBinding
import com.gh.gamecenter.entity.LinkEntity
import com.steam.app.R

class ColumnCollectionDetailAdapter(context: Context,
                                    private val mViewModel: ColumnCollectionDetailViewModel,
                                    private val mEntrance: String
) : ListAdapter<LinkEntity>(context) {

    override fun isSameItem(oldItem: LinkEntity, newItem: LinkEntity): Boolean {
        return oldItem == newItem
    }

    // 101: footer, 100: collection item
    override fun getItemViewType(position: Int): Int {
        // The last position is always the footer. With 3 links, positions 0 to 2 are items and
        // position 3 is the footer.
        return if (position == (itemCount - 1)) 101 else 100
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            101 -> FooterViewHolder(mLayoutInflater.inflate(R.layout.refresh_footerview, parent, false))
            else -> {
                val binding = GameColumnCollectionItemBinding.bind(mLayoutInflater.inflate(R.layout.game_column_collection_item, parent, false))
                GameColumnCollectionItemViewHolder(binding)
            }
        }
    }

    override fun getItemCount(): Int {
        // The footer row is added only when there is at least one link.
        if (dataList != null && dataList.isNotEmpty()) {
            return dataList.size + 1
        }
        return 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is GameColumnCollectionItemViewHolder) {
            // Layout params are reset on every bind so each image fills the width of its grid
            // cell. The 8dp padding applies to all four sides.
            val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            holder.itemView.layoutParams = layoutParams
            holder.itemView.setPadding(8F.dip2px(), 8F.dip2px(), 8F.dip2px(), 8F.dip2px())

            // Items come before the footer, so the adapter position can index dataList directly.
            val entity = dataList[position]

            ImageUtils.loadImage(holder.binding.image, entity.image)
            holder.binding.image.setOnClickListener {
                MtaHelper.trackEvent("游戏专题合集", "详情图片", entity.name)
                DirectUtils.directToLinkPage(mContext, entity, mEntrance, "专题合集")
            }
        } else if (holder is FooterViewHolder) {
            // The footer state comes from ListAdapter's flags, and the view model is passed so the
            // footer can act on it.
            holder.updateFooterState(mViewModel, isLoading, isFailed, isOver)
        }
    }


}
