/*
 * Feeds a catalog RecyclerView from dataList, where each item carries one of four kinds of content
 * (header, big image, subject or subject collection) and one footer row follows the items.
 * getItemViewType picks a view type from the first field that is set, onCreateViewHolder inflates
 * the matching binding, and onBindViewHolder fills it and wires clicks to DirectUtils or
 * SubjectActivity plus catalogViewModel.trackClick. Exposure events are built during binding and
 * read back later through the IExposable methods: single events per position in exposureEvents for
 * game images, and per-game lists stored on subject items. Subject and collection rows host nested
 * lists whose adapters are kept and refilled when the holder is rebound.
 */
package com.gh.gamecenter.catalog

import android.content.Context
import android.util.SparseArray
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gh.base.BaseRecyclerViewHolder
import com.gh.common.exposure.ExposureEvent
import com.gh.common.exposure.ExposureSource
import com.gh.common.exposure.IExposable
import com.gh.common.util.DirectUtils
import com.gh.common.util.dip2px
import com.gh.gamecenter.adapter.viewholder.FooterViewHolder
import com.gh.gamecenter.baselist.ListAdapter
import com.gh.gamecenter.databinding.CatalogHeaderItemBinding
import com.gh.gamecenter.databinding.CatalogImageItemBinding
import com.gh.gamecenter.databinding.CatalogSubjectCollectionItemBinding
import com.gh.gamecenter.databinding.CatalogSubjectItemBinding
import com.gh.gamecenter.entity.GameEntity
import com.gh.gamecenter.subject.SubjectActivity
import com.steam.app.R

class SpecialCatalogAdapter(context: Context, private val catalogViewModel: CatalogViewModel) : ListAdapter<SpecialCatalogItemData>(context), IExposable {

    /**
     * Keyed by adapter position; a position has an entry only after it has been bound as a big
     * image that links to a game.
     */
    private val exposureEvents = SparseArray<ExposureEvent>()

    override fun getItemCount(): Int {
        // The extra slot is the footer; e.g. 4 items give 5 rows, while a null or empty list gives
        // 0 rows, so no footer shows either.
        return if (!dataList.isNullOrEmpty()) dataList.size + 1 else 0
    }

    /**
     * Two items match only when both carry the same kind of field and those ids are equal; mixed
     * kinds or items with no field set fall back to the base comparison.
     */
    override fun isSameItem(oldItem: SpecialCatalogItemData?, newItem: SpecialCatalogItemData?): Boolean {
        return if (oldItem?.header != null && newItem?.header != null) {
            oldItem.header!!.id == newItem.header!!.id
        } else if (oldItem?.bigImage != null && newItem?.bigImage != null) {
            oldItem.bigImage!!.id == newItem.bigImage!!.id
        } else if (oldItem?.subject != null && newItem?.subject != null) {
            oldItem.subject!!.id == newItem.subject!!.id
        } else if (oldItem?.subjectCollection != null && newItem?.subjectCollection != null) {
            oldItem.subjectCollection!!.id == newItem.subjectCollection!!.id
        } else {
            super.isSameItem(oldItem, newItem)
        }
    }

    /**
     * Uses the same id checks and the same fallback as isSameItem.
     */
    override fun isSameContent(oldItem: SpecialCatalogItemData?, newItem: SpecialCatalogItemData?): Boolean {
        return if (oldItem?.header != null && newItem?.header != null) {
            oldItem.header!!.id == newItem.header!!.id
        } else if (oldItem?.bigImage != null && newItem?.bigImage != null) {
            oldItem.bigImage!!.id == newItem.bigImage!!.id
        } else if (oldItem?.subject != null && newItem?.subject != null) {
            oldItem.subject!!.id == newItem.subject!!.id
        } else if (oldItem?.subjectCollection != null && newItem?.subjectCollection != null) {
            oldItem.subjectCollection!!.id == newItem.subjectCollection!!.id
        } else {
            super.isSameItem(oldItem, newItem)
        }
    }

    /**
     * viewType comes from getItemViewType; any other value throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            TYPE_CATALOG_HEADER -> {
                val binding: CatalogHeaderItemBinding = DataBindingUtil.inflate(mLayoutInflater, R.layout.catalog_header_item, parent, false)
                return CatalogHeaderItemHolder(binding)
            }

            TYPE_CATALOG_BIG_IMAGE -> {
                val binding: CatalogImageItemBinding = DataBindingUtil.inflate(mLayoutInflater, R.layout.catalog_image_item, parent, false)
                return CatalogImageItemHolder(binding)
            }

            TYPE_CATALOG_SUBJECT -> {
                val binding: CatalogSubjectItemBinding = DataBindingUtil.inflate(mLayoutInflater, R.layout.catalog_subject_item, parent, false)
                return CatalogSubjectItemHolder(binding)
            }

            TYPE_CATALOG_SUBJECT_COLLECTION -> {
                val binding: CatalogSubjectCollectionItemBinding = DataBindingUtil.inflate(mLayoutInflater, R.layout.catalog_subject_collection_item, parent, false)
                return CatalogSubjectCollectionItemHolder(binding)
            }

            FOOTER_TYPE -> {
                val view = mLayoutInflater.inflate(R.layout.refresh_footerview, parent, false)
                return FooterViewHolder(view)
            }

            else -> throw NullPointerException()
        }
    }

    /**
     * Dispatches on the holder class, which onCreateViewHolder chose from the view type of this
     * position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CatalogImageItemHolder) {
            val item = dataList[position]
            val bigImage = item.bigImage!!

            holder.binding.image.apply {
                layoutParams = layoutParams.apply {
                    // Sets a 16:9 height from the screen width minus 112dp; e.g. 1080px wide at
                    // density 3 gives (1080 − 336) × 9 / 16 ≈ 418px.
                    height = (mContext.resources.displayMetrics.widthPixels - 112F.dip2px()) * 9 / 16
                }
            }

            holder.binding.item = bigImage.image

            // Only links of type "game" get an exposure event, built from a GameEntity made from
            // the link target and tagged with the view model's source plus an image source.
            val exposure = if (bigImage.link.type == "game") {
                ExposureEvent.createEvent(GameEntity(bigImage.link.link),
                        listOf(catalogViewModel.exposureSource,
                                ExposureSource("精选页图片", "")))
            } else {
                null
            }

            // Stored under the adapter position so getExposureEvent can return it later.
            exposure?.run { exposureEvents.append(position, this) }

            // The exposure, which is null for non-game links, is passed on to the link page.
            holder.binding.root.setOnClickListener {
                DirectUtils.directToLinkPage(mContext, bigImage.link, "新分类-精选分类",
                        "图片", exposure)

                // Reports the item's own position field, not the adapter position.
                catalogViewModel.trackClick("图片", bigImage.image.title, dataList[position].position)
            }
        } else if (holder is CatalogHeaderItemHolder) {
            val catalogLink = dataList[position].header!!
            val linkEntity = catalogLink.link
            holder.binding.item = linkEntity

            holder.binding.headMore.setOnClickListener {
                // Collection headers open the column collection page, with an empty id when the
                // link is null; every other header type opens SubjectActivity.
                if (catalogLink.type == "专题合集") {
                    DirectUtils.directToColumnCollection(mContext, linkEntity.link ?: "", -1, "(游戏-专题:${linkEntity.text}-全部)")
                } else {
                    SubjectActivity.launch(mContext, linkEntity.link, linkEntity.text, false, "(游戏-专题:${linkEntity.text}-全部)")
                }

                catalogViewModel.trackClick(catalogLink.type, linkEntity.text
                        ?: "", dataList[position].position)
            }
        } else if (holder is CatalogSubjectItemHolder) {
            val subjectWrapper = dataList[position].subject!!
            // Builds one event per game in the subject, and tags each game with its event and the
            // subject text.
            val exposureEventList = arrayListOf<ExposureEvent>()

            subjectWrapper.link.data.forEach {
                val exposureEvent = ExposureEvent.createEvent(it, listOf(catalogViewModel.exposureSource, ExposureSource("精选页专题", subjectWrapper.link.text ?: "")))
                exposureEventList.add(exposureEvent)
                it.exposureEvent = exposureEvent
                it.subjectName = subjectWrapper.link.text
            }

            // Rebuilt on every bind and stored on the item, where getExposureEventList reads it.
            dataList[position].exposureEventList = exposureEventList

            holder.bind(subjectWrapper.link.data, dataList[position].position)
        } else if (holder is CatalogSubjectCollectionItemHolder) {
            // Collection games are only tagged with the collection text; no exposure events are
            // built for this row type.
            holder.bind(dataList[position].subjectCollection!!.link.data.also { it.forEach { entity -> entity.subjectName = dataList[position].subjectCollection!!.link.text } }, dataList[position].position)
        } else if (holder is FooterViewHolder) {
            // The footer state comes from the base class loading, failed and over flags.
            holder.updateFooterWithHint(isLoading, isFailed, isOver, R.string.ask_loadover_hint)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The last row is always the footer; other rows are checked in the order header, big
        // image, subject, and anything else is treated as a subject collection.
        return if (position == itemCount - 1) {
            FOOTER_TYPE
        } else {
            val item = dataList[position]

            when {
                item.header != null -> {
                    TYPE_CATALOG_HEADER
                }

                item.bigImage != null -> {
                    TYPE_CATALOG_BIG_IMAGE
                }

                item.subject != null -> {
                    TYPE_CATALOG_SUBJECT
                }

                // 专题合集
                else -> {
                    TYPE_CATALOG_SUBJECT_COLLECTION
                }
            }
        }
    }

    override fun getExposureEvent(position: Int): ExposureEvent? {
        // SparseArray returns null for positions with no stored event.
        return exposureEvents[position]
    }

    override fun getExposureEventList(position: Int): List<ExposureEvent>? {
        // Stays null until this position has been bound as a subject row.
        return dataList[position].exposureEventList
    }

    class CatalogImageItemHolder(val binding: CatalogImageItemBinding) : BaseRecyclerViewHolder<Any>(binding.root)

    class CatalogHeaderItemHolder(val binding: CatalogHeaderItemBinding) : BaseRecyclerViewHolder<Any>(binding.root)

    /**
     * Declared inner so that it can reach catalogViewModel when it creates the nested adapter.
     */
    inner class CatalogSubjectItemHolder(private val binding: CatalogSubjectItemBinding) : BaseRecyclerViewHolder<Any>(binding.root) {
        fun bind(gameList: List<GameEntity>, position: Int) {
            // A recycled holder keeps its nested adapter and only swaps the game list and the
            // selected position; a new holder gets a fresh adapter on a 3-column grid.
            if (binding.recyclerView.adapter is SpecialCatalogSubjectAdapter) {
                (binding.recyclerView.adapter as SpecialCatalogSubjectAdapter).apply {
                    updateGameList(gameList)
                    // selectedPosition receives the item's own position field.
                    selectedPosition = position
                }
            } else {
                binding.recyclerView.apply {
                    val adapter = SpecialCatalogSubjectAdapter(context, catalogViewModel, gameList)
                    adapter.selectedPosition = position

                    layoutManager = GridLayoutManager(context, 3)
                    setAdapter(adapter)
                }
            }
        }
    }

    inner class CatalogSubjectCollectionItemHolder(private val binding: CatalogSubjectCollectionItemBinding) : BaseRecyclerViewHolder<Any>(binding.root) {
        fun bind(subjectCollection: List<GameEntity>, position: Int) {
            // Same reuse pattern as the subject holder, but with a horizontal linear layout.
            if (binding.recyclerView.adapter is SpecialCatalogSubjectCollectionAdapter) {
                (binding.recyclerView.adapter as SpecialCatalogSubjectCollectionAdapter).apply {
                    updateCollectionList(subjectCollection)
                    selectedPosition = position
                }
            } else {
                binding.recyclerView.apply {
                    val collectionAdapter = SpecialCatalogSubjectCollectionAdapter(context, catalogViewModel, subjectCollection)
                    collectionAdapter.selectedPosition = position

                    layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                    setAdapter(collectionAdapter)
                }
            }
        }
    }

    companion object {
        /**
         * These values must stay distinct, because onCreateViewHolder dispatches on them.
         */
        const val FOOTER_TYPE = 101
        const val TYPE_CATALOG_HEADER = 900
        const val TYPE_CATALOG_BIG_IMAGE = 901
        const val TYPE_CATALOG_SUBJECT = 902
        const val TYPE_CATALOG_SUBJECT_COLLECTION = 903
    }
}
