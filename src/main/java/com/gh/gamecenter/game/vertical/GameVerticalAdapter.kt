/*
 * Adapts a subject's game list for a RecyclerView, hiding the first data entry when it has an
 * image and offsetting every adapter position by that header count. Each bind sets padding and
 * width from the item's position relative to `subjectEntity.list`, fills the data-binding fields,
 * then wires the download button and the item click. `setSubjectEntity` swaps the data and picks a
 * full or ranged refresh, while `updateDownloadState` refreshes only the rows whose game id
 * matches.
 */
package com.gh.gamecenter.game.vertical

import android.content.Context
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.gh.common.util.DownloadItemUtils
import com.gh.common.util.dip2px
import com.gh.gamecenter.adapter.viewholder.GameViewHolder
import com.gh.gamecenter.databinding.GameItemBinding
import com.gh.gamecenter.entity.GameEntity
import com.gh.gamecenter.entity.SubjectEntity
import com.gh.gamecenter.game.GameItemViewHolder
import com.fenvifen.adapter.BaseRecyclerAdapter
import com.fenvifen.download.DownloadEntity
import com.steam.app.R

class GameVerticalAdapter(
    context: Context,
    private var subjectEntity: SubjectEntity,
    private val itemClickListener: (position: Int, gameEntity: GameEntity) -> Unit,
    private var transparentBackground: Boolean,
    private val showGif: Boolean
) :
    BaseRecyclerAdapter<RecyclerView.ViewHolder>(context) {

    /**
     * Read once at construction, so item widths do not follow later width changes.
     */
    private val screenWidth = mContext.resources.displayMetrics.widthPixels


    // The first entry is treated as a header (and skipped) when it carries an image
    fun getHeaderCount(): Int {
        // Throws if `data` is null; returns 1 only when the first entry has a non-empty image.
        return if (subjectEntity.data!!.isNotEmpty() && !subjectEntity.data!![0].image.isNullOrEmpty()) 1 else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItemViewHolder(holder as GameItemViewHolder, position)
    }

    override fun getItemCount(): Int {
        // The header entry is excluded from the count.
        return subjectEntity.data!!.size - getHeaderCount()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameItemViewHolder {
        return createItemViewHolder(parent, viewType)
    }

    fun bindItemViewHolder(holder: GameItemViewHolder, position: Int) {
        if (transparentBackground) {
            holder.itemView.setBackgroundColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.transparent
                )
            )
        }
        // Only the first `list` positions get the 16dp left padding.
        val leftPadding = if (position < subjectEntity.list) 16F.dip2px() else 0
        // Marks the final group of positions: with itemCount 7 and list 3 the threshold is 7 - 1 =
        // 6, so only position 6; with itemCount 6 it is 6 - 3 = 3, so positions 3 to 5.
        val isLastLine =
            position >= (if ((itemCount % subjectEntity.list == 0)) itemCount - subjectEntity.list else itemCount - itemCount % subjectEntity.list)
        val rightPadding = if (isLastLine) {
            20F.dip2px()
        } else {
            8F.dip2px()
        }
        holder.itemView.setPadding(leftPadding, 8F.dip2px(), rightPadding, 8F.dip2px())
        // First and last groups are screen width minus 9dp; all others are screen width minus
        // 18dp.
        val layoutParams: ViewGroup.LayoutParams =
            if (position < subjectEntity.list || isLastLine) {
                ViewGroup.LayoutParams(
                    screenWidth - 9F.dip2px(),
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            } else {
                ViewGroup.LayoutParams(
                    screenWidth - 18F.dip2px(),
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
        holder.itemView.layoutParams = layoutParams
        // Converts the adapter position back to a data index by skipping the header entry.
        val gameEntity = subjectEntity.data!![position + getHeaderCount()]
        // Throws if the entry has no `subjectData`.
        val itemData = gameEntity.subjectData!!
        gameEntity.let { holder.binding.setGameEntity(it) }

        itemData.isHideTag.let { holder.binding.setHideTag(it) }
        holder.binding.setDownloadHidden(itemData.isDownloadHidden)
        holder.bindGame(gameEntity)

        // Applies the bindings immediately so the views show this entity before the download
        // utilities configure the button.
        holder.binding.executePendingBindings()

        DownloadItemUtils.setClickActionWithEvent(
            mContext,
            holder.binding.downloadBtn,
            gameEntity,
            position,
            this,
            "", "",
            gameEntity.exposureEvent
        )
        DownloadItemUtils.bindGameButtonHideable(
            mContext,
            gameEntity,
            GameViewHolder(holder.binding),
            !gameEntity.isPluggable,
            itemData.isDownloadHidden
        )
        holder.itemView.setOnClickListener {
            // Reports the position modulo `list`, so with list 3, position 4 is reported as 1.
            itemClickListener.invoke(position % subjectEntity.list, gameEntity)
        }
    }

    fun createItemViewHolder(parent: ViewGroup, viewType: Int): GameItemViewHolder {
        val itemView = mLayoutInflater.inflate(R.layout.game_item, parent, false)
        val binding = GameItemBinding.bind(itemView)
        // The icon tag is set only when GIFs are disabled; otherwise it is left untouched.
        if (!showGif) {
            binding.gameIcon.setTag(R.id.tag_show_gif, false)
        }
        return GameItemViewHolder(binding)
    }


    fun setSubjectEntity(updateDate: SubjectEntity) {
        val oldId = subjectEntity.id
        val newId = updateDate.id
        // Captured before the swap because `itemCount` reads from `subjectEntity`.
        val oldCount = itemCount
        subjectEntity = updateDate
        // A different subject id or item count rebinds everything; otherwise only the current range is refreshed.
        if (newId != oldId || oldCount != itemCount) {
            notifyDataSetChanged()
        } else {
            notifyItemRangeChanged(0, itemCount)
        }
    }

    fun updateDownloadState(entity: DownloadEntity?) {
        if (entity == null) {
            // With no entity, every row is rebound.
            notifyDataSetChanged()
        } else {
            // Scans every data entry, including the header; subtracting the header count turns a
            // matching index into its adapter position.
            for (i in 0 until subjectEntity.data!!.size) {
                val ge = subjectEntity.data!![i]
                if (entity.gameId == ge.id) {
                    notifyItemChanged(i - getHeaderCount())
                }
            }
        }
    }

}
