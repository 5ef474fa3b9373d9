/*
 * Shows collected or read forum posts from CommunityArticleViewModel's list, with one footer row
 * after the last post. Each bind sets the article on the row binding, shows or hides the author
 * badge, and wires the taps. A tap opens the post and a tap on the avatar opens the author's home.
 * In history mode only, a long press asks for confirmation and then calls
 * mViewModel.deleteHistory, which removes the record and updates the list the adapter shows. The
 * footer reflects the adapter's loading, failure and end flags.
 */
package com.gh.gamecenter.collection

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.gh.common.util.DialogHelper
import com.gh.common.util.DialogUtils
import com.gh.common.util.DirectUtils
import com.gh.common.util.ImageUtils
import com.gh.gamecenter.adapter.viewholder.FooterViewHolder
import com.gh.gamecenter.baselist.ListAdapter
import com.gh.gamecenter.databinding.CollectionComunityArticleItemBinding
import com.gh.gamecenter.qa.article.detail.ArticleDetailActivity
import com.gh.gamecenter.qa.entity.ArticleEntity
import com.steam.app.R

/**
 * Rows of collected or read forum posts with a footer; a tap opens the post, and a long press on
 * a read post offers to delete that record.
 */
class CommunityArticleAdapter(context: Context,
                              private val mViewModel: CommunityArticleViewModel,
                              private val mType: CommunityArticleFragment.Type,
                              private val mEntrance: String) : ListAdapter<ArticleEntity>(context) {

    override fun isSameItem(oldItem: ArticleEntity?, newItem: ArticleEntity?): Boolean {
        // Rows match by id alone, so an edited post with the same id counts as the same item; two
        // nulls also match.
        return oldItem?.id == newItem?.id
    }

    // 101: footer (last position), 100: post
    override fun getItemViewType(position: Int): Int {
        // The footer always takes the last position. With 3 posts, itemCount is 4, so position 3
        // is the footer and positions 0 to 2 are posts.
        return if (position == itemCount - 1) 101 else 100
    }

    override fun getItemCount(): Int {
        // An empty or null list shows no rows at all, not even the footer.
        return if (dataList.isNullOrEmpty()) 0 else dataList.size + 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 100) {
            CollectionCommunityArticleViewHolder(CollectionComunityArticleItemBinding.bind(
                    mLayoutInflater.inflate(R.layout.collection_comunity_article_item, parent, false)))
        } else {
            FooterViewHolder(mLayoutInflater.inflate(R.layout.refresh_footerview, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is CollectionCommunityArticleViewHolder -> {
                // Safe to index because the footer position never reaches this branch.
                val article = dataList[position]
                val history = mType == CommunityArticleFragment.Type.HISTORY
                // The path tells the next screen which list the user came from.
                val path = if (history) "浏览记录-文章" else "我的收藏-文章"
                holder.binding.article = article
                holder.binding.executePendingBindings()

                // A null badge hides both the icon and its name.
                val badge = article.user.badge
                if (badge != null) {
                    holder.binding.userBadge.visibility = View.VISIBLE
                    holder.binding.badgeNameText.visibility = View.VISIBLE
                    ImageUtils.loadImage(holder.binding.userBadge, badge.icon)
                    holder.binding.badgeNameText.text = badge.name
                } else {
                    holder.binding.userBadge.visibility = View.GONE
                    holder.binding.badgeNameText.visibility = View.GONE
                }
                // Listeners are set again on every bind, so they capture this row's article rather
                // than the one the recycled holder showed before.
                holder.binding.userBadge.setOnClickListener {
                    DialogUtils.showBadgeDialog(mContext, badge, {
                        DirectUtils.directToBadgeWall(mContext, article.user.id, article.user.name, article.user.icon)
                    })
                }
                // A tap on the badge name behaves exactly like a tap on the badge icon.
                holder.binding.badgeNameText.setOnClickListener { holder.binding.userBadge.performClick() }
                holder.binding.userIconContainer.setOnClickListener {
                    DirectUtils.directToHomeActivity(mContext, article.user.id, mEntrance, path)
                }

                holder.itemView.setOnClickListener {
                    mContext.startActivity(ArticleDetailActivity.getArticleIntent(mContext, article.community, article.id, mEntrance, path))
                }
                if (history) {
                    // The lambda given to the dialog runs the deletion, so a record is removed
                    // only through that dialog.
                    holder.itemView.setOnLongClickListener {
                        DialogHelper.showDialog(it.context, "删除记录", "删除浏览记录将不可恢复，确定删除吗？", "确定", "取消", {
                            mViewModel.deleteHistory(article)
                        })
                        // Returning true consumes the long press, so the tap listener does not
                        // also open the post.
                        true
                    }
                } else {
                    // Collection rows have no long-press action.
                    holder.itemView.setOnLongClickListener(null)
                }
            }
            is FooterViewHolder -> {
                holder.resetPadding()
                holder.updateFooterState(mViewModel, isLoading, isFailed, isOver)
            }
        }
    }
}
