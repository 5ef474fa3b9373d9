/*
 * Hosts the category directory list on the shared ListFragment base and supplies its view model,
 * adapter, item decoration and skeleton layout. onCreate prepares the view model and adapter from
 * the fragment arguments. onViewCreated then links the adapter to the list and shows a loading
 * skeleton.
 */
package com.gh.gamecenter.category

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.ethanhua.skeleton.Skeleton
import com.gh.common.view.VerticalItemDecoration
import com.gh.gamecenter.baselist.ListAdapter
import com.gh.gamecenter.baselist.ListFragment
import com.gh.gamecenter.entity.CategoryEntity
import com.steam.app.R
import kotterknife.bindView

class CategoryDirectoryFragment: ListFragment<CategoryEntity, CategoryDirectoryListViewModel>() {

    private val mListSkeleton by bindView<View>(R.id.list_skeleton)

    private lateinit var mViewModel: CategoryDirectoryListViewModel

    private lateinit var mAdapter: CategoryDirectoryAdapter

    override fun createViewModel(): CategoryDirectoryListViewModel = mViewModel

    /**
     * Both category_id and category_title are required, and the !! calls throw if either is
     * absent. mViewModel and mAdapter are assigned before super.onCreate because createViewModel
     * and createAdapter only return these lateinit fields, which would throw if read first.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        mViewModel = ViewModelProviders.of(this).get(CategoryDirectoryListViewModel::class.java)
        mViewModel.setCategoryId(arguments?.getString("category_id")!!)
        val categoryTitle = arguments?.getString("category_title")!!
        mAdapter = CategoryDirectoryAdapter(context!!, categoryTitle)
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolbarTitle(arguments?.getString("category_title"))
        mListRv.setBackgroundColor(Color.WHITE)
        // Gives the adapter the list so it can scroll to a card after the card expands.
        mAdapter.recyclerView = mListRv
        mListRefresh?.isEnabled = false
        skeletonScreen = Skeleton.bind(mListSkeleton)
            .shimmer(false)
            .load(R.layout.fragment_category_skeleton)
            .show()
    }

    override fun createAdapter(): ListAdapter<*> = mAdapter

    override fun createItemDecoration(): RecyclerView.ItemDecoration = VerticalItemDecoration(context, 0F, false)

    override fun getLayoutId(): Int {
        return R.layout.fragment_list_base_skeleton
    }
}
