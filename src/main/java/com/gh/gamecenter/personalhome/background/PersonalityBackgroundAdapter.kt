/*
 * Grid of recommended background images; each cell loads the image, shows its name and marks
 * whether it is the current user's background. The list only grows: addEntities appends and
 * redraws everything. Taps are handed to the view model's downloadImage, and the fragment calls
 * notifyDataSetChanged when user info changes, so the marks follow the user's current background.
 */
package com.gh.gamecenter.personalhome.background

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.gh.base.BaseRecyclerViewHolder
import com.gh.common.util.visibleIf
import com.gh.common.util.ImageUtils
import com.gh.gamecenter.databinding.AvatarBackgroundItemBinding
import com.gh.gamecenter.entity.BackgroundImageEntity
import com.gh.gamecenter.manager.UserManager
import com.fenvifen.adapter.BaseRecyclerAdapter
import com.steam.app.R

class PersonalityBackgroundAdapter(context: Context, val viewModel: PersonalityBackgroundViewModel) : BaseRecyclerAdapter<RecyclerView.ViewHolder>(context) {
    /**
     * Each addEntities call appends, so the same entity delivered twice shows up twice.
     */
    private val entityList = ArrayList<BackgroundImageEntity>()

    fun addEntities(datas: ArrayList<BackgroundImageEntity>) {
        entityList.addAll(datas)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = AvatarBackgroundItemBinding.bind(mLayoutInflater.inflate(R.layout.avatar_background_item, parent, false))
        return PendantBackgroundViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return entityList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PendantBackgroundViewHolder) {
            val entity = entityList[position]
            ImageUtils.loadImage(holder.binding.imageSdv, entity.url)
            holder.binding.nameTv.text = entity.name
            // Border and check icon use the same test: the entity's id equals the id of the
            // background in the user info held by UserManager when this row is bound.
            holder.binding.checkBorderView.visibleIf(UserManager.getInstance().userInfo?.background?.id == entity.id)
            holder.binding.checkIv.visibleIf(UserManager.getInstance().userInfo?.background?.id == entity.id)

            holder.itemView.setOnClickListener {
                // Downloading and what follows are left to the view model; the fragment shows a
                // waiting dialog while its loadingState is true.
                viewModel.downloadImage(mContext, entity)
            }
        }
    }

    class PendantBackgroundViewHolder(val binding: AvatarBackgroundItemBinding) : BaseRecyclerViewHolder<String>(binding.root)
}
