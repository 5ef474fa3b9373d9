/*
 * Shows help categories as rows, each with a two-column grid of that category's entries and a more
 * button that opens the whole category. The fragment hands in the list through replaceData. Every
 * bind builds a new HelpQaAdapter for the nested grid and passes collectionId down, so category
 * rows and entry rows report to the same tracking category.
 */
package com.gh.gamecenter.help

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gh.common.util.MtaHelper
import com.gh.common.view.GridSpacingItemColorDecoration
import com.gh.gamecenter.QaActivity
import com.gh.gamecenter.databinding.HelpQaCategoryItemBinding
import com.gh.gamecenter.entity.HelpCategoryEntity
import com.steam.app.R

class HelpQaCategoryAdapter(val context: Context, val collectionId: String?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The adapter's own copy of the last list given to replaceData; the caller's list object is
     * not kept.
     */
    private val categories = ArrayList<HelpCategoryEntity>()

    /**
     * Replaces every item and redraws all rows; an empty list leaves the adapter with no items.
     */
    fun replaceData(updateData: List<HelpCategoryEntity>) {
        categories.clear()
        categories.addAll(updateData)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = HelpQaCategoryItemBinding.bind(LayoutInflater.from(context).inflate(R.layout.help_qa_category_item, parent, false))
        return HelpQaCategoryViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return categories.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is HelpQaCategoryViewHolder) return
        val entity = categories[position]
        holder.binding.entity = entity
        val recyclerView = holder.binding.recyclerView
        // Two columns, so for example five entries fill three grid rows.
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 2)
        // Added only on the first bind, so a recycled row keeps a single decoration when it is
        // rebound.
        if (recyclerView.itemDecorationCount == 0) {
            recyclerView.addItemDecoration(GridSpacingItemColorDecoration(recyclerView.context, 28, 0, R.color.transparent))
        }
        recyclerView.adapter = HelpQaAdapter(recyclerView.context, entity, collectionId)
        holder.binding.moreView.setOnClickListener {
            context.startActivity(QaActivity.createIntent(context, entity.name, entity.id, ""))
            // This uses the same event split as HelpQaAdapter, but the label carries the category
            // name instead of an entry title.
            if (!collectionId.isNullOrEmpty()) {
                MtaHelper.trackEvent("QA", "QA合集点击", "点击更多+${entity.name}")
            } else {
                MtaHelper.trackEvent("意见反馈", "使用帮助点击", "点击更多+${entity.name}")
            }
        }
    }

    class HelpQaCategoryViewHolder(val binding: HelpQaCategoryItemBinding) : RecyclerView.ViewHolder(binding.root)
}
