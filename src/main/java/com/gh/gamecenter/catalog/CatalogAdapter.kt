/*
 * Shows a list of sub-catalogs with one highlighted entry. The selection lives in the view model
 * as a name, so every bind compares each item's name against it. Tapping another item stores its
 * name and position in the view model, tells the fragment, and redraws the whole list so the old
 * highlight clears.
 */
package com.gh.gamecenter.catalog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.gh.base.BaseRecyclerViewHolder
import com.gh.common.util.toColor
import com.gh.gamecenter.databinding.CatalogItemBinding
import com.gh.gamecenter.entity.CatalogEntity
import com.fenvifen.adapter.BaseRecyclerAdapter
import com.steam.app.R

class CatalogAdapter(context: Context, private val mFragment: CatalogFragment,
                     private val mViewModel: CatalogViewModel,
                     private val mList: MutableList<CatalogEntity.SubCatalogEntity>) :
        BaseRecyclerAdapter<CatalogAdapter.CatalogItemViewHolder>(context) {

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CatalogItemViewHolder {
        val binding = DataBindingUtil.inflate<CatalogItemBinding>(mLayoutInflater, R.layout.catalog_item, parent, false)
        return CatalogItemViewHolder(binding!!)
    }

    override fun onBindViewHolder(holder: CatalogItemViewHolder, position: Int) {
        val binding = holder.binding
        val item = mList[position]
        binding.item = item
        binding.executePendingBindings()
        val name = item.name
        // Selected row: tag shown, theme text on white; all others get dark text on a light gray
        // background.
        if (name == mViewModel.selectedName) {
            binding.selectedTag.visibility = View.VISIBLE
            binding.nameTv.setTextColor(R.color.theme_font.toColor())
            binding.root.setBackgroundColor(R.color.white.toColor())
        } else {
            binding.selectedTag.visibility = View.GONE
            binding.nameTv.setTextColor(R.color.text_333333.toColor())
            binding.root.setBackgroundColor(R.color.text_F5F5F5.toColor())
        }
        binding.root.setOnClickListener {
            // Tapping the selected row does nothing; the full refresh is needed because the
            // previous selection's row also changes.
            if (item.name != mViewModel.selectedName) {
                mViewModel.selectName(item.name)
                mViewModel.selectPosition(position)
                mFragment.onItemSelected(position)
                notifyDataSetChanged()
            }
        }
    }

    class CatalogItemViewHolder(val binding: CatalogItemBinding) : BaseRecyclerViewHolder<Any>(binding.root)
}
