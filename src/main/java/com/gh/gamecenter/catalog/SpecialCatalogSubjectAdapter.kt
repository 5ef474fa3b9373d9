/*
 * Shows the games of one subject floor on the catalog page as a RecyclerView list, binding each
 * GameEntity to a data-bound item view. A click opens the game's detail page and reports both the
 * outer floor position (selectedPosition, which stays -1 until set from outside) and the item
 * position to CatalogViewModel.trackClick. updateGameList swaps in a new list and picks how to
 * notify by comparing its size and concatenated ids with the pair remembered from the previous
 * list.
 */
package com.gh.gamecenter.catalog

import android.content.Context
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.gh.base.BaseRecyclerViewHolder
import com.gh.common.util.dip2px
import com.gh.gamecenter.GameDetailActivity
import com.gh.gamecenter.databinding.CatalogSubjectGameItemBinding
import com.gh.gamecenter.entity.GameEntity
import com.fenvifen.adapter.BaseRecyclerAdapter
import com.steam.app.R

/**
 * 精选类别页面专题游戏列表 Adapter
 */
class SpecialCatalogSubjectAdapter(
    context: Context,
    private val mCatalogViewModel: CatalogViewModel,
    mList: List<GameEntity>
) : BaseRecyclerAdapter<SpecialCatalogSubjectAdapter.CatalogSubjectGameItemViewHolder>(context) {

    private val categoryName = "精选分类"

    private var gameList = mList

    // 外层列表中的位置，点击统计时使用
    var selectedPosition = -1

    // 记录上次的列表数量和拼接的 id，用于决定更新时的刷新方式
    private var countAndIds: Pair<Int, String>? = null

    /**
     * An empty list, or one whose ids are all empty, leaves countAndIds null, so the first
     * updateGameList call falls into the full-refresh branch.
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

    override fun onBindViewHolder(holder: CatalogSubjectGameItemViewHolder, position: Int) {
        bindGameItem(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CatalogSubjectGameItemViewHolder {
        return createGameItemViewHolder(parent, viewType)
    }

    override fun getItemCount(): Int {
        return gameList.size
    }

    private fun createGameItemViewHolder(parent: ViewGroup, viewType: Int): CatalogSubjectGameItemViewHolder {
        return CatalogSubjectGameItemViewHolder(DataBindingUtil.inflate<CatalogSubjectGameItemBinding>(mLayoutInflater, R.layout.catalog_subject_game_item, parent, false))
    }

    private fun bindGameItem(holder: CatalogSubjectGameItemViewHolder, position: Int) {
        val mBinding = holder.binding
        val isPlacingLeft = position <= 2 // 前 3 个 item 使用较小的上边距
        val params = mBinding.root.layoutParams as ViewGroup.MarginLayoutParams
        // The margin is set on every bind because a recycled view keeps the layout params of the
        // position it showed before.
        params.topMargin = 16f.dip2px()
        if (!isPlacingLeft) params.topMargin = 24f.dip2px()
        mBinding.root.layoutParams = params

        val mEntity = gameList[position]
        mBinding.item = mEntity
        mBinding.executePendingBindings()

        // 保持视图跑马灯
        val nameTv = mBinding.nameTv
        // A TextView marquee only scrolls while the view is selected; the check stops a recycled
        // view that is already selected from posting another delayed task.
        if (!nameTv.isSelected) {
            nameTv.postDelayed({ nameTv.isSelected = true }, 500)
        }

        // mEntity and position are captured at bind time, but selectedPosition is read when the
        // click happens.
        mBinding.root.setOnClickListener {
            GameDetailActivity.startGameDetailByIdWithExposure(mContext, mEntity.id, "($categoryName)", mEntity.exposureEvent)
            mCatalogViewModel.trackClick("专题", mBinding.item?.subjectName ?: "", mBinding.item?.name ?: "", selectedPosition, position)
        }
    }

    fun updateGameList(list: List<GameEntity>) {
        var ids = ""
        list.forEach {
            ids += it.id
        }
        gameList = list
        // Example: a previous pair (3, "abc") and new ids a, b, d give (3, "abd"), so rows 0 to 2
        // are re-bound. A new list of 4 items calls notifyDataSetChanged. The same size and id
        // string send no notification, though gameList is still replaced.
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
        countAndIds = Pair(list.size, ids)
    }

    class CatalogSubjectGameItemViewHolder(val binding: CatalogSubjectGameItemBinding) : BaseRecyclerViewHolder<Any>(binding.root)
}
