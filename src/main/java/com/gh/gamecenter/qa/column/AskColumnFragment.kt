/*
 * Shows the current community's columns in a grid three wide, backed by a view model shared with
 * the parent fragment. The list is observed with the view's lifecycle and handed whole to an inner
 * adapter. Every onResume asks the view model to reload, which also reapplies the saved column
 * order once the order screen returns. Each tap records a tracking event with the community name
 * before it starts the column detail or the order screen.
 */
package com.gh.gamecenter.qa.column

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenvifen.adapter.BaseRecyclerAdapter
import com.gh.base.BaseRecyclerViewHolder
import com.gh.common.util.MtaHelper
import com.gh.gamecenter.databinding.AskColumnTagItemBinding
import com.gh.gamecenter.manager.UserManager
import com.gh.gamecenter.normal.NormalFragment
import com.gh.gamecenter.qa.column.detail.AskColumnDetailActivity
import com.gh.gamecenter.qa.column.order.AskTabOrderActivity
import com.gh.gamecenter.qa.entity.AskTagGroupsEntity
import com.fenrovio.assistant.HaloApp
import com.steam.app.R

/**
 * The "专栏" tab of the Q&A hub: the columns of the current community as a grid; a column opens
 * its detail. The order can be arranged (AskTabOrderActivity). The columns come from the hub's
 * AskColumnViewModel, so the hub and this tab see the same list.
 */
class AskColumnFragment : NormalFragment() {

    private lateinit var viewModel: AskColumnViewModel
    private lateinit var columnRv: RecyclerView
    /**
     * Lazy because the inner adapter calls requireContext() in its constructor, so it must first
     * be touched after the fragment is attached, as it is in onViewCreated.
     */
    private val columnAdapter by lazy { ColumnAdapter() }

    override fun getLayoutId(): Int = R.layout.fragment_ask_column

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Shared with the hub (the parent), which decides whether this tab exists.
        val owner: Fragment = parentFragment ?: this
        // The factory builds the view model with the application; its init already starts the
        // first load.
        viewModel = ViewModelProviders.of(owner, AskColumnViewModel.Factory(HaloApp.getInstance().application))
                .get(AskColumnViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        columnRv = view.findViewById(R.id.ask_column_rv)
        columnRv.layoutManager = GridLayoutManager(requireContext(), 3)
        columnRv.adapter = columnAdapter
        view.findViewById<View>(R.id.ask_column_order).setOnClickListener {
            MtaHelper.trackEvent("问答页面", UserManager.getInstance().community.name, "专栏-排序")
            startActivity(AskTabOrderActivity.newIntent(requireContext()))
        }
        // viewLifecycleOwner ties the observer to the current view, so a rebuilt view subscribes
        // again without stacking observers. A null list is shown as empty.
        viewModel.tagGroupsLiveData.observe(viewLifecycleOwner, Observer {
            columnAdapter.setColumns(it ?: arrayListOf())
        })
    }

    /**
     * Runs on every resume, the first one included, so the list is requested again right after the
     * view model's own initial load.
     */
    override fun onResume() {
        super.onResume()
        // The order may have been changed on the order screen.
        viewModel.refresh()
    }

    /**
     * May be called before the view exists; the isInitialized check turns that case into a no-op.
     * stopScroll first ends any running fling so it does not carry the list away from the top.
     */
    fun scrollToTop(smooth: Boolean) {
        if (!::columnRv.isInitialized) return
        columnRv.stopScroll()
        if (smooth) columnRv.smoothScrollToPosition(0) else columnRv.scrollToPosition(0)
    }

    private inner class ColumnAdapter : BaseRecyclerAdapter<RecyclerView.ViewHolder>(requireContext()) {

        private var columns: List<AskTagGroupsEntity> = arrayListOf()

        /**
         * Keeps the given list by reference and redraws every row, with no diffing.
         */
        fun setColumns(list: List<AskTagGroupsEntity>) {
            columns = list
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = columns.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return ColumnViewHolder(AskColumnTagItemBinding.bind(mLayoutInflater.inflate(R.layout.ask_column_tag_item, parent, false)))
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val column = columns[position]
            val binding = (holder as ColumnViewHolder).binding
            // The data binding draws the row from the entity. executePendingBindings applies it at
            // once, so a recycled row does not briefly show the previous column.
            binding.entity = column
            binding.executePendingBindings()
            binding.root.setOnClickListener {
                // The community is read when the row is tapped, not when it is bound.
                MtaHelper.trackEvent("问答页面", UserManager.getInstance().community.name, "专栏-${column.name}")
                startActivity(AskColumnDetailActivity.createIntent(requireContext(), column, UserManager.getInstance().community, entrance, "问答-专栏"))
            }
        }
    }

    /**
     * Keeps the generated binding so onBindViewHolder can set the entity on it.
     */
    private class ColumnViewHolder(val binding: AskColumnTagItemBinding) : BaseRecyclerViewHolder<AskTagGroupsEntity>(binding.root)
}
