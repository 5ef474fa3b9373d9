/*
 * Shows moderators as RecyclerView rows backed by the adapter's own datas list, which setDatas
 * replaces wholesale before a full refresh. Each row binds a PersonalEntity through data binding
 * and opens that user's home page when tapped. Its follow button toggles following through the
 * optional view model. The callback passed to updateFollowState flips entity.me.isFollower and
 * redraws the row. The current user's own row shows a grey 自己 label, and tapping it returns early
 * without any request.
 */
package com.gh.gamecenter.forum.moderator

import android.content.Context
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.gh.base.BaseRecyclerViewHolder
import com.gh.common.util.DirectUtils
import com.gh.common.util.debounceClick
import com.gh.common.util.ifLogin
import com.gh.gamecenter.databinding.ModeratorListItemBinding
import com.gh.gamecenter.entity.PersonalEntity
import com.gh.gamecenter.manager.UserManager
import com.fenvifen.adapter.BaseRecyclerAdapter
import com.steam.app.R

class ModeratorListAdapter(context: Context, val viewModel: ModeratorListViewModel?): BaseRecyclerAdapter<RecyclerView.ViewHolder>(context) {
    val datas = arrayListOf<PersonalEntity>()

    fun setDatas(datas: ArrayList<PersonalEntity>) {
        // Copying into the adapter's own list keeps later changes to the caller's list from
        // reaching the adapter.
        this.datas.clear()
        this.datas.addAll(datas)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ModeratorListItemBinding.bind(mLayoutInflater.inflate(R.layout.moderator_list_item, parent, false))
        return ModeratorItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ModeratorItemViewHolder) {
            val entity = datas[position]
            val binding = holder.binding
            binding.setPersonalEntity(entity)
            binding.executePendingBindings()

            // A row whose id matches the logged-in user's id gets its follow button restyled as
            // the 自己 label.
            if (entity.id == UserManager.getInstance().getUserId()) {
                val button = binding.followButton
                button.setText("自己")
                button.background = ContextCompat.getDrawable(mContext, R.drawable.bg_shape_f5_radius_999)
                button.setTextColor(ContextCompat.getColor(mContext, R.color.text_999999))
            }

            holder.itemView.setOnClickListener {
                DirectUtils.directToHomeActivity(mContext, entity.id, 1, "板块成员", "")
            }

            binding.followButton.setOnClickListener {
                ifLogin(mContext, "板块成员") {
                    // The self check is repeated inside the click, so the user's own row never
                    // sends a follow request.
                    if (entity.id == UserManager.getInstance().getUserId()) {
                        return@ifLogin
                    }

                    // debounceClick is given the id of the clicked view.
                    debounceClick(it.id) {
                        // The current follow flag picks the direction: an entity that is already
                        // followed sends false to unfollow, and any other sends true.
                        if (entity.me.isFollower) {
                            // 已关注，取消
                            viewModel?.updateFollowState(entity.id, false) {
                                entity.me.isFollower = false
                                notifyItemChanged(position)
                            }
                        } else {
                            // 未关注，关注之
                            viewModel?.updateFollowState(entity.id, true) {
                                entity.me.isFollower = true
                                notifyItemChanged(position)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The holder only carries the row binding, which onBindViewHolder uses to fill the row and
     * attach its listeners.
     */
    class ModeratorItemViewHolder(val binding: ModeratorListItemBinding) : BaseRecyclerViewHolder<PersonalEntity>(binding.root)
}
