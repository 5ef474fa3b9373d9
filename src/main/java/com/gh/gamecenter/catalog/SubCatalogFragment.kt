/*
 * Hosts a three-column grid of one primary catalog's sub-catalogs, loaded through
 * SubCatalogViewModel and drawn by SubCatalogAdapter. onCreate reads the ids from arguments and
 * starts the first load before any view exists. onViewCreated observes the result and switches
 * between the loading, list, empty and no-connection views. A null result means the load failed,
 * and the no-connection view then becomes a retry button. reload lets the host switch to another
 * primary catalog, but it touches binding, so it must only run after the view has been created.
 */
package com.gh.gamecenter.catalog

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import com.gh.gamecenter.databinding.FragmentSubCatalogBinding
import com.gh.gamecenter.entity.CatalogEntity
import com.gh.gamecenter.normal.NormalFragment

class SubCatalogFragment : NormalFragment() {

    /**
     * Assigned in inflateContentView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentSubCatalogBinding

    private lateinit var viewModel: SubCatalogViewModel
    private lateinit var catalogViewModel: CatalogViewModel
    /**
     * Set only when a non-empty result arrives; setupRecyclerView reads it.
     */
    private lateinit var entity: CatalogEntity

    private var catalogId = ""
    private var primaryCatalogId = ""

    override fun getLayoutId(): Int {
        return 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this.catalogId = arguments?.getString("catalogId") ?: ""
        this.primaryCatalogId = arguments?.getString("primaryCatalogId") ?: ""

        // Scoped to this fragment, so the loaded data survives configuration changes.
        this.viewModel = ViewModelProviders.of(this, SubCatalogViewModel.Factory(catalogId))
                .get(SubCatalogViewModel::class.java)
        // Scoped to the activity, so click state is shared with other users in the same activity.
        // If an instance already exists, the factory is not used.
        this.catalogViewModel = ViewModelProviders.of(requireActivity(), CatalogViewModel.Factory(catalogId, ""))
                .get(CatalogViewModel::class.java)

        // The value is posted to LiveData, which keeps it until the observer in onViewCreated
        // attaches.
        viewModel.loadSubCatalogs(primaryCatalogId)
    }

    override fun getCustomView(): View? {
        return inflateContentView()
    }

    protected fun inflateContentView(): RelativeLayout {
        binding = FragmentSubCatalogBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // viewLifecycleOwner drops the observer when the view is destroyed, so it never writes to
        // a stale binding.
        viewModel.entityLiveData.observe(viewLifecycleOwner, Observer { entity ->
            binding.reuseLoading.root.visibility = View.GONE
            if (entity != null) {
                binding.reuseNoConnection.root.visibility = View.GONE
                if (entity.subCatalog.isNotEmpty()) {
                    binding.rvSubCatalog.visibility = View.VISIBLE
                    binding.reuseNoneData.root.visibility = View.GONE

                    this.entity = entity
                    // Builds a new adapter on each result, replacing the previous list.
                    setupRecyclerView()

                } else {
                    // 没有数据
                    binding.rvSubCatalog.visibility = View.GONE
                    binding.reuseNoneData.root.visibility = View.VISIBLE
                }

            } else {
                binding.rvSubCatalog.visibility = View.GONE
                binding.reuseNoneData.root.visibility = View.GONE
                binding.reuseNoConnection.root.visibility = View.VISIBLE

                // 无网络
                binding.reuseNoConnection.root.setOnClickListener {
                    binding.reuseLoading.root.visibility = View.VISIBLE
                    viewModel.loadSubCatalogs(primaryCatalogId)
                }
            }
        })
    }

    private fun setupRecyclerView() {
        // Three items per row.
        binding.rvSubCatalog.layoutManager = GridLayoutManager(requireContext(), 3)
        binding.rvSubCatalog.adapter = SubCatalogAdapter(requireContext(), catalogViewModel, entity, entity.subCatalog)
    }

    /**
     * Resets every state view to loading before fetching data for the new primary catalog.
     */
    fun reload(primaryCatalogId: String) {
        this.primaryCatalogId = primaryCatalogId
        binding.rvSubCatalog.visibility = View.GONE
        binding.reuseNoneData.root.visibility = View.GONE
        binding.reuseNoConnection.root.visibility = View.GONE

        binding.reuseLoading.root.visibility = View.VISIBLE

        viewModel.loadSubCatalogs(primaryCatalogId)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
