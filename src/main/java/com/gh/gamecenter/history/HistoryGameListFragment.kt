/*
 * Fragment for the game tab of browsing history, which connects ListFragment to
 * HistoryGameListViewModel and HistoryGameListAdapter. The adapter is created once and reused. It
 * receives viewModel cast to HistoryGameListViewModel, so the view model supplied by
 * provideViewModel must be of that type. A skeleton layout is bound over the list in onViewCreated
 * and stored in skeletonScreen for the base class.
 */
package com.gh.gamecenter.history

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import com.ethanhua.skeleton.Skeleton
import com.gh.gamecenter.baselist.BaseListViewModel
import com.gh.gamecenter.baselist.ListAdapter
import com.gh.gamecenter.baselist.ListFragment
import com.gh.gamecenter.entity.GameEntity
import com.steam.app.R
import kotterknife.bindView

open class HistoryGameListFragment : ListFragment<GameEntity, BaseListViewModel>() {

    private var adapter: HistoryGameListAdapter? = null

    private val mListSkeleton by bindView<View>(R.id.list_skeleton)

    override fun createAdapter(): ListAdapter<*> {
        return provideAdapter()
    }

    override fun createViewModel(): BaseListViewModel {
        return provideViewModel()
    }

    protected open fun provideAdapter(): HistoryGameListAdapter {
        // The adapter is created lazily and cached, so repeated createAdapter calls return the
        // same instance with the same data.
        if (adapter == null) {
            adapter = HistoryGameListAdapter(requireContext(), viewModel as HistoryGameListViewModel)
        }

        return adapter as HistoryGameListAdapter
    }

    protected open fun provideViewModel(): HistoryGameListViewModel {
        // The view model is scoped to this fragment, so it survives configuration changes for this
        // tab.
        return ViewModelProviders.of(this, null).get(HistoryGameListViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        skeletonScreen = Skeleton.bind(mListSkeleton)
                .shimmer(false)
                .load(R.layout.fragment_subject_skeleton)
                .show()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_list_base_skeleton
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
