/*
 * Wires a ListFragment to the example adapter and a NormalListViewModel, loads pages of the
 * current community's newest recommended answers and turns sync on. The adapter is created once
 * and cached in a field, and getSyncAdapter returns whatever adapter the RecyclerView holds.
 */
package com.gh.common.syncpage.example

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.gh.common.view.VerticalItemDecoration
import com.gh.gamecenter.baselist.ListFragment
import com.gh.gamecenter.baselist.NormalListViewModel
import com.gh.gamecenter.manager.UserManager
import com.gh.gamecenter.qa.entity.AnswerEntity
import com.gh.gamecenter.retrofit.RetrofitManager
import com.fenrovio.assistant.HaloApp
import io.reactivex.Observable

class ExampleFragment : ListFragment<AnswerEntity, NormalListViewModel<AnswerEntity>>() {

    override fun createAdapter() = getOrCreateAdapter()

    override fun createViewModel() = createListViewModel()

    override fun isSyncEnabled() = true

    /**
     * Repeated calls return the same cached adapter, so createAdapter never builds a second one
     * while this fragment instance lives.
     */
    protected fun getOrCreateAdapter() : ExampleAdapter {
        if (adapter == null) {
            adapter = ExampleAdapter(requireContext())
        }
        return adapter!!
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        return VerticalItemDecoration(context, 8f, false)
    }

    /**
     * Each page request sends the current community id from UserManager along with the page
     * number.
     */
    override fun provideDataObservable(page: Int): Observable<MutableList<AnswerEntity>> {
        return RetrofitManager.getInstance(context).api.getCommunitiesRecommendNewest(
                UserManager.getInstance().community.id, page)
    }

    protected fun createListViewModel(): NormalListViewModel<AnswerEntity> {
        val factory = NormalListViewModel.Factory(HaloApp.getInstance().application, this)
        // The provider is scoped to this fragment, and the cast is needed because get returns the
        // raw class type.
        return ViewModelProviders.of(this, factory).get(NormalListViewModel::class.java) as NormalListViewModel<AnswerEntity>
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    private var adapter: ExampleAdapter? = null

    override fun getSyncAdapter() = mListRv.adapter

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
