/*
 * Binds each GameEntity of a subject-collection floor to an image item and opens its link page on
 * click. Clicks are reported to CatalogViewModel with the outer floor position held in
 * selectedPosition and the position inside this list. updateCollectionList replaces the list and
 * picks notifyItemRangeChanged, notifyDataSetChanged or no notification by comparing the new size
 * and concatenated ids with those remembered from the previous list.
 */
package com.gh.gamecenter.catalog

import android.content.Context
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.gh.base.BaseRecyclerViewHolder
import com.gh.common.util.DirectUtils
import com.gh.common.util.ImageUtils
import com.gh.common.util.dip2px
import com.gh.gamecenter.databinding.CatalogSubjectCollectionListItemBinding
import com.gh.gamecenter.entity.GameEntity
import com.gh.gamecenter.entity.LinkEntity
import com.fenvifen.adapter.BaseRecyclerAdapter
import com.steam.app.R

/**
 * 精选类别页面专题合集列表 Adapter
 */
class SpecialCatalogSubjectCollectionAdapter(
    context: Context,
    private val mCatalogViewModel: CatalogViewModel,
    mList: List<GameEntity>
) : BaseRecyclerAdapter<SpecialCatalogSubjectCollectionAdapter.CatalogSubjectCollectionListItemViewHolder>(context) {

    private var gameList = mList

    // 外层列表中的位置，点击统计时使用
    var selectedPosition = -1

    // 记录上次的列表数量和拼接的 id，用于决定更新时的刷新方式
    private var countAndIds: Pair<Int, String>? = null

    /**
     * An empty list, or one whose ids are all empty, leaves countAndIds null, so the next update
     * always does a full refresh.
     */
    init {
        var ids = ""
        mList.forEach {
            ids += it.id
        }
        if (ids.isNotEmpty()) {
            countAndIds = Pair(gameList.size, ids)
        }
    }

    override fun onBindViewHolder(holder: CatalogSubjectCollectionListItemViewHolder, position: Int) {
        bindCollectionItem(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CatalogSubjectCollectionListItemViewHolder {
        return createCollectionItemViewHolder(parent, viewType)
    }

    override fun getItemCount(): Int {
        return gameList.size
    }

    private fun createCollectionItemViewHolder(parent: ViewGroup, viewType: Int): CatalogSubjectCollectionListItemViewHolder {
        return CatalogSubjectCollectionListItemViewHolder(DataBindingUtil.inflate<CatalogSubjectCollectionListItemBinding>(mLayoutInflater, R.layout.catalog_subject_collection_list_item, parent, false))
    }

    private fun bindCollectionItem(holder: CatalogSubjectCollectionListItemViewHolder, position: Int) {
        val mBinding = holder.binding
        val params = mBinding.root.layoutParams as ViewGroup.MarginLayoutParams
        // Only position 0 gets a 16dp left margin. Every other position is set to 0 so that a
        // recycled first-item view loses its margin.
        params.leftMargin =  if (position == 0) 16f.dip2px() else 0
        mBinding.root.layoutParams = params

        val mEntity = gameList[position]

        ImageUtils.loadImage(mBinding.image, mEntity.image)

        mBinding.root.setOnClickListener {
            // The entity's link and type are wrapped in a LinkEntity and passed to DirectUtils
            // with the page and section labels for this floor.
            DirectUtils.directToLinkPage(mContext, LinkEntity(link = mEntity.link, type = mEntity.type), "精选分类", "专题合集")
            mCatalogViewModel.trackClick("专题合集", mEntity.subjectName ?: "", mEntity.name ?: "", selectedPosition, position)
        }
    }

    fun updateCollectionList(list: List<GameEntity>) {
        var ids = ""
        list.forEach {
            ids += it.id
        }
        gameList = list
        // gameList is assigned before notifying, so itemCount in the range call is already the new
        // size. Example: a previous pair (2, "xy") and a new list of 5 items lead to
        // notifyDataSetChanged.
        when {
            // 新旧列表数量一致但 id 不同时，局部刷新
            countAndIds != null && countAndIds!!.first == list.size && countAndIds?.second != ids -> {
                notifyItemRangeChanged(0, itemCount)
            }
            // 没有旧记录或数量不同时，全部刷新
            countAndIds == null || countAndIds!!.first != list.size -> {
                notifyDataSetChanged()
            }
        }
        // The pair is stored on every call, including when nothing is notified, so the next update
        // is compared against this list.
        countAndIds = Pair(list.size, ids)
    }

    class CatalogSubjectCollectionListItemViewHolder(val binding: CatalogSubjectCollectionListItemBinding) : BaseRecyclerViewHolder<Any>(binding.root)
}
