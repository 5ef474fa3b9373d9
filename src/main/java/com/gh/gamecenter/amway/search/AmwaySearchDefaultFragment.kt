/*
 * Fills the idle state of the Amway search screen with a flex list of saved searches from
 * AmwaySearchDao and a list of games from the activity-scoped AmwaySearchViewModel. Each result
 * emission rebuilds the game list and rechecks the empty-state container, and clearing the history
 * does the same. searchDao is assigned only in loadHistory, so that call has to come before the
 * history handlers or the visibility check run.
 */
package com.gh.gamecenter.amway.search

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.gh.common.util.DialogUtils
import com.gh.common.util.observe
import com.gh.gamecenter.databinding.FragmentSearchDefaultBinding
import com.gh.gamecenter.eventbus.EBSearch
import com.gh.gamecenter.search.SearchDefaultFragment
import com.fenvifen.utils.Util_System_Keyboard
import com.steam.app.R
import org.greenrobot.eventbus.EventBus

class AmwaySearchDefaultFragment : SearchDefaultFragment() {

    private lateinit var viewModel: AmwaySearchViewModel
    private lateinit var searchDao: AmwaySearchDao

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to the activity, so this is the same instance AmwaySearchActivity loads results
        // into.
        viewModel = ViewModelProviders.of(requireActivity(), null).get(AmwaySearchViewModel::class.java)
        // Observes with the fragment as lifecycle owner. Each emission installs a fresh layout
        // manager and adapter rather than updating the old ones.
        viewModel.resultLiveData.observe(this, { result ->
            mBinding.showHotSearch = result.isNotEmpty()

            mBinding.hotList.apply {
                layoutManager = LinearLayoutManager(context)
                adapter = AmwaySearchAdapter(context, viewModel).apply {
                    setGames(result)
                }
            }
            updateNoDataVisibility()
        })
    }

    override fun getLayoutId(): Int =
        R.layout.fragment_amway_search_default

    override fun loadHistory() {
        searchDao = AmwaySearchDao()
        historyList = searchDao.all
    }

    override fun initView() {
        // Binds to the searchContent view inside this fragment's layout rather than to the root.
        mBinding = FragmentSearchDefaultBinding.bind(rootView.findViewById(R.id.searchContent))
        mBinding.showHistory = historyList?.isNotEmpty()

        mBinding.hotTitle.text = "最近玩过"

        // History
        mBinding.historyFlexContainer.setLimitHeight(historyLimitHeight)
        // Tapping an entry saves it again through the DAO, posts an EBSearch of type "history"
        // with its text, then hides the keyboard.
        createFlexContent(mBinding.historyFlex, historyList, true) {
            val history = historyList!![it]
            searchDao.insert(history)
            EventBus.getDefault().post(EBSearch("history", history))
            Util_System_Keyboard.hideSoftKeyboard(context, mBinding.historyFlex.windowToken)
        }
        mBinding.clearHistoryBtn.setOnClickListener {
            // Runs only after the dialog is confirmed. It then hides the history block and
            // rechecks the empty state.
            DialogUtils.showAlertDialog(activity, "清空记录", "确定清空历史搜索记录？") {
                searchDao.clear()
                mBinding.showHistory = false
                updateNoDataVisibility()
            }
        }
    }

    // Shows the empty container only when both the history and the result list are empty
    private fun updateNoDataVisibility() {
        // History is checked first: any saved entry hides the container without looking at
        // results.
        if (searchDao.all != null) {
            val historyList = searchDao.all
            if (historyList == null || historyList.size != 0) {
                requireView().findViewById<LinearLayout>(com.gh.gamecenter.R.id.noDataContainer).visibility = View.GONE
                return
            }
        }
        // A result value of null, before anything has loaded, falls through, so empty history with
        // no results yet shows the container.
        if (viewModel.resultLiveData.value != null) {
            val searchGameList = viewModel.resultLiveData.value
            if (searchGameList == null || searchGameList.size != 0) {
                requireView().findViewById<LinearLayout>(com.gh.gamecenter.R.id.noDataContainer).visibility = View.GONE
                return
            }
        }
        requireView().findViewById<LinearLayout>(com.gh.gamecenter.R.id.noDataContainer).visibility = View.VISIBLE
    }
}
