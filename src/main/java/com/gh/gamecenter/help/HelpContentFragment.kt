/*
 * Shows a pageable list of help or QA entries, filtered by a search key, a QA id, a collection id
 * or a category. It switches between the list, a generic empty view and a search-specific empty
 * view. Arguments are read in onCreate, and the adapter is then built around the view model. The
 * base list machinery calls provideDataObservable for each page, which assembles a filter query
 * and picks the help-search or QA-contents endpoint. setSearchKey lets the host change the key
 * later, keeping the adapter's copy in step and refreshing the list.
 */
package com.gh.gamecenter.help

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.ViewModelProviders
import com.gh.common.util.UrlFilterUtils
import com.gh.gamecenter.HelpAndFeedbackActivity
import com.gh.gamecenter.baselist.BaseListViewModel
import com.gh.gamecenter.baselist.ListAdapter
import com.gh.gamecenter.baselist.ListFragment
import com.gh.gamecenter.baselist.LoadType
import com.gh.gamecenter.baselist.NormalListViewModel
import com.gh.gamecenter.entity.HelpCategoryEntity
import com.gh.gamecenter.entity.HelpEntity
import com.gh.gamecenter.retrofit.RetrofitManager
import com.fenrovio.assistant.HaloApp
import com.steam.app.R
import io.reactivex.Observable

class HelpContentFragment : ListFragment<HelpEntity, NormalListViewModel<HelpEntity>>() {

    private lateinit var adapter: HelpContentAdapter
    private var category: HelpCategoryEntity? = null
    private var qaCollectionId: String? = null
    private var qaId: String? = null
    private var navigationTitle: String = ""
    private var searchKey: String? = null

    lateinit var reuseNoneDataButton: View
    lateinit var reuseNoneDataSearch: View

    override fun createAdapter(): ListAdapter<*> {
        return provideAdapter()
    }

    override fun createViewModel(): NormalListViewModel<HelpEntity> {
        return provideViewModel()
    }

    protected fun provideAdapter(): HelpContentAdapter {
        return adapter
    }

    override fun shouldLoadOnCreate(): Boolean {
        // Loads at once only when a QA id or a search key was passed; a plain help list with
        // neither waits for a later refresh.
        return !(qaId.isNullOrEmpty() && searchKey.isNullOrEmpty())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Arguments are read before super.onCreate, so these fields already hold them when the
        // base class runs.
        searchKey = arguments?.getString("searchKey")
        qaId = arguments?.getString("qaId")
        qaCollectionId = arguments?.getString("qaCollectionId")
        navigationTitle = arguments?.getString("navigationTitle") ?: ""
        super.onCreate(savedInstanceState)
        // The adapter gets the same QA ids and title, so its click tracking matches this
        // fragment's filter.
        adapter = HelpContentAdapter(requireContext(), this, viewModel, qaId,qaCollectionId,navigationTitle)
        adapter.searchKey = searchKey ?: ""
        reuseNoneDataSearch = rootView.findViewById<View>(R.id.reuse_none_data_search)
        reuseNoneDataButton = rootView.findViewById<View>(R.id.reuse_none_data_button)
        // The empty-view button goes to page 1 of HelpAndFeedbackActivity, switching pages in
        // place when already hosted there and starting that activity otherwise.
        reuseNoneDataButton.setOnClickListener {
            if(activity is HelpAndFeedbackActivity) {
                (activity as HelpAndFeedbackActivity).setCurrentPage(1)
            }else {
                startActivity(HelpAndFeedbackActivity.newIntent(requireContext(),1))
            }
        }
    }

    /**
     * A non-null search key wins, even an empty one, then a category, then a bare QA id. For
     * example, collection "c1" with key "pay" builds a collection_id plus keyword filter and then
     * calls getQaContents.
     */
    override fun provideDataObservable(page: Int): Observable<List<HelpEntity>> {
        var filterQuery = ""
        if (searchKey != null) {
            if (!qaCollectionId.isNullOrEmpty()) {
                filterQuery = UrlFilterUtils.getFilterQuery("collection_id", qaCollectionId, "keyword", searchKey)
            } else if (!qaId.isNullOrEmpty()) {
                filterQuery = UrlFilterUtils.getFilterQuery("qa_id", qaId, "keyword", searchKey)
            } else {
                filterQuery = UrlFilterUtils.getFilterQuery("keyword", searchKey)
            }
        } else if (category != null) {
            filterQuery = if (!qaCollectionId.isNullOrEmpty()){
                UrlFilterUtils.getFilterQuery("qa_id", category?.id)
            }else {
                UrlFilterUtils.getFilterQuery("help_id", category?.id)
            }
        } else {
            filterQuery = if (!qaId.isNullOrEmpty()) {
                UrlFilterUtils.getFilterQuery("qa_id", qaId)
            } else ""
        }
        // The help-search endpoint is used only when neither a QA id nor a collection id is set.
        return if (qaId.isNullOrEmpty() && qaCollectionId.isNullOrEmpty()) {
            RetrofitManager.getInstance(context).api.getSearchHelps(filterQuery,page)
        } else {
            RetrofitManager.getInstance(context).api.getQaContents(filterQuery,page)
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_help_content
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration? {
        return null
    }


    protected fun provideViewModel(): NormalListViewModel<HelpEntity> {
        return ViewModelProviders.of(this,
                NormalListViewModel.Factory(HaloApp.getInstance().getApp(), this))
                .get(NormalListViewModel::class.java) as NormalListViewModel<HelpEntity>
    }

    override fun onLoadMoreHook() {
        // Each load-more request fetches the next page through the view model's normal load.
        viewModel.load(LoadType.NORMAL)
    }

    override fun getLoadMoreThreshold(): Int {
        return 10
    }

    fun setSearchKey(key: String) {
        // An unchanged key is ignored, so repeated calls do not reload; a new key also reaches the
        // adapter before the refresh starts.
        if (key != searchKey) {
            searchKey = key
            adapter.searchKey = searchKey ?: ""
            requestRefresh()
        }
    }

    fun getCurrentCategory():HelpCategoryEntity? {
        return category
    }


    override fun showNoData() {
        super.showNoData()
        // With no search key the generic empty view is shown; with one, the search-specific empty
        // view replaces it.
        if(searchKey.isNullOrEmpty()) {
            reuseNoneDataSearch.visibility = View.GONE
            mReuseNoData?.visibility = View.VISIBLE
        }else {
            reuseNoneDataSearch.visibility = View.VISIBLE
            mReuseNoData?.visibility = View.GONE
        }
    }

    override fun showList() {
        super.showList()
        // The list, no-connection and refresh states all hide the search empty view, so it never
        // lingers after a result or an error.
        reuseNoneDataSearch.visibility = View.GONE
    }

    override fun showNoConnection() {
        super.showNoConnection()
        reuseNoneDataSearch.visibility = View.GONE
    }

    override fun requestRefresh() {
        super.requestRefresh()
        reuseNoneDataSearch.visibility = View.GONE
    }
}
