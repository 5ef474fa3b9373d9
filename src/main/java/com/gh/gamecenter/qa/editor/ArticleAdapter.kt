/*
 * Shows the current user's collected posts with a trailing loading footer and returns the tapped
 * post to the calling activity as its result. Each row is bound through a data-binding layout and
 * shows the author's badge when there is one. Tapping the badge or its name opens a badge dialog
 * whose action records two tracking events and opens that user's badge wall.
 */
package com.gh.gamecenter.qa.editor

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.gh.common.util.DialogUtils
import com.gh.common.util.DirectUtils
import com.gh.common.util.ImageUtils
import com.gh.common.util.MtaHelper
import com.gh.gamecenter.adapter.viewholder.FooterViewHolder
import com.gh.gamecenter.baselist.ListAdapter
import com.gh.gamecenter.collection.CollectionCommunityArticleViewHolder
import com.gh.gamecenter.databinding.CollectionComunityArticleItemBinding
import com.gh.gamecenter.qa.entity.ArticleEntity
import com.steam.app.R

class ArticleAdapter(context: Context, private val entrance: String?) : ListAdapter<ArticleEntity>(context) {
    /**
     * Position itemCount - 1 is the footer, so with 2 posts positions 0 and 1 are rows and 2 is
     * the footer.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            itemCount - 1 -> 101
            else -> 100
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            100 -> {
                val view = mLayoutInflater.inflate(R.layout.collection_comunity_article_item, parent, false)

                // Binds the inflated view to the generated binding class that the view holder
                // needs.
                val binding = CollectionComunityArticleItemBinding.bind(view)
                CollectionCommunityArticleViewHolder(binding)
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
                holder as CollectionCommunityArticleViewHolder
                val entity = dataList[position]

                holder.binding.article = entity
                // Both branches set visibility because holders are reused; without the else, a row
                // with no badge would keep an earlier row's badge.
                if (entity.user.badge != null) {
                    holder.binding.userBadge.visibility = View.VISIBLE
                    holder.binding.badgeNameText.visibility = View.VISIBLE
                    ImageUtils.loadImage(holder.binding.userBadge, entity.user.badge!!.icon)
                    holder.binding.badgeNameText.text = entity.user.badge!!.name
                } else {
                    holder.binding.userBadge.visibility = View.GONE
                    holder.binding.badgeNameText.visibility = View.GONE
                }

                holder.binding.userBadge.setOnClickListener {
                    // The lambda passed to the dialog tracks two events, the first labelled with
                    // the user's name and id, then opens that user's badge wall.
                    DialogUtils.showBadgeDialog(mContext, entity.user.badge, {
                        MtaHelper.trackEvent("进入徽章墙_用户记录", "插入文章-收藏文章列表", entity.user.name + "（" + entity.user.id + "）")
                        MtaHelper.trackEvent("徽章中心", "进入徽章中心", "插入文章-收藏文章列表")
                        DirectUtils.directToBadgeWall(mContext, entity.user.id, entity.user.name, entity.user.icon)
                    })
                }

                // The badge name forwards its tap to the badge icon, so both open the same dialog.
                holder.binding.badgeNameText.setOnClickListener { holder.binding.userBadge.performClick() }
                holder.itemView.setOnClickListener {
                    // The post goes under the key "ArticleEntity" with RESULT_OK and the host
                    // activity finishes; outside an Activity a tap does nothing.
                    if (mContext is Activity) {
                        val intent = Intent()
                        intent.putExtra(ArticleEntity::class.java.simpleName, entity)
                        (mContext as Activity).setResult(Activity.RESULT_OK, intent)
                        (mContext as Activity).finish()
                    }
                }

            }
            101 -> {
                holder as FooterViewHolder
                holder.resetPadding()
                holder.updateFooterWithHint(isLoading, isFailed, isOver, R.string.ask_loadover_hint)
            }
        }
    }

    override fun getItemCount(): Int {
        // No footer row is shown while the list is null or empty.
        return when {
            dataList != null && !dataList.isEmpty() -> dataList.size + 1
            else -> 0
        }
    }
}
