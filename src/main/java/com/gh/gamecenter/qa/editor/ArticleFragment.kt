/*
 * Lists the posts the current user has collected, backed by ArticleViewModel, and reuses one
 * ArticleAdapter for the life of the fragment instance.
 */
package com.gh.gamecenter.qa.editor

import com.gh.gamecenter.baselist.ListAdapter
import com.gh.gamecenter.baselist.ListFragment
import com.gh.gamecenter.qa.entity.ArticleEntity

class ArticleFragment : ListFragment<ArticleEntity, ArticleViewModel>() {
    private var adapter: ArticleAdapter? = null
    override fun createAdapter(): ListAdapter<*>? {
        return provideAdapter()
    }

    // Creates the adapter lazily and reuses it afterwards
    protected fun provideAdapter(): ArticleAdapter {
        adapter?.let {
            return adapter!!
        } ?: run {
            // context!! throws if the fragment is not attached, so the first call must come while
            // it is attached.
            adapter = ArticleAdapter(context!!, entrance)
            return adapter!!
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
