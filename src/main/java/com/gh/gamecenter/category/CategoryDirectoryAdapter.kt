/*
 * Renders each top-level category as a card whose sub categories are laid out in rows of three
 * SubCategoryView items. From the seventh sub category on, items go into an ExpandableLayout that
 * an arrow icon toggles. Expansion state is kept per adapter position in a map that the view
 * holder writes and onBindViewHolder reads, so a recycled card comes back open or closed as the
 * user left it. When a card finishes expanding, the adapter scrolls the RecyclerView it was given
 * to that card.
 */
package com.gh.gamecenter.category

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.gh.common.util.DisplayUtils
import com.gh.common.view.SubCategoryView
import com.gh.gamecenter.baselist.ListAdapter
import com.gh.gamecenter.databinding.ItemCategoryBinding
import com.gh.gamecenter.entity.CategoryEntity
import com.steam.app.R
import net.cachapa.expandablelayout.ExpandableLayout

class CategoryDirectoryAdapter(context: Context, private val categoryTitle: String) : ListAdapter<CategoryEntity>(context) {

    /**
     * Set by the owning fragment once its list exists; while it is null, expanding a card does not
     * scroll.
     */
    var recyclerView: RecyclerView? = null

    /**
     * Top margin in pixels between rows of sub categories: 16dp, converted on the first view
     * created and reused after that.
     */
    private var itemMargin = 0
    /**
     * Maps adapter position to an expanded flag; a position that was never toggled has no entry
     * and counts as collapsed.
     */
    private val expandableStatusMap = HashMap<Int, Boolean>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (itemMargin == 0) {
            itemMargin = DisplayUtils.dip2px(parent.context, 16f)
        }
        val binding: ItemCategoryBinding = DataBindingUtil.inflate((parent.context as Activity)
            .layoutInflater, R.layout.item_category, parent, false)
        return CategoryViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CategoryViewHolder) {
            holder.binding.setCategory(dataList[position])
            holder.binding.setCategoryTitle(categoryTitle)
            val category = dataList[position]
            val expanded = expandableStatusMap[position] != null && expandableStatusMap[position] == true
            // The callback captures this bind's position and scrolls the list there once the card
            // reports it has expanded.
            holder.bind(category, expandableStatusMap, expanded, itemMargin, categoryTitle) {
                recyclerView?.smoothScrollToPosition(position)
            }
        }
    }

    class CategoryViewHolder(val binding: ItemCategoryBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(category: CategoryEntity, expandableStatusMap: HashMap<Int, Boolean>,
                 expanded: Boolean, itemMargin: Int, categoryTitle: String, expandedAction: () -> Unit) {
            // A category without a sub category list gets only the data binding fields the adapter
            // already set.
            val data = category.data ?: return

            binding.subCategoryContainer.removeAllViews()
            // At most the first six sub categories are always visible, three per row
            val trimList = data.subList(0, if (data.size > 6) 6 else data.size)

            // Holds the current row. A new row starts at indices 0 and 3, and indices 1 and 2 of
            // each row fill its center and right slots.
            var categoryView: SubCategoryView? = null
            trimList.forEachIndexed { index, subCategory ->
                when (index % 3) {
                    0 -> {
                        categoryView = SubCategoryView(binding.root.context).apply {
                            val layoutParams = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.MATCH_PARENT)
                            // Inside apply, categoryView still points to the previous row, so only
                            // the second row gets the top margin and the first sits flush.
                            if (categoryView != null) {
                                layoutParams.setMargins(0, itemMargin, 0, 0)
                            }
                            setCategoryTitle(categoryTitle)
                            setPrimeCategory(category)
                            this.layoutParams = layoutParams
                        }
                        binding.subCategoryContainer.addView(categoryView)
                        // For example, five sub categories give a full first row and a second row
                        // with only its left and center slots set.
                        categoryView?.setLeftCategory(subCategory)
                    }
                    1 -> categoryView?.setCenterCategory(subCategory)
                    2 -> categoryView?.setRightCategory(subCategory)
                }
            }

            // Sub categories from index 6 on go into the hidden part; ten items, for example, put
            // four there: one full row plus a row with only its left slot.
            if (data.size >= 7) {
                val trimmedData = data.subList(6, data.size)
                binding.ivToggle.visibility = View.VISIBLE
                binding.ivToggle.setOnClickListener {
                    binding.expandableLayout.toggle()
                }
                if (expanded) {
                    binding.ivToggle.setImageResource(R.drawable.ic_category_arrow_up)
                } else {
                    binding.ivToggle.setImageResource(R.drawable.ic_category_arrow_down)
                }

                val expandableView = LinearLayout(binding.root.context)
                expandableView.orientation = LinearLayout.VERTICAL
                var subCategoryView = SubCategoryView(binding.root.context)
                binding.expandableLayout.removeAllViews()
                binding.expandableLayout.addView(expandableView)
                // Restores the saved state without animation. The listener is attached only after
                // this call, so the restore does not pass through it.
                binding.expandableLayout.setExpanded(expanded, false)

                binding.expandableLayout.setOnExpansionUpdateListener { _, state ->
                    when (state) {
                        ExpandableLayout.State.EXPANDED -> {
                            binding.ivToggle.setImageResource(R.drawable.ic_category_arrow_up)
                            // Uses the holder's current adapterPosition rather than the bound
                            // position, so the state follows the card if it has moved.
                            expandableStatusMap[adapterPosition] = true
                            expandedAction.invoke()
                        }
                        ExpandableLayout.State.COLLAPSED -> {
                            binding.ivToggle.setImageResource(R.drawable.ic_category_arrow_down)
                            expandableStatusMap[adapterPosition] = false
                        }
                    }
                }
                trimmedData.forEachIndexed { index, subCategory ->
                    when (index % 3) {
                        0 -> {
                            subCategoryView = SubCategoryView(binding.root.context)
                            val layoutParams = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.MATCH_PARENT)
                            // Unlike the visible part, every hidden row gets the top margin,
                            // including the first, which spaces it from the rows above.
                            layoutParams.setMargins(0, itemMargin, 0, 0)
                            subCategoryView.setCategoryTitle(categoryTitle)
                            subCategoryView.setPrimeCategory(category)
                            subCategoryView.layoutParams = layoutParams
                            expandableView.addView(subCategoryView)
                            subCategoryView.setLeftCategory(subCategory)
                        }
                        1 -> subCategoryView.setCenterCategory(subCategory)
                        2 -> subCategoryView.setRightCategory(subCategory)
                    }
                }
            } else {
                binding.ivToggle.visibility = View.GONE
                // Clears rows left over from an earlier binding of this recycled holder.
                binding.expandableLayout.removeAllViews()
            }
        }

    }
}
