/*
 * Lists news articles the user collected or read. The type argument picks the view model's source
 * and is passed on to the adapter.
 */
package com.gh.gamecenter.collection

import androidx.lifecycle.ViewModelProviders
import com.gh.gamecenter.baselist.ListAdapter
import com.gh.gamecenter.baselist.ListFragment
import com.gh.gamecenter.entity.NewsEntity
import com.fenrovio.assistant.HaloApp

/**
 * News articles (资讯) the user collected, or read (browsing history), chosen by the "type"
 * argument.
 */
class ArticleFragment : ListFragment<NewsEntity, ArticleViewModel>() {

    private var adapter: ArticleAdapter? = null

    /**
     * Anything but history, including a missing argument, means collection.
     */
    private val type: String
        get() = if (arguments?.getString("type") == HISTORY) HISTORY else COLLECTION

    override fun createViewModel(): ArticleViewModel {
        // type reaches the view model through its factory, since it is a constructor argument.
        return ViewModelProviders.of(this, ArticleViewModel.Factory(HaloApp.getInstance().application, type))
                .get(ArticleViewModel::class.java)
    }

    override fun createAdapter(): ListAdapter<*> {
        // Created once; later calls return the same adapter.
        if (adapter == null) {
            adapter = ArticleAdapter(requireContext(), viewModel, type, entrance)
        }
        return adapter!!
    }

    companion object {
        const val COLLECTION = "collection"
        const val HISTORY = "history"
    }
}
