/*
 * Hosts a searchable list of forum content for the bbs id given in the fragment arguments.
 * `onCreate` reads that id before the base class builds the view model, because the view model
 * factory captures it. The adapter is created once and reused for both the list and syncing.
 * Loading on create is turned off, so the first search runs in `onViewCreated` with the current
 * `searchKey`. Later calls to `search` store the new key and pass it to the view model.
 */
package com.gh.gamecenter.forum.search

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import com.gh.common.util.DisplayUtils
import com.gh.common.view.divider.HorizontalDividerItemDecoration
import com.gh.gamecenter.baselist.BaseListViewModel
import com.gh.gamecenter.baselist.ListAdapter
import com.gh.gamecenter.baselist.ListFragment
import com.gh.gamecenter.qa.entity.AnswerEntity
import com.steam.app.R

class ForumContentSearchListFragment : ListFragment<AnswerEntity, ForumContentSearchListViewModel>() {

    private var bbsId = ""
    private var searchKey = ""
    private var adapter: ForumContentSearchListAdapter? = null

    /**
     * The key is stored so that a view created later searches with it in `onViewCreated`. Before
     * the view model exists, the call only records the key.
     */
    fun search(searchKey: String) {
        this.searchKey = searchKey
        viewModel?.search(this.searchKey)
    }

    override fun getSyncAdapter(): RecyclerView.Adapter<*> {
        return getSearchAdapter()
    }

    override fun createViewModel(): ForumContentSearchListViewModel {
        return createSearchViewModel()
    }

    override fun createAdapter(): ListAdapter<*> {
        // The adapter is built on the first call and then returned again. Its entrance gets the
        // "+(搜索)" suffix that the adapter checks when choosing its layout.
        return adapter ?: let {
            adapter = ForumContentSearchListAdapter(requireContext(), viewModel, "$entrance+(搜索)")
            adapter!!
        }
    }

    protected fun createSearchViewModel(): ForumContentSearchListViewModel {
        return ViewModelProviders.of(this, ForumContentSearchListViewModel.Factory(bbsId)).get(ForumContentSearchListViewModel::class.java)
    }

    protected fun getSearchAdapter(): ForumContentSearchListAdapter {
        // This throws if `createAdapter` has not run yet.
        return adapter!!
    }

    override fun isSyncEnabled(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // This is read before super.onCreate because the view model factory in
        // createSearchViewModel captures bbsId. A missing argument becomes an empty string.
        bbsId = arguments?.getString("bbs_id")?:""
        super.onCreate(savedInstanceState)
        // The list is styled after `super.onCreate`, with over-scroll disabled and a white
        // background. The no-data view gets its own image, hint text and white background.
        mListRv.overScrollMode = View.OVER_SCROLL_NEVER
        mListRv.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white))
        mReuseNoData?.findViewById<ImageView>(R.id.reuse_no_data)?.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.pic_no_data))
        mReuseNoData?.findViewById<TextView>(R.id.reuse_tv_none_data)?.text = "搜索结果为空，换个搜索词试试"
        mReuseNoData?.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If `search` has not been called yet, this searches with an empty key.
        viewModel?.search(searchKey)
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration? {
        // Dividers are 0.5dp thick with 20dp margins.
        return HorizontalDividerItemDecoration.Builder(requireContext())
                .size(DisplayUtils.dip2px(0.5F))
                .margin(DisplayUtils.dip2px(20F))
                .color(ContextCompat.getColor(requireContext(), R.color.text_f5f5f5))
                .build()
    }

    /**
     * Returning false stops the base class from loading on create, so results come only from the
     * explicit `search` calls.
     */
    override fun shouldLoadOnCreate(): Boolean {
        return false
    }

}
