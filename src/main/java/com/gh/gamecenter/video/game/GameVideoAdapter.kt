/*
 * Lists a game's videos, followed by one footer row that shows the load state. Tapping an item
 * opens the video detail, and tapping the author area opens the author's home page. The location
 * value and label passed along depend on whether the sort key marks the hot list.
 */
package com.gh.gamecenter.video.game

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.gh.common.util.DirectUtils
import com.gh.gamecenter.adapter.viewholder.FooterViewHolder
import com.gh.gamecenter.baselist.ListAdapter
import com.gh.gamecenter.baselist.NormalListViewModel
import com.gh.gamecenter.databinding.VideoNewItemBinding
import com.gh.gamecenter.entity.MyVideoEntity
import com.gh.gamecenter.video.VideoItemViewHolder
import com.gh.gamecenter.video.detail.VideoDetailContainerViewModel
import com.steam.app.R

class GameVideoAdapter(context: Context, private val mViewModel: NormalListViewModel<MyVideoEntity>, private val mEntrance: String, private val sort: String?, val gameId: String) : ListAdapter<MyVideoEntity>(context) {

    // 101: footer, 100: video item
    override fun getItemViewType(position: Int): Int {
        // The last position is always the footer, because getItemCount adds one row after the
        // data.
        return if (position == itemCount - 1) {
            101
        } else {
            100
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType != 101) {
            VideoItemViewHolder(VideoNewItemBinding.bind(mLayoutInflater.inflate(R.layout.video_new_item, parent, false)))
        } else {
            FooterViewHolder(mLayoutInflater.inflate(R.layout.refresh_footerview, parent, false))
        }
    }

    /**
     * An empty or null list gives 0 rows, so no footer shows; otherwise 10 videos give 11 rows.
     */
    override fun getItemCount(): Int {
        return if (dataList == null || dataList.isEmpty()) {
            0
        } else {
            dataList.size + 1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is VideoItemViewHolder) {
            // Safe to index because footer positions never reach this branch.
            val item = dataList[position]
            holder.binding.setVideo(item)

            // Any sort containing "vote" counts as hot: "vote_recently:-1" picks
            // HOTTEST_GAME_VIDEO, while "time.upload:-1" or a null sort picks NEWEST_GAME_VIDEO.
            val pair = if (sort != null && sort.contains("vote")) {
                VideoDetailContainerViewModel.Location.HOTTEST_GAME_VIDEO.value to "视频合集-热门"
            } else {
                VideoDetailContainerViewModel.Location.NEWEST_GAME_VIDEO.value to "视频合集-最新"
            }

            with(holder.itemView) {
                setOnClickListener {
                    // Passes the game id so the detail screen is opened for this game's collection
                    // at the chosen location.
                    DirectUtils.directToVideoDetail(mContext, item.id, pair.first, false, gameId, mEntrance, pair.second)
                }
                holder.binding.userInfoLayout.setOnClickListener {
                    DirectUtils.directToHomeActivity(mContext, item.user.id, mEntrance, pair.second)
                }
            }
        } else if (holder is FooterViewHolder) {
            // The footer shows loading, failed or finished from the adapter's current flags.
            holder.updateFooterState(mViewModel, isLoading, isFailed, isOver)
        }
    }
}
