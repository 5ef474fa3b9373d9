/*
 * Shows the followed games as a list that ends in one footer row, and adds no footer when there
 * are no games. getItemCount adds the footer row. getItemViewType gives the last position the
 * footer type. onCreateViewHolder inflates a layout for each type. onBindViewHolder fills each
 * game row from dataList and sets up the footer as a fixed "no more" hint. Tapping the footer asks
 * the view model to retry, but only after a failed load.
 */
package com.gh.gamecenter.mygame

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.gh.common.util.MtaHelper
import com.gh.gamecenter.GameDetailActivity
import com.gh.gamecenter.adapter.viewholder.FooterViewHolder
import com.gh.gamecenter.baselist.ListAdapter
import com.gh.gamecenter.baselist.LoadType
import com.gh.gamecenter.databinding.ItemFollowedGameBinding
import com.gh.gamecenter.entity.GameEntity
import com.steam.app.R

/**
 * mViewModel is handed to every game row through bindViewModel, and the footer uses it to retry.
 */
class MyFollowedGameAdapter(context: Context, val mViewModel: MyFollowedGameViewModel) : ListAdapter<GameEntity>(context) {

    private val fromTag = "(我的关注)"

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // Type 2 gets a game row, and every other type, 101 included, gets the footer.
        return if (viewType == 2) {
            val binding = ItemFollowedGameBinding.bind(mLayoutInflater.inflate(R.layout.item_followed_game, parent, false))
            MyFollowedGameViewHolder(binding)
        } else {
            val v = mLayoutInflater.inflate(R.layout.refresh_footerview, parent, false)
            FooterViewHolder(v)
        }
    }

    // 101 为底部栏，2 为游戏条目
    override fun getItemViewType(position: Int): Int {
        // With 3 games, itemCount is 4, so position 3 is the footer and positions 0 to 2 are
        // games.
        return if (position == itemCount - 1) {
            101
        } else {
            2
        }
    }

    override fun getItemCount(): Int {
        // A null or empty list gives 0 rows, so a footer never shows on its own.
        return if (dataList.isNullOrEmpty()) {
            0
        } else {
            dataList.size + 1
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MyFollowedGameViewHolder) {
            // Only game rows reach here, so position is below dataList.size.
            val gameEntity = dataList[position]
            // These values are set before executePendingBindings so the included layout applies
            // them in this pass.
            holder.binding.gameItemIncluded.gameEntity = gameEntity
            holder.binding.gameItemIncluded.isShowConcern = true
            holder.bindGame(gameEntity)
            holder.bindGameWithTag(gameEntity, fromTag, "关注Tab", "关注Tab_新")
            holder.bindViewModel(gameEntity, mViewModel)
            holder.binding.executePendingBindings()
            // Each tap on the row sends three tracking events and then opens the game detail with
            // fromTag as the entrance.
            holder.itemView.setOnClickListener {
                MtaHelper.trackEvent("我的光环", "关注Tab", "点击其他位置")
                MtaHelper.trackEvent("我的光环", "关注Tab_新", "点击其他位置")
                MtaHelper.trackEvent("我的光环_新", "关注Tab", "点击其他位置")
                GameDetailActivity.startGameDetailByEntrance(mContext, gameEntity.id, fromTag)
            }
        } else if (holder is FooterViewHolder) {
            // The footer always shows the end-of-list hint with loading hidden.
            holder.resetPadding()
            holder.lineLeft.visibility = View.VISIBLE
            holder.lineRight.visibility = View.VISIBLE
            holder.loading.visibility = View.GONE
            holder.hint.text = "没有更多了"
            holder.itemView.setOnClickListener {
                if (isFailed) {
                    mViewModel.load(LoadType.RETRY)
                }
            }
        }
    }

}
