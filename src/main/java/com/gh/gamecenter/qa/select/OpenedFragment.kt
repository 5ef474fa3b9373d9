/*
 * Shows a list of CommunitySelectOpenItem rows from OpenedViewModel, creating one OpenedAdapter on
 * first request and giving it to the base list through createAdapter. Once the view exists it
 * raises prefetch and the view cache to 20 items, and it adds no item decoration.
 */
package com.gh.gamecenter.qa.select

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.gh.gamecenter.baselist.ListAdapter
import com.gh.gamecenter.baselist.ListFragment

class OpenedFragment : ListFragment<CommunitySelectOpenItem, OpenedViewModel>() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 设置预加载
        layoutManager.initialPrefetchItemCount = 20
        mListRv.setItemViewCacheSize(20)
    }

    private var adapter: OpenedAdapter? = null

    // 复用同一个 Adapter 实例
    protected fun provideAdapter(): OpenedAdapter {
        // The adapter is built once and reused, so later calls hand back the same instance tied to
        // the same viewModel.
        if (adapter == null){
            adapter = OpenedAdapter(requireContext(), viewModel)
        }
        return adapter!!
    }

    override fun createAdapter(): ListAdapter<*> {
        return provideAdapter()
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration? {
        return null
    }
}
