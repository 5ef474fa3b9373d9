/*
 * Turns the FollowersOrFansEntity rows in ListAdapter's dataList into user rows, plus one trailing
 * footer. The footer shows the adapter's isLoading, isFailed and isOver state. Follow taps go to
 * FollowersViewModel.toggleFollow behind a login check, and unfollowing first asks for
 * confirmation in a dialog. Nothing in the row changes here, so the button label follows whatever
 * the list next delivers. The entrance and path are passed on to the user home page opened by a
 * tap.
 */
package com.gh.gamecenter.personalhome.followers

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.gh.base.BaseRecyclerViewHolder
import com.gh.common.util.DialogUtils
import com.gh.common.util.DirectUtils
import com.gh.common.util.ImageUtils
import com.gh.common.util.ifLogin
import com.gh.gamecenter.adapter.viewholder.FooterViewHolder
import com.gh.gamecenter.baselist.ListAdapter
import com.gh.gamecenter.databinding.FollowersOrFansItemBinding
import com.gh.gamecenter.entity.FollowersOrFansEntity
import com.gh.gamecenter.manager.UserManager
import com.steam.app.R

/**
 * Rows of users (avatar, name, intro, counts) with a follow button, and a footer. A tap opens the
 * user's home page; the button is hidden on the row of the logged-in user.
 */
class FollowersAdapter(context: Context,
                       private val mViewModel: FollowersViewModel,
                       private val mEntrance: String,
                       private val mPath: String) : ListAdapter<FollowersOrFansEntity>(context) {

    override fun isSameItem(oldItem: FollowersOrFansEntity?, newItem: FollowersOrFansEntity?): Boolean {
        // Rows are matched by user id only.
        return oldItem?.id == newItem?.id
    }

    // 101: footer (last position), 100: user
    override fun getItemViewType(position: Int): Int {
        // The last position is always the footer: with 5 users, itemCount is 6 and position 5 is
        // the footer.
        return if (position == itemCount - 1) 101 else 100
    }

    override fun getItemCount(): Int {
        // An empty or null list shows nothing at all, not even the footer.
        return if (dataList.isNullOrEmpty()) 0 else dataList.size + 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any type other than 100 builds a footer.
        return if (viewType == 100) {
            FollowersOrFansViewHolder(FollowersOrFansItemBinding.bind(
                    mLayoutInflater.inflate(R.layout.followers_or_fans_item, parent, false)))
        } else {
            FooterViewHolder(mLayoutInflater.inflate(R.layout.refresh_footerview, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is FollowersOrFansViewHolder -> {
                // position is always below dataList.size here, because only the last position gets
                // the footer type.
                val entity = dataList[position]
                val binding = holder.binding
                binding.entity = entity
                binding.executePendingBindings()

                binding.userIcon.display(entity.border, entity.icon, entity.auth.icon)
                // Visibility is set in both branches because holders are reused. Leaving one
                // branch out would show a badge left over from an earlier row.
                if (entity.badge != null) {
                    binding.userBadge.visibility = View.VISIBLE
                    ImageUtils.loadImage(binding.userBadge, entity.badge.icon)
                    binding.userBadge.setOnClickListener {
                        DialogUtils.showBadgeDialog(mContext, entity.badge, {
                            DirectUtils.directToBadgeWall(mContext, entity.id, entity.name, entity.icon)
                        })
                    }
                } else {
                    binding.userBadge.visibility = View.GONE
                }

                // The logged-in user's own row gets no follow button.
                if (entity.id == UserManager.getInstance().userId) {
                    binding.followButton.visibility = View.GONE
                } else {
                    binding.followButton.visibility = View.VISIBLE
                    binding.followButton.setText(if (entity.me.isFollower) R.string.concerned else R.string.concern)
                    binding.followButton.setOnClickListener {
                        // The block runs only when the user is logged in. The tag passed is the
                        // path with "-关注" appended.
                        ifLogin(mContext, "$mPath-关注") {
                            // Unfollowing asks for confirmation first; following goes straight
                            // through.
                            if (entity.me.isFollower) {
                                DialogUtils.showAlertDialog(mContext, "取消关注", "确定要取消关注 ${entity.name} 吗？", "确定取消", "暂不取消",
                                        DialogUtils.ConfirmListener { mViewModel.toggleFollow(entity) }, null)
                            } else {
                                mViewModel.toggleFollow(entity)
                            }
                        }
                    }
                }

                holder.itemView.setOnClickListener {
                    DirectUtils.directToHomeActivity(mContext, entity.id, mEntrance, mPath)
                }
            }
            is FooterViewHolder -> {
                holder.resetPadding()
                // The footer draws its state from the adapter's flags and is handed the view
                // model.
                holder.updateFooterState(mViewModel, isLoading, isFailed, isOver)
            }
        }
    }

    class FollowersOrFansViewHolder(val binding: FollowersOrFansItemBinding) : BaseRecyclerViewHolder<FollowersOrFansEntity>(binding.root)
}
