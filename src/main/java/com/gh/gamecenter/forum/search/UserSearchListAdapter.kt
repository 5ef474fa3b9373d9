/*
 * Shows user search results in a RecyclerView: one row per FollowersOrFansEntity, then a loading
 * footer at the end. setData takes each new result list and chooses between a full refresh and an
 * append-only insert, using the view model's current page in that choice. Each bound row sets up
 * three click paths: one to the user's home page, one to a badge dialog that leads to the badge
 * wall, and one to a follow toggle. The toggle calls the shared UserSearchListViewModel and
 * rebinds the row when the request succeeds. The footer shows the inherited isLoading, isFailed
 * and isOver flags.
 */
package com.gh.gamecenter.forum.search

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.gh.base.BaseRecyclerViewHolder
import com.gh.common.util.CheckLoginUtils
import com.gh.common.util.DialogUtils
import com.gh.common.util.DirectUtils
import com.gh.common.util.MtaHelper
import com.gh.common.util.dip2px
import com.gh.gamecenter.adapter.viewholder.FooterViewHolder
import com.gh.gamecenter.baselist.ListAdapter
import com.gh.gamecenter.databinding.UserSearchListItemBinding
import com.gh.gamecenter.entity.FollowersOrFansEntity
import com.gh.gamecenter.manager.UserManager
import com.steam.app.R

class UserSearchListAdapter(
    context: Context,
    val mEntrance: String,
    val mViewModel: UserSearchListViewModel
) : ListAdapter<FollowersOrFansEntity>(context) {

    override fun setData(updateData: List<FollowersOrFansEntity>) {
        // The old length is read before dataList is replaced, because the inserted range is
        // computed from it.
        var oldDataLength = 0 // 原来的数据长度
        if (dataList != null && dataList!!.size > 0) {
            oldDataLength += dataList!!.size
        }
        dataList = ArrayList(updateData)
        // A full refresh runs when there was no old data, when the list got shorter, or when the
        // view model reports page 2. Otherwise the new list is treated as the old one with items
        // added to the end. Example: old size 20, new size 35 and page 3 give
        // notifyItemRangeInserted(20, 15).
        if (oldDataLength == 0 || oldDataLength > updateData.size || mViewModel.getCurrentPage() == 2) { // 执行完全刷新
            notifyDataSetChanged()
        } else { // 执行局部刷新
            notifyItemRangeInserted(oldDataLength, updateData.size - oldDataLength)
        }
    }

    // 101 为底部加载项，100 为用户项
    override fun getItemViewType(position: Int): Int {
        // The footer always takes the last slot. With 10 users, itemCount is 11, positions 0–9 are
        // type 100 and position 10 is type 101.
        return if (position == itemCount - 1) {
            101
        } else 100
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 101) {
            FooterViewHolder(
                mLayoutInflater.inflate(
                    R.layout.refresh_footerview,
                    parent,
                    false
                )
            )
        } else {
            UserSearchListViewHolder(
                UserSearchListItemBinding.bind(
                    mLayoutInflater.inflate(
                        R.layout.user_search_list_item,
                        parent,
                        false
                    )
                )
            )
        }
    }

    override fun getItemCount(): Int {
        // The extra slot is for the footer. An empty list shows nothing, not even the footer.
        return if (dataList.isNotEmpty()) {
            dataList.size + 1
        } else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            100 -> {
                holder as UserSearchListViewHolder
                val binding = holder.binding
                // Here position is always below dataList.size, because only the final slot is the
                // footer.
                val entity = dataList[position]
                binding.user = entity
                binding.executePendingBindings()

                // Rows are recycled, so this branch sets the disabled "自己" state and the else
                // branch re-enables the button for other users.
                if (entity.id == UserManager.getInstance().userId) {
                    binding.attentionTv.text = "自己"
                    binding.attentionTv.setTextColor(ContextCompat.getColor(mContext, R.color.text_999999))
                    binding.attentionTv.background = ContextCompat.getDrawable(mContext, R.drawable.bg_shape_f5_radius_999)
                    binding.attentionTv.isEnabled = false
                } else {
                    binding.attentionTv.isEnabled = true
                }

                holder.itemView.setOnClickListener {
                    DirectUtils.directToHomeActivity(
                        mContext,
                        entity.id,
                        mEntrance,
                        "用户搜索"
                    )
                }

                // A tap on the follow text acts as a tap on backgroundView, so it opens the badge
                // dialog below.
                binding.followText.setOnClickListener {
                    binding.backgroundView.performClick()
                }

                binding.backgroundView.setOnClickListener {
                    DialogUtils.showBadgeDialog(binding.root.context, entity.badge, object : DialogUtils.ConfirmListener {
                        override fun onConfirm() {
                            // Both events are recorded, and the badge wall opened, only when the
                            // dialog is confirmed.
                            MtaHelper.trackEvent(
                                "进入徽章墙_用户记录",
                                "用户搜索",
                                entity.name + "（" + entity.id + "）"
                            )
                            MtaHelper.trackEvent(
                                "徽章中心",
                                "进入徽章中心",
                                "用户搜索")
                            DirectUtils.directToBadgeWall(
                                binding.root.context,
                                entity.id,
                                entity.name,
                                entity.icon)
                        }
                    })
                }

                binding.attentionTv.setOnClickListener {
                    // The follow state read at click time decides which request is sent. The flag
                    // is flipped and the row rebound only from the success callback, so a failed
                    // request leaves the button as it was. The position used is the one captured
                    // when the row was bound.
                    CheckLoginUtils.checkLogin(mContext, "用户搜索", object : CheckLoginUtils.OnLoginListener {
                        override fun onLogin() {
                            if (entity.me.isFollower) {
                                mViewModel.unfollow(entity.id) {
                                    entity.me.isFollower = false
                                    notifyItemChanged(position)
                                }
                            } else {
                                mViewModel.follow(entity.id) {
                                    entity.me.isFollower = true
                                    notifyItemChanged(position)
                                }
                            }
                        }
                    })
                }
            }

            101 -> {
                holder as FooterViewHolder
                holder.resetPadding()
                holder.updateFooterWithHint(isLoading, isFailed, isOver, R.string.ask_loadover_content_hint)
                // These overrides come after resetPadding and updateFooterWithHint. As a result,
                // this footer ends up with 18dp top and bottom padding, a 12sp grey hint and no
                // side lines.
                holder.itemView.setPadding(0, 18F.dip2px(), 0, 18F.dip2px())
                holder.hint.textSize = 12f
                holder.hint.setTextColor(ContextCompat.getColor(mContext, R.color.text_b3b3b3))
                holder.lineLeft.visibility = View.GONE
                holder.lineRight.visibility = View.GONE
            }
        }

    }

    /**
     * Holds the item binding so that onBindViewHolder can reach the row's views directly.
     */
    class UserSearchListViewHolder(val binding: UserSearchListItemBinding) : BaseRecyclerViewHolder<Any>(binding.root)
}
