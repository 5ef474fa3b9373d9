/*
 * Shows the results of the last keyword search held in the activity's AmwaySearchViewModel.
 * Exactly one of four views is visible at a time: loading, no connection, no data, or the list.
 * showLoading is shown first, and each value of searchResultLiveData then picks one of the other
 * three. A null value means the request failed and shows the no-connection view. An empty list
 * shows no data. Otherwise the games go to AmwaySearchAdapter, which gets the same view model so
 * its rows can read the keyword.
 */
package com.gh.gamecenter.amway.search

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.gh.gamecenter.normal.NormalFragment
import com.steam.app.R
import kotterknife.bindView

/**
 * 安利墙搜索结果：the games found for the activity's keyword (AmwaySearchViewModel.load), each
 * leading to the review editor.
 */
class AmwaySearchListFragment : NormalFragment() {

    private val mListRv by bindView<RecyclerView>(R.id.list_rv)
    private val mListRefresh by bindView<SwipeRefreshLayout>(R.id.list_refresh)
    private val mLoading by bindView<View>(R.id.reuse_ll_loading)
    private val mNoConnection by bindView<View>(R.id.reuse_no_connection)
    private val mNoData by bindView<View>(R.id.reuse_none_data)

    private lateinit var mViewModel: AmwaySearchViewModel
    private var mAdapter: AmwaySearchAdapter? = null

    override fun getLayoutId() = R.layout.fragment_list_base

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoping to the activity gives the same view model instance the activity and its other
        // fragments use; passing a null factory makes the library use its default factory, which
        // can build this AndroidViewModel.
        mViewModel = ViewModelProviders.of(requireActivity(), null).get(AmwaySearchViewModel::class.java)

        // Pull-to-refresh is turned off, so a new request comes only from the activity or from
        // tapping the no-connection view.
        mListRefresh.isEnabled = false
        mListRv.layoutManager = LinearLayoutManager(requireContext())
        mAdapter = AmwaySearchAdapter(requireContext(), mViewModel)
        mListRv.adapter = mAdapter

        mNoConnection.setOnClickListener {
            showLoading()
            // A retry repeats the keyword stored by the last load call.
            mViewModel.load(mViewModel.keyword)
        }

        showLoading()
        // LiveData hands a new observer its current value at once, so a search that has already
        // finished replaces the loading view straight away. Observing with viewLifecycleOwner
        // stops updates when the view is destroyed.
        mViewModel.searchResultLiveData.observe(viewLifecycleOwner, Observer { result ->
            mLoading.visibility = View.GONE
            when {
                result == null -> {
                    mListRv.visibility = View.GONE
                    mNoData.visibility = View.GONE
                    mNoConnection.visibility = View.VISIBLE
                }
                result.isEmpty() -> {
                    mListRv.visibility = View.GONE
                    mNoConnection.visibility = View.GONE
                    mNoData.visibility = View.VISIBLE
                }
                else -> {
                    mNoConnection.visibility = View.GONE
                    mNoData.visibility = View.GONE
                    mListRv.visibility = View.VISIBLE
                    // Each result replaces the adapter's whole list; this one-page search never
                    // appends to it.
                    mAdapter?.setGames(result)
                }
            }
        })
    }

    /**
     * Hides the other three views so only the loading view shows.
     */
    private fun showLoading() {
        mLoading.visibility = View.VISIBLE
        mListRv.visibility = View.GONE
        mNoConnection.visibility = View.GONE
        mNoData.visibility = View.GONE
    }
}
