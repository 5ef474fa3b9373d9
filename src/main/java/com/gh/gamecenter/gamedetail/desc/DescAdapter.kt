/*
 * Draws the detail tab as a list of typed sections. getItemViewType maps each entry's type to a
 * view type. onCreateViewHolder then builds one of four holders: a data-binding holder, a plain
 * description holder, a section holder with title, more link and inner list, or an empty view for
 * unknown types. onBindViewHolder dispatches on the holder or binding class to a bind helper, and
 * several helpers build new inner adapters on every bind. The game is read from the view model at
 * each use, so binds and clicks see whatever game it holds at that moment.
 */
package com.gh.gamecenter.gamedetail.desc

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gh.base.OnListClickListener
import com.gh.common.util.DirectUtils
import com.gh.common.util.MtaHelper
import com.gh.common.util.SyncDataBetweenPageHelper
import com.gh.common.util.fromHtml
import com.gh.common.util.goneIf
import com.gh.common.util.setExpandableText
import com.gh.gamecenter.databinding.GameDetailInfoBinding
import com.gh.gamecenter.databinding.GameHorizontalItemBinding
import com.gh.gamecenter.databinding.GamedetailItemCommentsBinding
import com.gh.gamecenter.databinding.GamedetailItemCustomColumnBinding
import com.gh.gamecenter.databinding.GamedetailItemDescNoticeBinding
import com.gh.gamecenter.databinding.GamedetailItemImageBinding
import com.gh.gamecenter.databinding.GamedetailItemRelatedVersionBinding
import com.gh.gamecenter.databinding.GamedetailItemServerBinding
import com.gh.gamecenter.databinding.GamedetailItemUpdateContentBinding
import com.gh.gamecenter.databinding.ItemGameDetailRatingCommentBinding
import com.gh.gamecenter.databinding.ItemGameDetailRelatedVersionBinding
import com.gh.gamecenter.databinding.ItemGameRaidersBinding
import com.gh.gamecenter.entity.GameDetailEntity
import com.gh.gamecenter.entity.GameEntity
import com.gh.gamecenter.entity.NewsEntity
import com.gh.gamecenter.entity.RatingComment
import com.gh.gamecenter.eventbus.EBReuse
import com.gh.gamecenter.gamedetail.entity.CustomColumn
import com.gh.gamecenter.gamedetail.entity.DetailEntity
import com.gh.gamecenter.gamedetail.entity.NewGameDetailEntity
import com.gh.gamecenter.gamedetail.rating.RatingReplyActivity
import com.fenvifen.adapter.BaseRecyclerAdapter
import com.steam.app.R
import org.greenrobot.eventbus.EventBus

/**
 * The entries of the detail ("介绍") tab, one row per [DetailEntity] of the prepared list; the
 * type of an entry picks its row (see [getItemViewType]). Gift clicks go to [listener] (the tab),
 * which opens the gift page.
 */
class DescAdapter(context: Context,
                  private val mEntrance: String,
                  private val mViewModel: DescViewModel,
                  private val listener: OnListClickListener?,
                  private var gameDetailEntity: NewGameDetailEntity?) : BaseRecyclerAdapter<RecyclerView.ViewHolder>(context) {

    /**
     * Only updateListData replaces it, and the adapter keeps the list object it was given rather
     * than a copy.
     */
    var listData: ArrayList<DetailEntity> = arrayListOf()
        private set

    /**
     * Read again on every access. When the view model has no game yet, a new empty GameEntity
     * stands in, so the code below never gets null.
     */
    private val game: GameEntity
        get() = mViewModel.game ?: GameEntity()

    /** Replaces the entries with a list prepared by [DescViewModel.prepareDetailList]. */
    fun updateListData(list: ArrayList<DetailEntity>) {
        listData = list
        // The whole list is redrawn; rows are not compared one by one.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = listData.size

    override fun getItemViewType(position: Int): Int {
        val entity = listData[position]
        // Types missing from this list map to TYPE_UNKNOWN and show as an empty view.
        return when (entity.type) {
            DetailEntity.Type.IMAGE_GALLERY.value -> TYPE_GALLERY
            DetailEntity.Type.VIDEOS.value -> TYPE_VIDEO
            DetailEntity.Type.COMMENTS.value -> TYPE_COMMENTS
            DetailEntity.Type.GAME_INFO.value -> TYPE_INFO
            DetailEntity.Type.UPDATE_CONTENT.value -> TYPE_UPDATE
            DetailEntity.Type.LATEST_SERVER.value -> TYPE_SERVER
            DetailEntity.Type.RELATED_VERSION.value -> TYPE_RELATED_VERSION
            DetailEntity.Type.IMAGE.value -> TYPE_IMAGE
            DetailEntity.Type.LIBAO.value -> TYPE_LIBAO
            DetailEntity.Type.INFO_GUIDE.value -> TYPE_ARTICLE
            DetailEntity.Type.RECOMMENDED_GAMES.value -> TYPE_RECOMMENDED_GAMES
            DetailEntity.Type.DES.value -> TYPE_DES
            DetailEntity.Type.NOTICE.value -> TYPE_NOTICE
            DetailEntity.Type.CUSTOM_COLUMN.value -> TYPE_CUSTOM_COLUMN
            else -> TYPE_UNKNOWN
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Types with their own layout get a BindingHolder. Gallery, video, gift, article and
        // recommended-games types fall through to else and share the section layout.
        return when (viewType) {
            TYPE_COMMENTS -> BindingHolder(GamedetailItemCommentsBinding.bind(mLayoutInflater.inflate(R.layout.gamedetail_item_comments, parent, false)))
            TYPE_INFO -> BindingHolder(GameDetailInfoBinding.bind(mLayoutInflater.inflate(R.layout.game_detail_info, parent, false)))
            TYPE_UPDATE -> BindingHolder(GamedetailItemUpdateContentBinding.bind(mLayoutInflater.inflate(R.layout.gamedetail_item_update_content, parent, false)))
            TYPE_SERVER -> BindingHolder(GamedetailItemServerBinding.bind(mLayoutInflater.inflate(R.layout.gamedetail_item_server, parent, false)))
            TYPE_RELATED_VERSION -> BindingHolder(GamedetailItemRelatedVersionBinding.bind(mLayoutInflater.inflate(R.layout.gamedetail_item_related_version, parent, false)))
            TYPE_IMAGE -> BindingHolder(GamedetailItemImageBinding.bind(mLayoutInflater.inflate(R.layout.gamedetail_item_image, parent, false)))
            TYPE_NOTICE -> BindingHolder(GamedetailItemDescNoticeBinding.bind(mLayoutInflater.inflate(R.layout.gamedetail_item_desc_notice, parent, false)))
            TYPE_CUSTOM_COLUMN -> BindingHolder(GamedetailItemCustomColumnBinding.bind(mLayoutInflater.inflate(R.layout.gamedetail_item_custom_column, parent, false)))
            TYPE_DES -> DesViewHolder(mLayoutInflater.inflate(R.layout.gamedetail_item_des, parent, false))
            // An empty View with no content, so an unknown entry shows nothing.
            TYPE_UNKNOWN -> EmptyViewHolder(View(mContext))
            else -> SectionViewHolder(mLayoutInflater.inflate(R.layout.gamedetail_item_section, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val entity = listData[position]
        // Each binding class built in onCreateViewHolder has a branch here. EmptyViewHolder has
        // none and is left as it is.
        when (holder) {
            is BindingHolder<*> -> when (val binding = holder.binding) {
                is GamedetailItemCommentsBinding -> bindComments(binding, entity.comment ?: arrayListOf())
                is GameDetailInfoBinding -> bindInfo(binding, entity)
                is GamedetailItemUpdateContentBinding -> bindUpdate(binding, entity)
                is GamedetailItemServerBinding -> bindServer(binding, entity)
                is GamedetailItemRelatedVersionBinding -> bindRelatedVersions(binding, entity.relatedVersion ?: arrayListOf())
                is GamedetailItemImageBinding -> {
                    binding.link = entity.imageRecommend
                    binding.executePendingBindings()
                    binding.root.setOnClickListener {
                        // Clicks also log an event under "游戏详情_新" with the game's name, or an
                        // empty string when the name is null.
                        MtaHelper.trackEvent("游戏详情_新", "图片推荐", game.name ?: "")
                        DirectUtils.directToLinkPage(mContext, entity.imageRecommend, mEntrance, "游戏详情")
                    }
                }
                is GamedetailItemDescNoticeBinding -> {
                    // Only the first notice is shown; with no notices the binding gets null.
                    val notice = entity.noticeList?.firstOrNull()
                    binding.notice = notice
                    binding.executePendingBindings()
                }
                is GamedetailItemCustomColumnBinding -> bindCustomColumn(binding, entity)
            }
            is DesViewHolder -> {
                // fromHtml runs only when des is present; otherwise null is passed as the text.
                holder.desTv.setExpandableText(entity.des?.fromHtml(), copyClickedText = true)
            }
            is SectionViewHolder -> bindSection(holder, entity)
        }
    }

    private fun bindComments(binding: GamedetailItemCommentsBinding, comments: ArrayList<RatingComment>) {
        // The comment count from the detail wins over the game's. The title shows the count only
        // when it is above zero, e.g. 12 gives "玩家评论(12)".
        val count = gameDetailEntity?.commentCount ?: game.commentCount
        binding.titleTv.text = if (count > 0) "玩家评论($count)" else "玩家评论"
        binding.moreTv.setOnClickListener {
            MtaHelper.trackEvent("游戏详情_新", "玩家评论_全部", game.name ?: "")
            // Instead of opening a page itself, posts an EBReuse event with "skipRatting" on the
            // default EventBus.
            EventBus.getDefault().post(EBReuse("skipRatting"))
        }
        // The layout manager and the adapter are replaced on every bind, so the inner list always
        // shows this entry's comments.
        binding.recyclerView.layoutManager = LinearLayoutManager(mContext)
        binding.recyclerView.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = comments.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
                    BindingHolder(ItemGameDetailRatingCommentBinding.bind(mLayoutInflater.inflate(R.layout.item_game_detail_rating_comment, parent, false)))

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val comment = comments[position]
                val commentBinding = (holder as BindingHolder<*>).binding as ItemGameDetailRatingCommentBinding
                commentBinding.comment = comment
                commentBinding.executePendingBindings()
                // The more menu of each comment row is hidden in this list.
                commentBinding.moreIv.visibility = View.GONE
                commentBinding.userIcon.setOnClickListener {
                    // The avatar opens the commenter's home page, and a tap anywhere else on the
                    // row opens the comment detail.
                    DirectUtils.directToHomeActivity(mContext, comment.user.id, mEntrance, "游戏详情-玩家评论")
                }
                commentBinding.root.setOnClickListener {
                    MtaHelper.trackEvent("游戏详情_新", "玩家评论_评论详情", game.name ?: "")
                    val intent = RatingReplyActivity.createIntentWithComment(mContext, game.id, comment, false, mEntrance, "游戏详情-玩家评论")
                    // The tab syncs the comment back by its position in this list (request 233).
                    SyncDataBetweenPageHelper.startActivityForResult(mContext, intent, 233, position)
                }
            }
        }
    }

    private fun bindInfo(binding: GameDetailInfoBinding, entity: DetailEntity) {
        // An entry without info sets nothing.
        val info = entity.info ?: return
        val infoAdapter = GameDetailInfoItemAdapter(mContext, info, mViewModel, game.name ?: "")
        val layoutManager = GridLayoutManager(mContext, 2)
        // Uses two columns; DescSpanSizeLookup uses the info adapter to decide how many columns
        // each item spans.
        layoutManager.spanSizeLookup = DescSpanSizeLookup(infoAdapter)
        binding.infoRv.layoutManager = layoutManager
        binding.infoRv.adapter = infoAdapter
    }

    private fun bindUpdate(binding: GamedetailItemUpdateContentBinding, entity: DetailEntity) {
        binding.update = entity.update
        binding.executePendingBindings()
        // historyApk sits inside the included updateContent layout and is reached through the
        // nested binding.
        binding.updateContent.historyApk.setOnClickListener {
            MtaHelper.trackEvent("游戏详情_新", "历史版本", game.name ?: "")
            DirectUtils.directToHistoryApk(mContext, game.id, mEntrance, "游戏详情")
        }
    }

    private fun bindServer(binding: GamedetailItemServerBinding, entity: DetailEntity) {
        // An entry without server data sets nothing.
        val server = entity.server ?: return
        binding.server = server
        binding.executePendingBindings()
        binding.titleTv.setOnClickListener {
            // The server table lives on the welfare tab of this page.
            EventBus.getDefault().post(EBReuse("skipFuli"))
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(mContext)
        // The inner list shows the server's calendar entries.
        binding.recyclerView.adapter = GameLatestServiceAdapter(mContext, server.calendar)
    }

    private fun bindRelatedVersions(binding: GamedetailItemRelatedVersionBinding, versions: ArrayList<GameDetailEntity.RelatedVersion>) {
        // This section never shows its more link, so every related version appears only in the
        // horizontal list.
        binding.moreTv.visibility = View.GONE
        binding.recyclerView.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerView.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = versions.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
                    BindingHolder(ItemGameDetailRelatedVersionBinding.bind(mLayoutInflater.inflate(R.layout.item_game_detail_related_version, parent, false)))

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val version = versions[position]
                val versionBinding = (holder as BindingHolder<*>).binding as ItemGameDetailRelatedVersionBinding
                versionBinding.entity = version
                versionBinding.executePendingBindings()
                versionBinding.root.setOnClickListener {
                    MtaHelper.trackEvent("游戏详情_新", "相关版本", version.getGameName())
                    // The entrance gets a suffix naming this section before it is passed to the
                    // detail page.
                    DirectUtils.directToGameDetail(mContext, version.gameId, "$mEntrance+(游戏详情-相关版本)")
                }
            }
        }
    }

    private fun bindCustomColumn(binding: GamedetailItemCustomColumnBinding, entity: DetailEntity) {
        val column: CustomColumn = entity.customColumn ?: return
        binding.column = column
        binding.executePendingBindings()
        // desFull is preferred over des. The text view is hidden when the chosen text is null or
        // empty.
        val des = column.desFull ?: column.des
        binding.desTv.goneIf(des.isNullOrEmpty())
        if (!des.isNullOrEmpty()) {
            // Only an explicit false shows the text as it is; true and null both parse it as HTML.
            binding.desTv.text = if (column.isHtmlDes != false) des.fromHtml() else des
        }
        // Copied into a new ArrayList, so a null tag list becomes an empty one.
        val tags = ArrayList(column.infoTag ?: emptyList())
        // Tags show only when showInfoTag is true and at least one tag exists; null counts as
        // false.
        binding.tagsRv.goneIf(column.showInfoTag != true || tags.isEmpty())
        binding.tagsRv.layoutManager = LinearLayoutManager(mContext)
        binding.tagsRv.adapter = GameDetailCustomColumnAdapter(mContext).apply {
            // Only an explicit true for showInfoTagDes passes true to the tag adapter.
            setTags(tags, column.showInfoTagDes == true)
        }
        // nameLink is preferred over link. With neither, the listener is still set but a title tap
        // does nothing.
        val link = column.nameLink ?: column.link
        binding.titleTv.setOnClickListener {
            if (link != null) {
                MtaHelper.trackEvent("游戏详情_新", "自定义栏目", "${game.name}+${column.name}")
                DirectUtils.directToLinkPage(mContext, link, mEntrance, "游戏详情-${column.name}")
            }
        }
    }

    private fun bindSection(holder: SectionViewHolder, entity: DetailEntity) {
        // A recycled section holder may still have the more link of another type, so it is hidden
        // and its listener cleared before each bind. Only the video and article sections turn it
        // back on.
        holder.moreTv.visibility = View.GONE
        holder.moreTv.setOnClickListener(null)
        when (entity.type) {
            DetailEntity.Type.IMAGE_GALLERY.value -> {
                holder.titleTv.text = "游戏截图"
                holder.recyclerView.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
                // Passes null where the video section passes its videos, and puts the gallery in
                // the next argument.
                holder.recyclerView.adapter = GameGalleryAdapter(mContext, null, entity.gallery, game, mEntrance)
            }
            DetailEntity.Type.VIDEOS.value -> {
                // The count is shown only when above zero, e.g. 5 gives "游戏视频(5)".
                holder.titleTv.text = if (entity.videoCount > 0) "游戏视频(${entity.videoCount})" else "游戏视频"
                holder.moreTv.visibility = View.VISIBLE
                holder.moreTv.setOnClickListener {
                    DirectUtils.directToGameVideo(mContext, game.id, mEntrance, "游戏详情")
                }
                holder.recyclerView.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
                holder.recyclerView.adapter = GameGalleryAdapter(mContext, entity.video, null, game, mEntrance)
            }
            DetailEntity.Type.LIBAO.value -> {
                holder.titleTv.text = "游戏礼包"
                holder.recyclerView.layoutManager = LinearLayoutManager(mContext)
                holder.recyclerView.adapter = GameLibaoAdapter(mContext, entity.libao ?: arrayListOf(), game.name ?: "", listener)
            }
            DetailEntity.Type.INFO_GUIDE.value -> {
                holder.titleTv.text = "资讯攻略"
                holder.moreTv.visibility = View.VISIBLE
                holder.moreTv.setOnClickListener {
                    // game.name may be null and is passed on as it is.
                    DirectUtils.directToGameNews(mContext, game.id, game.name, mEntrance)
                }
                holder.recyclerView.layoutManager = LinearLayoutManager(mContext)
                holder.recyclerView.adapter = ArticleAdapter(entity.article ?: arrayListOf())
            }
            DetailEntity.Type.RECOMMENDED_GAMES.value -> {
                val subject = entity.recommendedGames
                // The subject's own name is the title when present, otherwise a fixed default. A
                // missing subject gives an empty game list.
                holder.titleTv.text = subject?.name ?: "相关游戏"
                val games = subject?.data ?: emptyList()
                holder.recyclerView.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
                holder.recyclerView.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                    override fun getItemCount() = games.size

                    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
                            BindingHolder(GameHorizontalItemBinding.bind(mLayoutInflater.inflate(R.layout.game_horizontal_item, parent, false)))

                    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                        val relatedGame = games[position]
                        val gameBinding = (holder as BindingHolder<*>).binding as GameHorizontalItemBinding
                        gameBinding.game = relatedGame
                        gameBinding.executePendingBindings()
                        gameBinding.root.setOnClickListener {
                            MtaHelper.trackEvent("游戏详情_新", "相关游戏", relatedGame.name ?: "")
                            // Opens the tapped game's own detail page, with a section suffix added
                            // to the entrance.
                            DirectUtils.directToGameDetail(mContext, relatedGame.id, "$mEntrance+(游戏详情-相关游戏)")
                        }
                    }
                }
            }
        }
    }

    /**
     * An inner class, so its clicks can read game and mEntrance from the adapter at tap time.
     */
    private inner class ArticleAdapter(private val articles: List<NewsEntity>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = articles.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
                BindingHolder(ItemGameRaidersBinding.bind(mLayoutInflater.inflate(R.layout.item_game_raiders, parent, false)))

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val news = articles[position]
            val binding = (holder as BindingHolder<*>).binding as ItemGameRaidersBinding
            binding.news = news
            binding.executePendingBindings()
            binding.root.setOnClickListener {
                MtaHelper.trackEvent("游戏详情_新", "资讯攻略", "${game.name}+${news.title}")
                DirectUtils.directToArticle(mContext, news.id, "$mEntrance+(游戏详情-资讯攻略)")
            }
        }
    }

    /**
     * Generic over the binding type; each bind casts the binding back to its exact class.
     */
    class BindingHolder<B : androidx.databinding.ViewDataBinding>(val binding: B) : RecyclerView.ViewHolder(binding.root)

    class DesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val desTv: TextView = itemView.findViewById(R.id.gamedetail_des_tv)
    }

    /**
     * Looks up its three views once when created; every section type shares them.
     */
    class SectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleTv: TextView = itemView.findViewById(R.id.gamedetail_section_title)
        val moreTv: TextView = itemView.findViewById(R.id.gamedetail_section_more)
        val recyclerView: RecyclerView = itemView.findViewById(R.id.gamedetail_section_rv)
    }

    class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    companion object {
        /**
         * View type codes returned by getItemViewType. onCreateViewHolder checks only TYPE_UNKNOWN
         * and the types that have their own layout.
         */
        const val TYPE_UNKNOWN = 0
        const val TYPE_GALLERY = 1
        const val TYPE_VIDEO = 2
        const val TYPE_COMMENTS = 3
        const val TYPE_INFO = 4
        const val TYPE_UPDATE = 5
        const val TYPE_SERVER = 6
        const val TYPE_RELATED_VERSION = 7
        const val TYPE_IMAGE = 8
        const val TYPE_LIBAO = 9
        const val TYPE_ARTICLE = 10
        const val TYPE_RECOMMENDED_GAMES = 11
        const val TYPE_DES = 12
        const val TYPE_NOTICE = 13

        /** DescFragment checks this type to see whether the tags hint of a column was shown. */
        const val TYPE_CUSTOM_COLUMN = 64
    }
}
