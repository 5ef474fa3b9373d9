/*
 * Shows a user's reserved games as a list with one load-more footer row after them, and turns taps
 * into reservation actions on the view model. Game rows are built from the followed-game layout
 * and bound to their game. The footer shows the base adapter's loading, failed and over flags, and
 * a tap on it asks the view model to retry only after a failed load. A tap on a game's button
 * chooses delete or cancel from the game's reserve status, and each choice first goes through a
 * confirmation dialog.
 */
package com.gh.gamecenter.mygame

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.gh.common.util.DownloadItemUtils
import com.gh.common.util.EmptyCallback
import com.gh.common.util.MtaHelper
import com.gh.common.util.ReservationHelper
import com.gh.gamecenter.GameDetailActivity
import com.gh.gamecenter.adapter.viewholder.FooterViewHolder
import com.gh.gamecenter.adapter.viewholder.GameViewHolder
import com.gh.gamecenter.baselist.ListAdapter
import com.gh.gamecenter.baselist.LoadType
import com.gh.gamecenter.databinding.ItemFollowedGameBinding
import com.gh.gamecenter.entity.GameEntity
import com.steam.app.R

class MyReservationAdapter(context: Context, val mViewModel: MyReservationViewModel) :
        ListAdapter<GameEntity>(context) {

    /**
     * The same entrance label goes to the tag binding and to the game detail screen, so both
     * record this list as the source.
     */
    private val reservationLabel = "(我的预约)"

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        // 2 is the game item type; every other type gets the footer
        when (viewType) {
            2 -> {
                val itemBinding = ItemFollowedGameBinding.bind(mLayoutInflater.inflate(
                        R.layout.item_followed_game, parent, false))
                viewHolder = MyFollowedGameViewHolder(itemBinding)
            }
            else -> {
                val footerView = mLayoutInflater.inflate(R.layout.refresh_footerview, parent, false)
                viewHolder = FooterViewHolder(footerView)
            }
        }
        return viewHolder
    }

    /**
     * itemCount is dataList.size + 1, so with 3 games positions 0–2 get type 2 and position 3 gets
     * the footer type 101.
     */
    override fun getItemViewType(position: Int): Int {
        // The last position is the load-more footer
        return if (position == itemCount - 1) 101 else 2
    }

    override fun getItemCount(): Int {
        // A null or empty list shows no rows at all, not even the footer; otherwise one extra row
        // is added for the footer.
        return if (dataList == null || dataList.isEmpty()) 0 else dataList.size + 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MyFollowedGameViewHolder) {

            // Only the last position has the footer type, so a game holder's position is always
            // below dataList.size.
            val gameEntity = dataList[position]
            holder.binding.gameItemIncluded.setGameEntity(gameEntity)
            holder.binding.gameItemIncluded.setShowFlag(true)
            holder.bindGame(gameEntity)
            holder.bindGameWithTag(gameEntity, reservationLabel, "预约Tab", "预约Tab_新")
            holder.binding.executePendingBindings()

            // Wraps the included game layout in a GameViewHolder so the shared helper can set the
            // button for this game's reservation state.
            DownloadItemUtils.setReserveStatusButton(GameViewHolder(holder.binding.gameItemIncluded), gameEntity)

            holder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    MtaHelper.trackEvent("我的光环", "预约Tab", "点击其他位置")
                    MtaHelper.trackEvent("我的光环", "预约Tab_新", "点击其他位置")
                    MtaHelper.trackEvent("我的光环_新", "预约Tab", "点击其他位置")
                    GameDetailActivity.startGameDetailByEntrance(mContext, gameEntity.id, reservationLabel)
                }
            })

            holder.binding.gameItemIncluded.downloadBtn.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // The status is read when the button is tapped, not when the row is bound.
                    // "download" leads to deleting the reservation; any other value, including
                    // null, leads to cancelling it.
                    val reserveStatus = gameEntity.reserveStatus
                    if ("download" == reserveStatus) {
                        deleteReservation(gameEntity)
                    } else {
                        cancelReservation(gameEntity)
                    }
                }
            })
        } else if (holder is FooterViewHolder) {

            holder.resetPadding()

            // The same three flags decide the footer text, and the load-over hint is shown once no
            // more pages remain.
            holder.updateFooterWithHint(isLoading, isFailed, isOver, R.string.ask_loadover_hint)
            holder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // Taps while a load is running or after the last page do nothing.
                    if (isFailed) {
                        mViewModel.load(LoadType.RETRY)
                    }
                }
            })
        }
    }

    /**
     * The view model is called only from the dialog's callback, so no request is sent unless that
     * callback runs.
     */
    private fun deleteReservation(gameEntity: GameEntity) {
        ReservationHelper.showDeleteReservationDialog(mContext, object : EmptyCallback {
            override fun onCallback() {
                mViewModel.deleteReservation(gameEntity)
            }
        })
    }

    private fun cancelReservation(gameEntity: GameEntity) {
        ReservationHelper.showCancelReservationDialog(mContext, object : EmptyCallback {
            override fun onCallback() {
                mViewModel.cancelReservation(gameEntity)
            }
        })
    }
}
