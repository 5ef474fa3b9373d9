/*
 * Lists activity labels and passes a tapped label to the callback. The label whose id equals the
 * selected id gets the pressed background. updateData replaces the whole list and redraws every
 * row. Each bind resets the background, so recycled rows do not keep an old highlight.
 */
package com.gh.gamecenter.video.label

import android.content.Context
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.gh.base.BaseRecyclerViewHolder
import com.gh.gamecenter.databinding.VideoLabelItemBinding
import com.gh.gamecenter.entity.ActivityLabelEntity
import com.fenvifen.adapter.BaseRecyclerAdapter
import com.steam.app.R

class VideoLabelAdapter(context: Context, private val selectedTagActivityId: String, private val onItemClickListener: (entity: ActivityLabelEntity) -> Unit) :
        BaseRecyclerAdapter<RecyclerView.ViewHolder>(context) {

    /**
     * The adapter's own list; updateData copies the caller's items into it rather than keeping the
     * caller's list.
     */
    private val entityList = ArrayList<ActivityLabelEntity>()

    fun updateData(updateData: List<ActivityLabelEntity>) {
        entityList.clear()
        entityList.addAll(updateData)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every row uses one layout, so viewType is ignored.
        return VideoLabelViewHolder(VideoLabelItemBinding.bind(mLayoutInflater.inflate(R.layout.video_label_item, parent, false)))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is VideoLabelViewHolder) {
            val item = entityList[position]
            holder.binding.activityLabel = item
            holder.itemView.setOnClickListener { onItemClickListener(item) }
            // Both branches set a colour because holders are reused. For example, a row first
            // bound to the selected label and later rebound to another label goes back to white.
            if (selectedTagActivityId == item.id) {
                holder.itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.pressed_bg))
            } else {
                holder.itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white))
            }
        }
    }

    override fun getItemCount(): Int {
        return entityList.size
    }

    /**
     * Exposes the data binding so onBindViewHolder can set the label on it.
     */
    class VideoLabelViewHolder(val binding: VideoLabelItemBinding) : BaseRecyclerViewHolder<Any>(binding.root)


}
