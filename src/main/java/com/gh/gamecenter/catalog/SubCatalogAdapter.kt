/*
 * Shows the sub-catalogs of one primary catalog as data-bound grid items. On a tap it reports the
 * click to CatalogViewModel. It then opens NewCatalogListActivity when the sub-catalog's type is
 * one of two listed strings, and shows an unsupported-type dialog otherwise. The list is fixed
 * when the adapter is built, so new data needs a new adapter.
 */
package com.gh.gamecenter.catalog

import android.content.Context
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.gh.base.BaseRecyclerViewHolder
import com.gh.common.util.DialogUtils
import com.gh.gamecenter.databinding.SubCatalogItemBinding
import com.gh.gamecenter.entity.CatalogEntity
import com.fenvifen.adapter.BaseRecyclerAdapter
import com.steam.app.R

class SubCatalogAdapter(context: Context,
                        private val catalogViewModel: CatalogViewModel,
                        private val primaryCatalog: CatalogEntity,
                        private var subCatalogs: List<CatalogEntity.SubCatalogEntity>) : BaseRecyclerAdapter<SubCatalogAdapter.SubCatalogItemViewHolder>(context) {

    // Sub catalog types that open the catalog list page
    private val types = listOf("专题", "标签")

    /**
     * Keeps the generated binding so onBindViewHolder can set layout variables directly.
     */
    class SubCatalogItemViewHolder(val binding: SubCatalogItemBinding) : BaseRecyclerViewHolder<Any?>(binding.root)

    override fun getItemCount(): Int {
        return subCatalogs.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubCatalogItemViewHolder {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        val binding = DataBindingUtil.inflate<SubCatalogItemBinding>(mLayoutInflater, R.layout.sub_catalog_item, parent, false)
        return SubCatalogItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SubCatalogItemViewHolder, position: Int) {
        val binding = holder.binding
        val subCatalog = subCatalogs[position]
        binding.catalog = subCatalog
        // Applies the new catalog at once, so a recycled row does not briefly show the previous
        // item's data.
        binding.executePendingBindings()

        // The listener captures this bind's subCatalog and position, and the next bind of the
        // holder replaces it.
        binding.root.setOnClickListener {
            catalogViewModel.onSubCatalogClicked(subCatalog.name, position)

            // An exact string match; any other type, including null, falls through to the dialog.
            if (types.contains(subCatalog.type)) {
                val context = binding.root.context
                // The sub-catalog name is passed twice, along with the primary catalog and the
                // title held by catalogViewModel.
                context.startActivity(NewCatalogListActivity.getIntent(mContext, catalogViewModel.getCatalogTitle(), subCatalog.name, primaryCatalog, subCatalog.name))

            } else {
                DialogUtils.showUnsupportedTypeDialog(mContext)
            }
        }
    }
}
