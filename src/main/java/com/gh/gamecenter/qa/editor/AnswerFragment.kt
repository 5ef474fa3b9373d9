/*
 * Lists the answers the current user has collected, backed by AnswerViewModel, and keeps one
 * AnswerAdapter per fragment instance so later createAdapter calls get the same adapter.
 */
package com.gh.gamecenter.qa.editor

import com.gh.gamecenter.baselist.ListAdapter
import com.gh.gamecenter.baselist.ListFragment
import com.gh.gamecenter.qa.entity.AnswerEntity

class AnswerFragment : ListFragment<AnswerEntity, AnswerViewModel>() {
    private var adapter: AnswerAdapter? = null

    override fun createAdapter(): ListAdapter<*> {
        return provideAdapter()
    }

    // Creates the adapter lazily and reuses it afterwards
    protected fun provideAdapter(): AnswerAdapter {
        adapter?.let {
            return adapter!!
        } ?: run {
            // The fragment's entrance value is passed on to each answer row's binding.
            adapter = AnswerAdapter(requireContext(), entrance)
            return adapter!!
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
