/*
 * Shows a game's videos as a paged two-column grid. Each page is fetched from the API using the
 * game id and sort order taken from the fragment arguments. The list base class drives paging, the
 * view model and the adapter through the factory methods overridden here. The adapter is built
 * once and cached, so the span lookup set in onViewCreated can read its item count.
 */
package com.gh.gamecenter.video.game

import android.os.Bundle
import android.view.View

import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.gh.common.util.dip2px
import com.gh.common.view.GridSpacingItemDecoration
import com.gh.gamecenter.baselist.ListFragment
import com.gh.gamecenter.baselist.NormalListViewModel
import com.gh.gamecenter.entity.MyVideoEntity
import com.gh.gamecenter.retrofit.RetrofitManager
import com.fenrovio.assistant.HaloApp

import io.reactivex.Observable

class GameVideoFragment : ListFragment<MyVideoEntity, NormalListViewModel<MyVideoEntity>>() {

    private var mAdapter: GameVideoAdapter? = null

    override fun provideDataObservable(page: Int): Observable<List<MyVideoEntity>> {
        // Requests 21 items per page; a missing argument is passed to the API as null.
        return RetrofitManager.getInstance(requireContext()).api.getGameVideo(arguments?.getString("gameId"), arguments?.getString("sort"), page, 21)
    }

    override fun createAdapter(): GameVideoAdapter {
        // Reuses the first adapter, so repeated calls and the span lookup all see the same
        // instance.
        if (mAdapter == null) {
            mAdapter = GameVideoAdapter(requireContext(), viewModel, entrance, arguments?.getString("sort"), arguments?.getString("gameId") ?: "")
        }
        return mAdapter!!
    }

    override fun createViewModel(): NormalListViewModel<MyVideoEntity> {
        val factory = NormalListViewModel.Factory(HaloApp.getInstance().application, this)
        return ViewModelProviders.of(this, factory).get(NormalListViewModel::class.java) as NormalListViewModel<MyVideoEntity>
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        // Two columns with 8dp spacing, matching the span count of the grid layout manager set in
        // onViewCreated.
        return GridSpacingItemDecoration(2, 8f.dip2px(), false, 8f.dip2px())
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mListRv.setPadding(8f.dip2px(), 0, 8f.dip2px(), 0)
        val layoutManager = GridLayoutManager(requireContext(), 2)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // With 5 items, position 4 returns 2 and fills the row, while the others take one of
            // the two spans; this relies on createAdapter having set mAdapter before the layout
            // asks for spans.
            override fun getSpanSize(position: Int): Int {
                // 最后一项占满整行
                return if (position == mAdapter!!.itemCount - 1) 2 else 1
            }
        }
        mListRv.layoutManager = layoutManager
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
