/*
 * Builds the home feed from a flat list of HomeItemData: one row per item, plus a trailing footer.
 * getItemViewType picks the row kind from whichever item field is set, onCreateViewHolder inflates
 * the matching layout and onBindViewHolder fills it. Game and subject-game rows also create
 * exposure events, stored by position; download buttons and detail launches carry these events,
 * and getExposureEvent returns them. The host pushes data through setItems and setLoadStatus. It
 * forwards download and package events to updateDownloadStatus, handleDownloadStatus and
 * getItemsByPackage, which find rows by game id or package name and redraw them.
 */
package com.gh.gamecenter.home

import android.content.Context
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.gh.common.exposure.ExposureEvent
import com.gh.common.exposure.ExposureSource
import com.gh.common.exposure.ExposureType
import com.gh.common.exposure.IExposable
import com.gh.common.util.DirectUtils
import com.gh.common.util.DisplayUtils
import com.gh.common.util.DownloadItemUtils
import com.gh.common.util.GameUtils
import com.gh.gamecenter.GameDetailActivity
import com.gh.gamecenter.adapter.viewholder.FooterViewHolder
import com.gh.gamecenter.adapter.viewholder.GameViewHolder
import com.gh.gamecenter.baselist.LoadStatus
import com.gh.gamecenter.databinding.GameGallerySlideItemBinding
import com.gh.gamecenter.databinding.GameHeadItemBinding
import com.gh.gamecenter.databinding.GameItemBinding
import com.gh.gamecenter.databinding.HomeAmwayItemBinding
import com.gh.gamecenter.databinding.HomeAmwayListBinding
import com.gh.gamecenter.databinding.HomeDividerItemBinding
import com.gh.gamecenter.databinding.HomeGameItemBinding
import com.gh.gamecenter.databinding.HomeRecommendItemBinding
import com.gh.gamecenter.databinding.HomeSlideListBinding
import com.gh.gamecenter.entity.AmwayCommentEntity
import com.gh.gamecenter.entity.GameEntity
import com.gh.gamecenter.entity.HomeRecommend
import com.gh.gamecenter.entity.PluginLocation
import com.gh.gamecenter.eventbus.EBDownloadStatus
import com.gh.gamecenter.game.GameAndPosition
import com.gh.gamecenter.game.gallery.GameGallerySlideViewHolder
import com.gh.gamecenter.home.slide.HomeSlideListAdapter
import com.fenvifen.adapter.BaseRecyclerAdapter
import com.fenvifen.download.DownloadEntity
import com.steam.app.R

/**
 * 首页（以及游戏库）的列表：轮播、推荐入口、游戏、专题、图集、安利墙、分割线，最后一行是加载更多。
 * 游戏行记录曝光事件，下载状态和包变化按游戏刷新对应的行。
 */
class HomeFragmentAdapter @JvmOverloads constructor(
        context: Context,
        private val mViewModel: HomeViewModel,
        private val mLayoutManager: LinearLayoutManager,
        private val mSourceName: String = "首页")
    : BaseRecyclerAdapter<RecyclerView.ViewHolder>(context), IExposable {

    /**
     * The adapter's own copy of the rows, so later changes to the caller's list cannot shift
     * positions out from under it.
     */
    private var mItems: List<HomeItemData> = emptyList()
    private var mLoadStatus: LoadStatus = LoadStatus.LIST_LOADED
    /**
     * Exposure events keyed by adapter position. They are filled as game rows bind and emptied on
     * setItems, since new items make the old positions meaningless.
     */
    private val mExposureEvents = SparseArray<ExposureEvent>()
    /**
     * The entrance label passed to every page opened from here: the source name in parentheses, so
     * "Game" gives "(Game)".
     */
    private val mEntrance = "($mSourceName)"
    /**
     * Kept only so that setLoadStatus can reach a SwipeRefreshLayout parent.
     */
    private var mRecyclerView: RecyclerView? = null

    fun setItems(items: List<HomeItemData>) {
        mItems = ArrayList(items)
        mExposureEvents.clear()
        notifyDataSetChanged()
    }

    fun setLoadStatus(status: LoadStatus) {
        mLoadStatus = status
        // 刷新结束（成功或失败）后收起下拉刷新的圈
        if (status != LoadStatus.LIST_LOADING) {
            (mRecyclerView?.parent as? SwipeRefreshLayout)?.isRefreshing = false
        }
        // Only the footer shows the load state, so just the last row is redrawn. With no items
        // there is no footer and nothing to redraw.
        if (mItems.isNotEmpty()) {
            notifyItemChanged(itemCount - 1)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mRecyclerView = recyclerView
    }

    /**
     * The footer exists only alongside content: 5 items give 6 rows with the footer at position 5,
     * and an empty list gives 0 rows.
     */
    override fun getItemCount(): Int = if (mItems.isEmpty()) 0 else mItems.size + 1

    override fun getItemViewType(position: Int): Int {
        if (position == mItems.size) return TYPE_FOOTER
        val item = mItems[position]
        // The first field that is set wins, in this order, so an item with both slides and a game
        // shows as a slide row. An item with none of these fields becomes a divider.
        return when {
            item.slides != null -> TYPE_SLIDE
            item.recommends != null -> TYPE_RECOMMEND
            item.game != null -> TYPE_GAME
            item.subjectHead != null -> TYPE_SUBJECT_HEAD
            item.subjectGame != null -> TYPE_SUBJECT_GAME
            item.subjectGallery != null -> TYPE_GALLERY
            item.amways != null -> TYPE_AMWAY
            else -> TYPE_DIVIDER
        }
    }

    /**
     * Every view type not listed, including the divider type, gets a divider holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_SLIDE -> SlideListViewHolder(HomeSlideListBinding.bind(mLayoutInflater.inflate(R.layout.home_slide_list, parent, false)))
            TYPE_RECOMMEND -> RecommendListViewHolder(mLayoutInflater.inflate(R.layout.home_recommend_list, parent, false))
            TYPE_GAME -> HomeGameViewHolder(HomeGameItemBinding.bind(mLayoutInflater.inflate(R.layout.home_game_item, parent, false)))
            TYPE_SUBJECT_HEAD -> SubjectHeadViewHolder(GameHeadItemBinding.bind(mLayoutInflater.inflate(R.layout.game_head_item, parent, false)))
            TYPE_SUBJECT_GAME -> SubjectGameViewHolder(GameItemBinding.bind(mLayoutInflater.inflate(R.layout.game_item, parent, false)))
            TYPE_GALLERY -> GameGallerySlideViewHolder(GameGallerySlideItemBinding.bind(mLayoutInflater.inflate(R.layout.game_gallery_slide_item, parent, false)))
            TYPE_AMWAY -> AmwayListViewHolder(HomeAmwayListBinding.bind(mLayoutInflater.inflate(R.layout.home_amway_list, parent, false)))
            TYPE_FOOTER -> FooterViewHolder(mLayoutInflater.inflate(R.layout.refresh_footerview, parent, false))
            else -> HomeDividerViewHolder(HomeDividerItemBinding.bind(mLayoutInflater.inflate(R.layout.home_divider_item, parent, false)))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The non-null assertions below rely on getItemViewType having chosen each holder kind
        // from the same non-null field at the same position.
        when (holder) {
            is SlideListViewHolder -> holder.bind(mItems[position])
            is RecommendListViewHolder -> holder.bind(mItems[position].recommends ?: emptyList())
            is HomeGameViewHolder -> bindHomeGame(holder, mItems[position].game!!, position)
            is SubjectHeadViewHolder -> {
                val subject = mItems[position].subjectHead!!
                holder.binding.subject = subject
                holder.binding.executePendingBindings()
                // A null or zero "more" count hides the see-more link.
                holder.binding.headMore.visibility = if ((subject.more ?: 0) > 0) View.VISIBLE else View.GONE
                holder.binding.headMore.setOnClickListener {
                    DirectUtils.directToSubject(mContext, subject.id, subject.name, mEntrance)
                }
            }
            is SubjectGameViewHolder -> bindSubjectGame(holder, mItems[position].subjectGame!!, position)
            is GameGallerySlideViewHolder -> holder.bindSubject(mItems[position].subjectGallery!!, mEntrance)
            is AmwayListViewHolder -> holder.bind(mItems[position].amways ?: emptyList())
            is FooterViewHolder -> {
                holder.resetPadding()
                // The one footer view shows the loading, failed or no-more state, using the given
                // hint for the end of the list.
                holder.updateFooterWithHint(mLoadStatus == LoadStatus.LIST_LOADING,
                        mLoadStatus == LoadStatus.LIST_FAILED,
                        mLoadStatus == LoadStatus.LIST_OVER,
                        R.string.ask_loadover_hint)
                holder.itemView.setOnClickListener {
                    // Only a failed load retries from the footer; clicks in other states do
                    // nothing.
                    if (mLoadStatus == LoadStatus.LIST_FAILED) {
                        mViewModel.loadMore(true)
                    }
                }
            }
        }
    }

    private fun createExposureEvent(game: GameEntity, position: Int, location: String): ExposureEvent {
        // Writes the row position into the shared game object before the event is built from it,
        // so the event reflects that position.
        game.sequence = position
        val event = ExposureEvent.createEvent(game, listOf(ExposureSource(mSourceName, location)), null, ExposureType.EXPOSURE)
        // Each bind makes a fresh event and replaces the one stored for that position.
        mExposureEvents.put(position, event)
        return event
    }

    private fun bindHomeGame(holder: HomeGameViewHolder, game: GameEntity, position: Int) {
        val binding = holder.binding
        binding.game = game
        binding.executePendingBindings()

        val event = createExposureEvent(game, position, "游戏")
        // The button's look is set first. The next call wires the button's click and passes it the
        // same event as the row click below.
        GameUtils.setDownloadBtnStatus(mContext, game, binding.downloadBtn, PluginLocation.only_index)
        DownloadItemUtils.setClickActionWithEvent(mContext, binding.downloadBtn, game, position, this,
                mEntrance, "$mSourceName-游戏:${game.name}", event)
        holder.itemView.setOnClickListener {
            GameDetailActivity.startGameDetailWithExposure(mContext, game, mEntrance, event)
        }
    }

    private fun bindSubjectGame(holder: SubjectGameViewHolder, game: GameEntity, position: Int) {
        val binding = holder.binding
        binding.gameEntity = game
        binding.executePendingBindings()

        val event = createExposureEvent(game, position, "专题")
        // The subject row's binding is wrapped in a GameViewHolder so that the shared
        // button-binding code can use it.
        DownloadItemUtils.bindGameButton(mContext, game, GameViewHolder(binding), true)
        DownloadItemUtils.setClickActionWithEvent(mContext, binding.downloadBtn, game, position, this,
                mEntrance, "$mSourceName-专题:${game.name}", event)
        holder.itemView.setOnClickListener {
            GameDetailActivity.startGameDetailWithExposure(mContext, game, mEntrance, event)
        }
    }

    /**
     * Null for rows that are not game rows, or that have not been bound since the last setItems.
     */
    override fun getExposureEvent(position: Int): ExposureEvent? = mExposureEvents.get(position)

    /**
     * 下载进度/状态变化：刷新展示该游戏的行
     */
    fun updateDownloadStatus(downloadEntity: DownloadEntity) {
        // A game can appear in several rows, so every matching row is refreshed; rows without an
        // itemGame are skipped.
        for ((index, item) in mItems.withIndex()) {
            val game = item.itemGame ?: continue
            if (game.id == downloadEntity.gameId) {
                DownloadItemUtils.refreshDownloadItem(mContext, game, downloadEntity, this, index)
            }
        }
    }

    /**
     * 下载被删除：清掉该游戏对应平台的下载记录并刷新
     */
    fun handleDownloadStatus(status: EBDownloadStatus) {
        for ((index, item) in mItems.withIndex()) {
            val game = item.itemGame ?: continue
            // A row matches if any of the game's APK package names equals the event's. The entry
            // for the event's platform is then removed from the game's map and the row is redrawn.
            if (game.getApk().any { it.packageName == status.packageName }) {
                game.getEntryMap().remove(status.platform)
                notifyItemChanged(index)
            }
        }
    }

    /**
     * 包含该包名的游戏所在的行
     */
    fun getItemsByPackage(packageName: String?): List<GameAndPosition> {
        val result = ArrayList<GameAndPosition>()
        // A null or empty package name matches nothing and returns an empty list.
        if (packageName.isNullOrEmpty()) return result
        for ((index, item) in mItems.withIndex()) {
            val game = item.itemGame ?: continue
            if (game.getApk().any { it.packageName == packageName }) {
                result.add(GameAndPosition(game, index))
            }
        }
        return result
    }

    fun refreshItem(position: Int) {
        // Any row, including the footer, is valid; positions outside the rows are ignored.
        if (position in 0 until itemCount) {
            notifyItemChanged(position)
        }
    }

    /**
     * An inner class so that it can use the adapter's context and entrance.
     */
    inner class SlideListViewHolder(val binding: HomeSlideListBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Set up once per holder, because attaching a snap helper to a RecyclerView that already
         * has a fling listener throws, so this cannot move into bind. The helper makes each swipe
         * stop on exactly one slide.
         */
        init {
            binding.recyclerView.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
            PagerSnapHelper().attachToRecyclerView(binding.recyclerView)
        }

        fun bind(item: HomeItemData) {
            val slides = item.slides ?: emptyList()
            val current = binding.recyclerView.adapter
            // Rebinding with an equal slide list keeps the running adapter, so the slides do not
            // jump back or restart auto-play each time the row is redrawn.
            if (current is HomeSlideListAdapter && current.slides == slides) return
            val adapter = HomeSlideListAdapter(mContext, slides, mEntrance)
            binding.recyclerView.adapter = adapter
            // Jumps to the adapter's initialPosition before auto-play starts.
            binding.recyclerView.scrollToPosition(adapter.initialPosition)
            adapter.startAutoPlay()
        }
    }

    inner class RecommendListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val recyclerView: RecyclerView = view.findViewById(R.id.recycler_view)

        fun bind(recommends: List<HomeRecommend>) {
            // A new four-column grid and a new adapter are set on every bind. Nested scrolling is
            // off so the grid moves with the outer list instead of scrolling by itself.
            recyclerView.layoutManager = GridLayoutManager(mContext, RECOMMEND_SPAN_COUNT)
            recyclerView.isNestedScrollingEnabled = false
            recyclerView.adapter = object : RecyclerView.Adapter<RecommendViewHolder>() {
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                        RecommendViewHolder(HomeRecommendItemBinding.bind(mLayoutInflater.inflate(R.layout.home_recommend_item, parent, false)))

                override fun getItemCount() = recommends.size

                override fun onBindViewHolder(holder: RecommendViewHolder, position: Int) {
                    val recommend = recommends[position]
                    holder.binding.recommend = recommend
                    holder.binding.executePendingBindings()
                    holder.itemView.setOnClickListener {
                        // Each entry is turned into a link and opened with this list's entrance.
                        DirectUtils.directToLinkPage(mContext, recommend.transformLinkEntity(), mEntrance, "推荐入口")
                    }
                }
            }
        }
    }

    class RecommendViewHolder(val binding: HomeRecommendItemBinding) : RecyclerView.ViewHolder(binding.root)

    inner class AmwayListViewHolder(val binding: HomeAmwayListBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(amways: List<AmwayCommentEntity>) {
            // As with the recommend grid, the horizontal list and its adapter are rebuilt on every
            // bind.
            binding.recyclerView.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
            binding.recyclerView.adapter = object : RecyclerView.Adapter<AmwayViewHolder>() {
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                        AmwayViewHolder(HomeAmwayItemBinding.bind(mLayoutInflater.inflate(R.layout.home_amway_item, parent, false)))

                override fun getItemCount() = amways.size

                override fun onBindViewHolder(holder: AmwayViewHolder, position: Int) {
                    val amway = amways[position]
                    holder.binding.amway = amway
                    holder.binding.executePendingBindings()
                    // The row opens the comment. The game icon has its own listener, so a tap on
                    // the icon opens the game instead.
                    holder.itemView.setOnClickListener {
                        DirectUtils.directToAmwayCommentDetail(mContext, amway.comment.id, mEntrance, "安利墙")
                    }
                    holder.binding.gameIcon.setOnClickListener {
                        GameDetailActivity.startGameDetailByEntrance(mContext, amway.game.id, mEntrance)
                    }
                }
            }
        }
    }

    class AmwayViewHolder(val binding: HomeAmwayItemBinding) : RecyclerView.ViewHolder(binding.root)

    class HomeGameViewHolder(val binding: HomeGameItemBinding) : RecyclerView.ViewHolder(binding.root)

    class SubjectHeadViewHolder(val binding: GameHeadItemBinding) : RecyclerView.ViewHolder(binding.root)

    class SubjectGameViewHolder(val binding: GameItemBinding) : RecyclerView.ViewHolder(binding.root)

    class HomeDividerViewHolder(val binding: HomeDividerItemBinding) : RecyclerView.ViewHolder(binding.root) {
        /** Sets the gap's height in dp. */
        fun bindDivider(heightDp: Float) {
            // If the view has no layout params yet, there is nothing to size and the call does
            // nothing.
            val params = binding.divider.layoutParams ?: return
            params.height = DisplayUtils.dip2px(heightDp)
            binding.divider.layoutParams = params
        }
    }

    companion object {
        private const val TYPE_SLIDE = 1
        private const val TYPE_RECOMMEND = 2
        private const val TYPE_GAME = 3
        private const val TYPE_SUBJECT_HEAD = 4
        private const val TYPE_SUBJECT_GAME = 5
        private const val TYPE_GALLERY = 6
        private const val TYPE_AMWAY = 7
        private const val TYPE_DIVIDER = 8
        /**
         * The footer type is kept apart from the content types 1 to 8.
         */
        private const val TYPE_FOOTER = 100

        /**
         * The number of recommend entries in each grid row.
         */
        private const val RECOMMEND_SPAN_COUNT = 4
    }
}
