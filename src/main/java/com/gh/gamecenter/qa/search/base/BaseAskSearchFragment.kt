/*
 * Shared base for question-search list fragments. In onCreate it reads the tag and column filters
 * from the arguments, and once the view exists a "searchKey" argument, if present, starts a
 * search. search stores the key, hands it to the adapter from provideSearchAdapter and calls
 * onRefresh, which shows the loading view and asks the view model for a REFRESH load. The
 * showList, showNoConnection and showNoData overrides switch between the no-connection, no-data
 * and loading views, and the empty paths also clear the adapter's data. mListRefresh is disabled
 * in onViewCreated.
 */
package com.gh.gamecenter.qa.search.base

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.gh.gamecenter.baselist.BaseListViewModel
import com.gh.gamecenter.baselist.ListAdapter
import com.gh.gamecenter.baselist.ListFragment
import com.gh.gamecenter.baselist.LoadType

abstract class BaseAskSearchFragment<T, VM : BaseListViewModel> : ListFragment<T, VM>() {
    /**
     * Holds the last key passed to search. It stays empty until the first search, and subclasses
     * read it through getSearchKey.
     */
    private var searchKey = ""
    /**
     * Set from the "question_tag" argument in onCreate, where missing arguments give null. The ""
     * default only holds before onCreate.
     */
    private var questionTag: String? = ""
    private var columnId: String? = ""
    /**
     * The sync adapter is the same search adapter that createAdapter returns, reached through
     * typedAdapter.
     */
    override fun getSyncAdapter(): RecyclerView.Adapter<*> {
        return typedAdapter
    }

    protected fun getSearchKey(): String {
        return searchKey
    }

    protected fun getQuestionTag(): String? {
        return questionTag
    }

    protected fun setQuestionTag(questionTag: String?) {
        this.questionTag = questionTag
    }

    protected fun getColumnId(): String? {
        return columnId
    }

    protected fun setColumnId(columnId: String?) {
        this.columnId = columnId
    }

    override fun createAdapter(): ListAdapter<*> {
        return provideSearchAdapter()
    }

    // 提供搜索列表使用的适配器
    protected abstract fun provideSearchAdapter(): BaseAskSearchAdapter<T>
    override fun onCreate(savedInstanceState: Bundle?) {
        // Both filters are assigned before super.onCreate, so they are already set for any work
        // that call starts.
        questionTag = arguments?.getString("question_tag")
        columnId = arguments?.getString("column_id")
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mListRefresh?.isEnabled = false
        mListLoading?.visibility = View.GONE
        // A key passed in the arguments starts a search straight away. A null key skips the
        // search, and an empty key goes through search's clearing branch.
        arguments?.getString("searchKey")?.let {
            search(it)
        }

    }

    override fun onRefresh() {
        mReuseNoConn?.visibility = View.GONE
        mReuseNoData?.visibility = View.GONE
        mListLoading?.visibility = View.VISIBLE
        // Progress shows through mListLoading, so the spinner of the disabled refresh layout is
        // kept off.
        mListRefresh?.isRefreshing = false
        viewModel.load(LoadType.REFRESH)
    }

    override fun showList() {
        mReuseNoConn?.visibility = View.GONE
        mReuseNoData?.visibility = View.GONE
        mListLoading?.visibility = View.GONE
        mListRefresh?.isRefreshing = false
    }

    override fun showNoConnection() {
        mReuseNoConn?.visibility = View.VISIBLE
        mReuseNoData?.visibility = View.GONE
        mListLoading?.visibility = View.GONE
        // Unlike the other views, mListRefresh is dereferenced with !!, so it must exist when this
        // runs.
        mListRefresh!!.isRefreshing = false
        // Empties the adapter so that results from an earlier search are not left under the
        // no-connection view.
        provideSearchAdapter().setData(null)
    }

    override fun showNoData() {
        mReuseNoConn?.visibility = View.GONE
        mReuseNoData?.visibility = View.VISIBLE
        mListLoading?.visibility = View.GONE
        mListRefresh!!.isRefreshing = false
        provideSearchAdapter().setData(null)
    }

    fun search(searchKey: String) {
        this.searchKey = searchKey
        // For example, search("") hides all three state views and empties the adapter without
        // starting a load.
        if (TextUtils.isEmpty(searchKey)) {
            mReuseNoConn?.visibility = View.GONE
            mReuseNoData?.visibility = View.GONE
            mListLoading?.visibility = View.GONE
            provideSearchAdapter().setData(null)
            return
        }
        // The key is set before the reload starts, so the adapter has it when the new results are
        // bound.
        provideSearchAdapter().setSearchKey(searchKey)
        onRefresh()
    }

    /**
     * Subclasses must return a single shared adapter from provideSearchAdapter(), because every call
     * site here treats it as the list's adapter.
     */
    protected open val typedAdapter: BaseAskSearchAdapter<T>
        protected get() = provideSearchAdapter()

    override fun isSyncEnabled(): Boolean {
        return true
    }
}
