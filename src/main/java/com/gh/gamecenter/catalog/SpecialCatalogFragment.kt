/*
 * Shows the catalog list for one catalogId read from the fragment arguments. It pairs an
 * activity-scoped CatalogViewModel with a fragment-scoped SpecialCatalogViewModel built from the
 * same id. A single cached SpecialCatalogAdapter receives the catalog model, and an
 * ExposureListener created with that adapter is added as a scroll listener once the view exists.
 */
package com.gh.gamecenter.catalog

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.gh.common.exposure.ExposureListener
import com.gh.gamecenter.baselist.ListFragment

class SpecialCatalogFragment : ListFragment<SpecialCatalogItemData, SpecialCatalogViewModel>() {
    /**
     * Cached so that repeated createAdapter calls return one instance and build the exposure
     * listener only once.
     */
    private var adapter: SpecialCatalogAdapter? = null
    private lateinit var catalogViewModel: CatalogViewModel
    private lateinit var exposureListener: ExposureListener

    private var catalogId: String = ""

    override fun createAdapter(): SpecialCatalogAdapter {
        return adapter ?: SpecialCatalogAdapter(requireContext(), catalogViewModel).apply {
            adapter = this

            exposureListener = ExposureListener(this@SpecialCatalogFragment, this)
        }
    }

    /**
     * No item decoration is added between rows.
     */
    override fun createItemDecoration(): Nothing? {
        return null
    }

    override fun createViewModel(): SpecialCatalogViewModel {
        return ViewModelProviders.of(this,
                SpecialCatalogViewModel.Factory(catalogId)).get(SpecialCatalogViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // A missing argument gives an empty id.
        catalogId = arguments?.getString("catalogId") ?: ""

        // Scoped to the activity, so other fragments of that activity asking for it get the same
        // instance.
        catalogViewModel = ViewModelProviders.of(requireActivity(), CatalogViewModel.Factory(catalogId, "")).get(CatalogViewModel::class.java)

        // Both fields are set before super.onCreate, because createViewModel needs catalogId and
        // createAdapter needs catalogViewModel.
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mListRv.setBackgroundColor(Color.WHITE)
        // The listener was created in createAdapter, so the adapter must already exist by the
        // time the view is created.
        mListRv.addOnScrollListener(exposureListener)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
