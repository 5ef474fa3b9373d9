/*
 * Builds a two-column catalog screen. It loads the primary catalogs through the activity-scoped
 * CatalogViewModel and fills the left list with them. The right container switches between one
 * special-floors page and one sub-catalog page, held in the child fragment manager. The list
 * observer chooses between the no-connection, empty and content states, and treats null as a
 * failed load. The selection is kept in the view model by name and position, so a recreated view
 * restores it.
 */
package com.gh.gamecenter.catalog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.gh.gamecenter.databinding.FragmentCatalogBinding
import com.gh.gamecenter.entity.CatalogEntity
import com.gh.gamecenter.normal.NormalFragment

/**
 * 新分类：左侧一级分类列表，右侧为选中分类的内容（精选楼层 SpecialCatalogFragment 或子分类 SubCatalogFragment）。
 * Arguments: "catalogId", "catalog_title", "entrance" (see CatalogActivity.createIntent).
 */
class CatalogFragment : NormalFragment() {

    private lateinit var binding: FragmentCatalogBinding
    private lateinit var viewModel: CatalogViewModel

    private var catalogId = ""
    private var catalogTitle = ""

    private val primaryCatalogs = arrayListOf<CatalogEntity.SubCatalogEntity>()

    /**
     * 0 pairs with getCustomView, which supplies the view from the binding instead of a layout id.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    override fun getCustomView(): View? {
        binding = FragmentCatalogBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Missing arguments become empty strings; an empty title is later replaced by the loaded
        // catalog name.
        catalogId = arguments?.getString("catalogId") ?: ""
        catalogTitle = arguments?.getString("catalog_title") ?: ""

        // Created here, before the child pages, which fetch the same activity-scoped instance.
        viewModel = ViewModelProviders.of(requireActivity(), CatalogViewModel.Factory(catalogId, catalogTitle))
                .get(CatalogViewModel::class.java)

        super.onCreate(savedInstanceState)

        // The load starts in onCreate, not per view, so the result stays in the LiveData across
        // view recreation and a newly attached observer receives the latest value.
        viewModel.loadCatalogs()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An empty title is filled in later by the observer, from the catalog name.
        if (catalogTitle.isNotEmpty()) setToolbarTitle(catalogTitle)

        // Retry shows the loading view again and repeats the request; the observer hides the
        // loading view whichever way the request ends.
        binding.reuseNoConnection.root.setOnClickListener {
            binding.reuseNoConnection.root.visibility = View.GONE
            binding.reuseLoading.root.visibility = View.VISIBLE
            viewModel.loadCatalogs()
        }

        viewModel.catalogsLiveData.observe(viewLifecycleOwner, Observer { catalog ->
            binding.reuseLoading.root.visibility = View.GONE
            // null is the failure value set by loadCatalogs, so the no-connection view is shown
            // and acts as the retry button.
            if (catalog == null) {
                binding.containerCatalog.visibility = View.GONE
                binding.reuseNoneData.root.visibility = View.GONE
                binding.reuseNoConnection.root.visibility = View.VISIBLE
                return@Observer
            }
            if (catalogTitle.isEmpty() && catalog.name.isNotEmpty()) {
                catalogTitle = catalog.name
                setToolbarTitle(catalogTitle)
            }

            // Rebuilt from scratch on every emission, so a repeated value never duplicates
            // entries.
            primaryCatalogs.clear()
            // 有精选楼层时，精选页固定排在第一位
            if (catalog.hasSpecial) {
                // The special entry carries this screen's catalogId and the SPECIAL_TYPE marker
                // that onItemSelected branches on.
                primaryCatalogs.add(CatalogEntity.SubCatalogEntity(id = catalogId, name = SPECIAL_NAME, type = SPECIAL_TYPE))
            }
            primaryCatalogs.addAll(catalog.subCatalog)

            // Neither special floors nor sub catalogs: the empty view is shown instead of the
            // columns.
            if (primaryCatalogs.isEmpty()) {
                binding.containerCatalog.visibility = View.GONE
                binding.reuseNoConnection.root.visibility = View.GONE
                binding.reuseNoneData.root.visibility = View.VISIBLE
                return@Observer
            }

            binding.reuseNoConnection.root.visibility = View.GONE
            binding.reuseNoneData.root.visibility = View.GONE
            binding.containerCatalog.visibility = View.VISIBLE

            // Keeps the earlier selection (e.g. after the view was recreated) when it still exists.
            var selected = primaryCatalogs.indexOfFirst { it.name == viewModel.selectedName }
            // Example: if the stored name is no longer in the list, indexOfFirst gives -1 and the
            // first entry is chosen, which is the special entry when there is one.
            if (selected < 0) selected = 0
            viewModel.selectName(primaryCatalogs[selected].name)
            viewModel.selectPosition(selected)

            // A new adapter is built on each emission around the same primaryCatalogs list object.
            binding.rvCatalog.layoutManager = LinearLayoutManager(requireContext())
            binding.rvCatalog.adapter = CatalogAdapter(requireContext(), this, viewModel, primaryCatalogs)
            // Shows the right-hand page for the restored selection without waiting for a tap.
            onItemSelected(selected)
        })
    }

    /**
     * Shows the page of the primary catalog at position: the special floors, or the sub catalogs.
     * The sub catalog page is kept and reloaded with the new primary catalog.
     */
    fun onItemSelected(position: Int) {
        // Positions outside the current list are ignored, so a stale position never indexes past
        // it.
        if (position < 0 || position >= primaryCatalogs.size) return
        val item = primaryCatalogs[position]
        val manager = childFragmentManager
        val transaction = manager.beginTransaction()

        // Tags are class simple names, so at most one page of each kind lives in the container,
        // and later calls find it again.
        val specialTag = SpecialCatalogFragment::class.java.simpleName
        val subTag = SubCatalogFragment::class.java.simpleName
        val specialFragment = manager.findFragmentByTag(specialTag)
        val subFragment = manager.findFragmentByTag(subTag)

        val target: Fragment
        // Special entry: the sub page is hidden, and the special page is created with this
        // catalogId on first use only.
        if (item.type == SPECIAL_TYPE) {
            subFragment?.let { transaction.hide(it) }
            target = specialFragment ?: SpecialCatalogFragment().apply {
                arguments = Bundle().apply {
                    putString("catalogId", catalogId)
                    putString("entrance", entrance)
                }
                transaction.add(binding.containerSubCatalog.id, this, specialTag)
            }
        } else {
            specialFragment?.let { transaction.hide(it) }
            // The existing sub page is reused; reload switches it to the new primary catalog
            // instead of adding a second fragment.
            if (subFragment is SubCatalogFragment) {
                subFragment.reload(item.id)
                target = subFragment
            } else {
                // First sub-catalog selection: the primary id travels in the arguments, and later
                // changes go through reload.
                target = SubCatalogFragment().apply {
                    arguments = Bundle().apply {
                        putString("catalogId", catalogId)
                        putString("primaryCatalogId", item.id)
                        putString("entrance", entrance)
                    }
                    transaction.add(binding.containerSubCatalog.id, this, subTag)
                }
            }
        }
        transaction.show(target)
        // Runs synchronously, even after state is saved, so the next call's findFragmentByTag
        // already sees a page added here.
        transaction.commitNowAllowingStateLoss()
    }

    companion object {
        /**
         * Name of the special entry in the left list; it is also the value stored as selectedName
         * while that entry is chosen.
         */
        const val SPECIAL_NAME = "精选"
        /**
         * Type marker set only on the special entry built in the observer.
         */
        const val SPECIAL_TYPE = "special"
    }
}
