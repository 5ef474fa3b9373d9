/*
 * Builds its RecyclerView in code instead of from a layout, then in onCreate fills it from the
 * activity-wide AvatarBorderViewModel. The adapter is rebuilt from the group named by the
 * category_id argument each time the groups change. Every cell is redrawn when the selection
 * changes. A tap reports the frame to the view model, and the new selection comes back through
 * that same observer.
 */
package com.gh.gamecenter.personalhome.border

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gh.base.BaseRecyclerViewHolder
import com.gh.common.util.visibleIf
import com.gh.common.view.GridSpacingItemColorDecoration
import com.gh.gamecenter.databinding.AvatarItemBinding
import com.gh.gamecenter.entity.AvatarBorderEntity
import com.gh.gamecenter.normal.NormalFragment
import com.fenvifen.adapter.BaseRecyclerAdapter
import com.steam.app.R

/**
 * One tab of the avatar-frame picker: the frames of one group in a three-column grid. A tap picks
 * the frame (or takes it off) in the picker's shared view model.
 */
class AvatarBorderListFragment : NormalFragment() {

    private lateinit var viewModel: AvatarBorderViewModel
    private lateinit var recyclerView: RecyclerView
    private var adapter: AvatarBorderAdapter? = null

    /**
     * 0 means no layout resource; the view comes from getCustomView.
     */
    override fun getLayoutId(): Int = 0

    override fun getCustomView(): View {
        recyclerView = RecyclerView(requireContext())
        recyclerView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // With clipToPadding off, items scroll through the padding instead of being cut at its
        // edge.
        recyclerView.clipToPadding = false
        val padding = resources.getDimensionPixelSize(R.dimen.avatar_border_grid_padding)
        recyclerView.setPadding(padding, padding, padding, padding)
        return recyclerView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity, so all tabs of the picker share one selection and one list of
        // groups.
        viewModel = ViewModelProviders.of(requireActivity()).get(AvatarBorderViewModel::class.java)
        // A missing argument gives an empty id; a group that cannot be found yields an empty grid
        // below.
        val categoryId = arguments?.getString("category_id") ?: ""

        // recyclerView is a lateinit set in getCustomView; that must have run before this point or
        // this access throws.
        recyclerView.layoutManager = GridLayoutManager(requireContext(), 3)
        recyclerView.addItemDecoration(GridSpacingItemColorDecoration(requireContext(), 8, 12, R.color.white))
        // A page restored before the groups have loaded gets its frames once they arrive.
        viewModel.categories.observe(this, Observer {
            adapter = AvatarBorderAdapter(requireContext(), viewModel.getCategory(categoryId)?.borders ?: emptyList())
            recyclerView.adapter = adapter
        })

        // The whole grid is redrawn because the previously selected cell must also lose its mark.
        viewModel.selectedBorder.observe(this, Observer { adapter?.notifyDataSetChanged() })
    }

    inner class AvatarBorderAdapter(context: android.content.Context, private val borders: List<AvatarBorderEntity>)
        : BaseRecyclerAdapter<AvatarBorderViewHolder>(context) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AvatarBorderViewHolder {
            return AvatarBorderViewHolder(AvatarItemBinding.bind(mLayoutInflater.inflate(R.layout.avatar_item, parent, false)))
        }

        override fun getItemCount(): Int = borders.size

        override fun onBindViewHolder(holder: AvatarBorderViewHolder, position: Int) {
            val border = borders[position]
            holder.binding.entity = border
            // Applies the entity at once so the cell shows the new frame in this bind instead of
            // on a later frame.
            holder.binding.executePendingBindings()
            // Frames match by id, so a selection held as a different object still marks the equal
            // frame here.
            val selected = viewModel.selectedBorder.value?.id == border.id
            holder.binding.checkBorderView.visibleIf(selected)
            holder.binding.checkIv.visibleIf(selected)
            holder.itemView.setOnClickListener { viewModel.select(border) }
        }
    }

    class AvatarBorderViewHolder(val binding: AvatarItemBinding) : BaseRecyclerViewHolder<AvatarBorderEntity>(binding.root)

    companion object {
        /**
         * The group id travels in the arguments under "category_id", which onCreate reads back.
         */
        fun newInstance(categoryId: String) = AvatarBorderListFragment().apply {
            withArguments(bundleOf("category_id" to categoryId))
        }
    }
}
