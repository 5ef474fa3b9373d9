/*
 * Shows the moderators of one forum. onCreate reads "bbs_id", gets a ModeratorListViewModel built
 * for that id, attaches a ModeratorListAdapter that also holds the view model, and starts the
 * first load. After that, two LiveData drive the screen: moderators fills the adapter, and
 * loadStatus switches between the loading view, the empty view, the no-connection view and the
 * list. Pull-to-refresh and a tap on the no-connection view both call loadModerators again. The
 * lateinit views are used in onCreate right after super.onCreate, so initView must have bound them
 * by then.
 */
package com.gh.gamecenter.forum.moderator

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.gh.gamecenter.baselist.LoadStatus
import com.gh.gamecenter.normal.NormalFragment
import com.steam.app.R

/**
 * The moderators of a forum ("板块成员"), each with a follow button; a tap opens the user's page.
 * Hosted by ModeratorListActivity, whose bundle carries "bbs_id", "entrance" and "path".
 */
class ModeratorListFragment : NormalFragment() {

    private lateinit var mListRv: RecyclerView
    private lateinit var mListRefresh: SwipeRefreshLayout
    private lateinit var mLoading: View
    private lateinit var mNoData: LinearLayout
    private lateinit var mNoConnection: LinearLayout

    private var mViewModel: ModeratorListViewModel? = null
    private var mAdapter: ModeratorListAdapter? = null

    override fun getLayoutId(): Int = R.layout.fragment_list_base

    override fun initView(rootView: View) {
        super.initView(rootView)
        mListRv = rootView.findViewById(R.id.list_rv)
        mListRefresh = rootView.findViewById(R.id.list_refresh)
        mLoading = rootView.findViewById(R.id.reuse_ll_loading)
        mNoData = rootView.findViewById(R.id.reuse_none_data)
        mNoConnection = rootView.findViewById(R.id.reuse_no_connection)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(getString(R.string.moderator_list_title))
        // A missing argument gives an empty id, which still builds the view model and sends the
        // request.
        val bbsId = arguments?.getString("bbs_id") ?: ""
        // The Factory is the only way bbsId reaches the view model. The provider returns the same
        // instance for this fragment on later calls.
        val viewModel = ViewModelProviders.of(this, ModeratorListViewModel.Factory(bbsId)).get(ModeratorListViewModel::class.java)
        mViewModel = viewModel

        mAdapter = ModeratorListAdapter(requireContext(), viewModel)
        mListRv.layoutManager = LinearLayoutManager(requireContext())
        mListRv.adapter = mAdapter

        // A null value clears the adapter instead of being skipped.
        viewModel.moderators.observe(this, Observer { mAdapter?.setDatas(it ?: arrayListOf()) })
        viewModel.loadStatus.observe(this, Observer { status ->
            // A pull-to-refresh keeps the list and shows its own spinner, so the loading view is
            // only for the other loads.
            val refreshing = mListRefresh.isRefreshing
            mLoading.visibility = if (status == LoadStatus.INIT && !refreshing) View.VISIBLE else View.GONE
            mNoData.visibility = if (status == LoadStatus.INIT_EMPTY) View.VISIBLE else View.GONE
            mNoConnection.visibility = if (status == LoadStatus.INIT_FAILED) View.VISIBLE else View.GONE
            mListRv.visibility = if (status == LoadStatus.INIT_LOADED || (status == LoadStatus.INIT && refreshing)) View.VISIBLE else View.GONE
            // Every final status stops the refresh spinner. INIT leaves it running.
            if (status != LoadStatus.INIT) mListRefresh.isRefreshing = false
        })
        mListRefresh.setColorSchemeResources(R.color.theme)
        mListRefresh.setOnRefreshListener { viewModel.loadModerators() }
        mNoConnection.setOnClickListener { viewModel.loadModerators() }

        viewModel.loadModerators()
    }
}
