/*
 * Lists the user's collected or read answers. The type argument picks the view model's data source
 * and is also passed to the adapter, which adds a long-press delete for history rows.
 */
package com.gh.gamecenter.collection

import androidx.lifecycle.ViewModelProviders
import com.gh.gamecenter.baselist.ListAdapter
import com.gh.gamecenter.baselist.ListFragment
import com.gh.gamecenter.qa.entity.AnswerEntity
import com.fenrovio.assistant.HaloApp

/**
 * Answers the user collected, or read (browsing history), chosen by the "type" argument.
 */
class AnswerFragment : ListFragment<AnswerEntity, AnswerViewModel>() {

    private var adapter: AnswerAdapter? = null

    /**
     * Any value other than history, including a missing argument, falls back to collection.
     */
    private val type: String
        get() = if (arguments?.getString("type") == TYPE_HISTORY) TYPE_HISTORY else TYPE_COLLECTION

    override fun createViewModel(): AnswerViewModel {
        // type goes through the factory because the view model needs it at construction.
        return ViewModelProviders.of(this, AnswerViewModel.Factory(HaloApp.getInstance().application, type))
                .get(AnswerViewModel::class.java)
    }

    override fun createAdapter(): ListAdapter<*> {
        // Built once and reused, so repeated calls return the same adapter.
        if (adapter == null) {
            adapter = AnswerAdapter(requireContext(), viewModel, type, entrance)
        }
        return adapter!!
    }

    companion object {
        const val TYPE_COLLECTION = "collection"
        const val TYPE_HISTORY = "history"

        /** The "type" argument of the browsing-history tab. */
        const val HISTORY = TYPE_HISTORY

        /** Path label of the answer rows, handed on when an author is opened. */
        const val PATH = "我的收藏-回答"
    }
}
