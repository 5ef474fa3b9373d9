/*
 * Shows a fixed list of games in the shared game item layout, with the download button relabeled
 * as a view action. Tapping a row opens that game's detail screen with a fixed entrance label and
 * records a tracking event carrying the game name.
 */
package com.gh.gamecenter.suggest

import android.content.Context
import android.view.ViewGroup

import com.gh.common.util.MtaHelper
import com.gh.common.util.dip2px
import com.gh.gamecenter.GameDetailActivity
import com.gh.gamecenter.databinding.GameItemBinding
import com.gh.gamecenter.entity.GameEntity
import com.gh.gamecenter.game.GameItemViewHolder
import com.fenvifen.adapter.BaseRecyclerAdapter
import com.steam.app.R

class SuggestGameCollectAdapter(context: Context, private val gameList: List<GameEntity>) : BaseRecyclerAdapter<GameItemViewHolder>(context) {
    override fun onCreateViewHolder(group: ViewGroup, i: Int): GameItemViewHolder {
        return GameItemViewHolder(GameItemBinding.bind(mLayoutInflater.inflate(R.layout.game_item, group, false)))
    }

    override fun onBindViewHolder(holder: GameItemViewHolder, i: Int) {
        // Padding is set again on every bind, so recycled rows always get the same insets.
        holder.itemView.setPadding(8F.dip2px(), 4F.dip2px(), 12F.dip2px(), 4F.dip2px())
        val gameEntity = gameList[i]
        holder.binding.setGameEntity(gameEntity)
        holder.bindGame(gameEntity)
        // Pending bindings are flushed here, before the button text is overridden on the next
        // line.
        holder.binding.executePendingBindings()
        holder.binding.downloadBtn.text = "查看"
        val entrance = "(意见反馈-收录提示)"
        holder.binding.root.setOnClickListener {
            GameDetailActivity.startGameDetail(mContext, gameEntity, entrance)
            // A null game name is sent as an empty string.
            MtaHelper.trackEvent("意见反馈", "意见反馈-游戏收录-查看游戏",
                    gameEntity.name ?: "")
        }
    }

    override fun getItemCount(): Int {
        return gameList.size
    }
}
